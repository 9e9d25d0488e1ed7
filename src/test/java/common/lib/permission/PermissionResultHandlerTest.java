/*
 * Checks how a result handler built by PermissionManager splits the permissions of a request code
 * into granted and denied. handler() builds a new handler each time, and its denial callback
 * stores both arrays in got, where each case reads them.
 */
package common.lib.permission;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.RECORD_AUDIO;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static org.junit.Assert.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PermissionResultHandlerTest {
    private String[][] got;

    private PermissionResultHandler handler() {
        // Code 3 is registered with an all-granted callback that fails the test if it is ever
        // reached, so every case here must end with at least one denial; the other callback stores
        // {granted, denied} in got.
        return PermissionManager.createResultHandler()
                .register(3, () -> fail("all granted"), (granted, denied) -> got = new String[][] {granted, denied});
    }

    @Test
    public void unrecordedCodeAndMissingPermissionCountAsDenied() {
        // No permissions were added for code 3, so both are reported denied even though the system
        // results say granted.
        handler().onRequestPermissionsResult(3, new String[] {CAMERA, RECORD_AUDIO}, new int[] {PERMISSION_GRANTED, PERMISSION_GRANTED});
        assertArrayEquals(new String[0], got[0]);
        assertArrayEquals(new String[] {CAMERA, RECORD_AUDIO}, got[1]);

        // CAMERA and RECORD_AUDIO are added for code 3, but the result lists only CAMERA, so
        // RECORD_AUDIO still counts as denied.
        handler().addPermissions(3, CAMERA, RECORD_AUDIO)
                .onRequestPermissionsResult(3, new String[] {CAMERA}, new int[] {PERMISSION_GRANTED});
        assertArrayEquals(new String[] {CAMERA}, got[0]);
        assertArrayEquals(new String[] {RECORD_AUDIO}, got[1]);
    }
}
