/*
 * Exercises the UiHelper singleton against a Robolectric activity. The cases cover task error
 * reporting, the JSON text for different kinds of value, which networks count as available,
 * showing and hiding the soft keyboard, scanning media rows for JPEG files, and picking an image
 * placeholder. Media is registered under the MediaStore authority, and its query returns whatever
 * cursor the test put in rows.
 */
package common.ui2;

import static android.net.ConnectivityManager.TYPE_MOBILE;
import static android.net.ConnectivityManager.TYPE_WIFI;
import static android.telephony.TelephonyManager.NETWORK_TYPE_EDGE;
import static android.telephony.TelephonyManager.NETWORK_TYPE_LTE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import java.io.File;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowInputMethodManager;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class UiHelperTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private final UiHelper ui = UiHelper.getInstance();
    private final Activity act = Robolectric.buildActivity(Activity.class).setup().get();

    public static class Media extends ContentProvider {
        /**
         * rows is static so the test can fill the cursor independently of the provider instance
         * that Robolectric creates.
         */
        static MatrixCursor rows;

        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return rows; }

        public boolean onCreate() { return true; }

        public String getType(Uri u) { return null; }

        public Uri insert(Uri u, ContentValues v) { return null; }

        public int delete(Uri u, String s, String[] a) { return 0; }

        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void runTaskReportsAThrowingTask() {
        String[] error = new String[1];
        // When execute throws, runTask returns null and passes the exception's toString to
        // onError.
        assertNull(ui.runTask(new UiHelper.Task() {
            public Object execute() { throw new IllegalStateException("boom"); }

            public void onError(String result) { error[0] = result; }
        }));
        assertEquals("java.lang.IllegalStateException: boom", error[0]);
    }

    @Test
    public void toJsonByKind() throws Exception {
        assertEquals("hi", ui.toJson("hi"));
        // A double NaN comes out as the plain text NaN, while a JSONObject and an int array come
        // out as JSON text.
        assertEquals("NaN", ui.toJson(Double.NaN));
        assertEquals("{\"k\":1}", ui.toJson(new JSONObject().put("k", 1)));
        assertEquals("[1,2]", ui.toJson(new int[] {1, 2}));
    }

    @Test
    public void onlyWifiAndFastMobileCount() {
        ShadowConnectivityManager network = shadowOf((ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE));
        // Each case is {network type, subtype, expected}: Wi-Fi and LTE count as available, EDGE
        // does not.
        int[][] cases = {{TYPE_WIFI, 0, 1}, {TYPE_MOBILE, NETWORK_TYPE_LTE, 1}, {TYPE_MOBILE, NETWORK_TYPE_EDGE, 0}};
        for (int[] c : cases) {
            network.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, c[0], c[1], true, NetworkInfo.State.CONNECTED));
            assertEquals(c[2] == 1, ui.isNetworkAvailable(act));
        }
        network.setActiveNetworkInfo(null);
        assertFalse(ui.isNetworkAvailable(act));
    }

    @Test
    public void keyboardShownThenHidden() {
        EditText field = new EditText(act);
        ShadowInputMethodManager ime = shadowOf((InputMethodManager) act.getSystemService(Context.INPUT_METHOD_SERVICE));
        ui.showKeyboard(act, field);
        // The keyboard shows only once main-looper work up to 100 ms ahead has run, so the clock
        // is moved forward before checking.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(ime.isSoftInputVisible());
        ui.hideKeyboard(act, field);
        assertFalse(ime.isSoftInputVisible());
    }

    @Test
    public void scanHandsOnOnlyJpegsOfTheMediaFolders() throws Exception {
        File a = tmp.newFolder("a"), b = tmp.newFolder("b");
        // Folder a holds x.jpg and y.png, folder b holds z.JPEG and n.txt, and w.jpg sits at the
        // top level.
        File jpg = new File(a, "x.jpg"), png = new File(a, "y.png"), jpeg = new File(b, "z.JPEG");
        for (File f : new File[] {jpg, png, jpeg, new File(b, "n.txt"), tmp.newFile("w.jpg")}) {
            f.createNewFile();
        }
        Media.rows = new MatrixCursor(new String[] {MediaStore.Files.FileColumns.DATA});
        // The rows name x.jpg, y.png and a gone.jpg in b that does not exist. z.JPEG is not named
        // in any row.
        for (String path : new String[] {jpg.getPath(), png.getPath(), b.getPath() + "/gone.jpg"}) {
            Media.rows.addRow(new Object[] {path});
        }
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        Map<Object, Object> found = new HashMap<>();
        ui.scanImageFiles(act, new UiHelper.Callback() {
            // Each result pair is (absolute path, lastModified).
            public void onResult(Object... results) { found.put(results[0], results[1]); }
        });
        // Only x.jpg and z.JPEG are found. z.JPEG comes in through its folder b, which a row
        // names, and the extension check ignores case. y.png and n.txt are not JPEGs, gone.jpg is
        // not on disk, and no row names w.jpg's folder.
        assertEquals(Map.of(jpg.getAbsolutePath(), jpg.lastModified(), jpeg.getAbsolutePath(), jpeg.lastModified()), found);
        // The scan must close the cursor it was given.
        assertTrue(Media.rows.isClosed());
    }

    @Test
    public void loadImageGivesAStoredAddressItsPlaceholderAndALocalFileNone() {
        ImageView stored = new ImageView(act), local = new ImageView(act);
        // An address containing firebasestorage gets the bg_send placeholder right away, while a
        // plain local path gets no drawable.
        ui.loadImage(stored, "file:///data/firebasestorage/images/a.jpg");
        ui.loadImage(local, "/sdcard/DCIM/b.jpg");
        assertEquals(com.taldania.oiandroid.R.drawable.bg_send, shadowOf(stored.getDrawable()).getCreatedFromResId());
        assertNull(local.getDrawable());
    }
}
