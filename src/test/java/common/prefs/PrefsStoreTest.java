/*
 * Checks that PrefsStore writes a boolean into the shared preferences file named by the app_name
 * string. It first clears the private singleton by reflection, so the store is rebuilt for this
 * application.
 */
package common.prefs;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import com.taldania.oiandroid.R;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrefsStoreTest {
    @Test
    public void booleanIsKeptInPrefsNamedAfterTheApp() throws Exception {
        Field instance = PrefsStore.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        Context app = RuntimeEnvironment.getApplication();
        PrefsStore.getInstance(app).setBoolean("seen", true);
        assertTrue(PrefsStore.getInstance(app).getBoolean("seen", false));
        // Reading the file directly shows where the value was stored, not just that PrefsStore can
        // read it back.
        assertTrue(app.getSharedPreferences(app.getString(R.string.app_name), 0).getBoolean("seen", false));
    }
}
