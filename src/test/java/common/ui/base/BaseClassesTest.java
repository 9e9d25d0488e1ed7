/*
 * Drives BaseActivity, BaseFragment and BaseAdapter through subclasses that record what the base
 * classes hand them: permission splits, intents from a class-name broadcast, progress dialogs and
 * toasts, and insert positions. setUp starts an Act and adds one Frag and one OtherFrag, so a
 * broadcast test can tell a named class from its subclass.
 */
package common.ui.base;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import com.taldania.oiandroid.R;
import common.ui2.UiHelper;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BaseClassesTest {
    public static class Act extends BaseActivity {
        String[] granted, neverAsk;
        Intent got;

        protected void onCreate(Bundle state) {
            // The AppCompat theme is applied before super.onCreate so it is already in place while
            // the base activity is created.
            setTheme(android.support.v7.appcompat.R.style.Theme_AppCompat);
            super.onCreate(state);
        }

        public void onPermissionResult(String[] granted, String[] neverAsk) {
            this.granted = granted;
            this.neverAsk = neverAsk;
        }

        public void onIntentReceived(Intent intent) {
            got = intent;
        }
    }

    /**
     * OtherAct and OtherFrag subclass the recording classes, so a broadcast naming Act or Frag
     * must not reach them through inheritance.
     */
    public static class OtherAct extends Act {
    }

    public static class Frag extends BaseFragment {
        /**
         * neverAsk starts as an empty array, so the test can see that a fragment result replaces
         * it with null.
         */
        String[] granted, neverAsk = {};
        Intent got;

        public void onPermissionResult(String[] granted, String[] neverAsk) {
            this.granted = granted;
            this.neverAsk = neverAsk;
        }

        public void onIntentReceived(Intent intent) {
            got = intent;
        }
    }

    public static class OtherFrag extends Frag {
    }

    private final Frag frag = new Frag();
    private final OtherFrag otherFrag = new OtherFrag();
    private Act act;

    @Before
    public void setUp() {
        act = Robolectric.buildActivity(Act.class).setup().get();
        // commitNow attaches both fragments at once, before any test uses them.
        act.getSupportFragmentManager().beginTransaction().add(frag, "f").add(otherFrag, "o").commitNow();
    }

    @Test
    public void permissionsGrantedRequestedAndSplit() {
        // CAMERA is already granted, so requestPermissions reports it at once as granted, with an
        // empty neverAsk.
        shadowOf(act.getApplication()).grantPermissions(CAMERA);
        act.requestPermissions(CAMERA);
        assertArrayEquals(new String[] {CAMERA}, act.granted);
        assertEquals(0, act.neverAsk.length);

        act.granted = null;
        // RECORD_AUDIO is not granted, so nothing is reported yet, and both permissions go to the
        // system under request code 1.
        act.requestPermissions(CAMERA, RECORD_AUDIO);
        assertNull(act.granted);
        ShadowActivity.PermissionsRequest request = shadowOf(act).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertArrayEquals(new String[] {CAMERA, RECORD_AUDIO}, request.requestedPermissions);

        // Passing the system's answer back splits it: the denied RECORD_AUDIO lands in neverAsk.
        act.onRequestPermissionsResult(1, request.requestedPermissions, new int[] {PERMISSION_GRANTED, PERMISSION_DENIED});
        assertArrayEquals(new String[] {CAMERA}, act.granted);
        assertArrayEquals(new String[] {RECORD_AUDIO}, act.neverAsk);

        // The fragment reports the granted CAMERA for code 5 but passes null as neverAsk.
        frag.onRequestPermissionsResult(5, new String[] {CAMERA}, new int[] {PERMISSION_GRANTED});
        assertArrayEquals(new String[] {CAMERA}, frag.granted);
        assertNull(frag.neverAsk);
    }

    @Test
    public void classBroadcastReachesOnlyTheNamedActivityOrFragment() {
        OtherAct otherAct = Robolectric.buildActivity(OtherAct.class).setup().get();
        // The broadcast names Act and Frag, so only those exact classes receive the intent, which
        // carries the app's package.
        UiHelper.getInstance().broadcastClassNames(act, null, Act.class, Frag.class);
        // Idling the main looper delivers the broadcast before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(act.getPackageName(), act.got.getPackage());
        assertNotNull(frag.got);
        assertNull(otherAct.got);
        assertNull(otherFrag.got);
    }

    @Test
    public void oneProgressDialogAtATimeAndToast() {
        // A second showProgress while a dialog is already showing still leaves only one dialog
        // showing.
        act.showProgress(R.string.app_name);
        act.showProgress(R.string.app_name);
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count());
        act.hideProgress();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        act.showToast(R.string.app_name);
        assertEquals(act.getString(R.string.app_name), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void addItemReportsThePlaceOnBeforeInsertGives() {
        // onBeforeInsert sorts the items, so each position given to onItemInsertedListener is
        // where the new item ends up after sorting.
        BaseAdapter<Integer> adapter = new BaseAdapter<Integer>(act) {
                public void onBeforeInsert() {
                Collections.sort(items);
            }

            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) { return null; }

            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) { }
        };
        List<Integer> positions = new ArrayList<>();
        adapter.onItemInsertedListener = (item, position) -> positions.add(position);
        for (int item : new int[] {5, 1, 3, 1}) {
            adapter.addItem(item);
        }
        assertEquals(List.of(1, 1, 3, 5), adapter.getItems());
        // Trace: 5 gives [5] at 0, 1 gives [1,5] at 0, 3 gives [1,3,5] at 1, and the second 1
        // gives [1,1,3,5] reported at 1.
        assertEquals(List.of(0, 0, 1, 1), positions);
    }
}
