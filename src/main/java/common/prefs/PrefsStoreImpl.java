/*
 * Keeps booleans in a private SharedPreferences file named by the app_name string resource.
 */
package common.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.taldania.oiandroid.R;

class PrefsStoreImpl extends PrefsStore {
    private SharedPreferences prefs;

    PrefsStoreImpl(Context context) {
        this.prefs = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE);
    }

    @Override
    public void setBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        // commit writes synchronously and blocks the calling thread until the value is stored.
        editor.commit();
    }

    @Override
    public boolean getBoolean(String key, boolean defaultValue) {
        // defaultValue is returned when the key was never stored.
        return prefs.getBoolean(key, defaultValue);
    }
}
