package common.lib.permission;

import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Pair;
import android.util.SparseArray;

import java.util.HashSet;
import java.util.Set;

/**
 * Handles onRequestPermissionsResult data
 */
public class PermissionResultHandler {

    /**
     * registered callback <br>
     * <key:requestCode, value:AllGrantedCallback,ResultCallback>
     */
    private SparseArray<Pair<AllGrantedCallback, ResultCallback>> callbacks = new SparseArray<>();

    /**
     * record requested permission.<br>
     * <key:requestCode, value:permissions> set by addPermissions()
     */
    private SparseArray<String[]> requestedPermissions = new SparseArray<>();

    /**
     * Package-private. Instances come from PermissionManager.createResultHandler.
     */
    PermissionResultHandler() {
    }

    /**
     * get index
     *
     * @param array
     * @param value
     * @return index, or -1 if not found
     */
    private int indexOf(String[] array, String value) {
        int len = array.length;
        // TextUtils.equals treats two nulls as equal. The first match is returned.
        for (int i = 0; i < len; ++i) if (TextUtils.equals(array[i], value)) return i;
        return -1;
    }

    /**
     * Register callbacks for a request code
     *
     * @param requestCode
     * @param allGranted
     * @param resultCallback
     * @return PermissionResultHandler
     */
    public PermissionResultHandler register(int requestCode, AllGrantedCallback allGranted, ResultCallback resultCallback) {
        // Replaces any callbacks already registered for this code.
        callbacks.put(requestCode, new Pair<>(allGranted, resultCallback));
        return this;
    }

    public PermissionResultHandler addPermissions(int requestCode, String... permissionList) {
        // A second call with the same code replaces the earlier list instead of merging with it.
        requestedPermissions.append(requestCode, permissionList);
        return this;
    }


    /**
     * Splits the recorded permissions of the request code into granted and denied ones and
     * invokes the registered callbacks
     *
     * @param requestCode
     * @param permissions  requested permissions
     * @param grantResults grant results for the permissions
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Both lookups use the same code, so register and addPermissions must be given the request
        // code passed to the system.
        String[] requested = this.requestedPermissions.get(requestCode);

        Pair<AllGrantedCallback, ResultCallback> callback = this.callbacks.get(requestCode);

        /*
         *  no permissions recorded for the request code
         */
        if (requested == null) {
            // With nothing recorded, every permission the system returned is reported as denied
            // and the granted list is empty, whatever grantResults holds.
            if (callback != null && callback.second != null) {
                callback.second.onResult(new String[0], permissions);
            }
            return;
        }

        if (callback == null) {
            return;
        }

        // granted permissions
        Set<String> granted = new HashSet<String>(permissions.length);

        // denied permissions
        Set<String> denied = new HashSet<String>(permissions.length);


        // Walks the recorded permissions, not the returned ones. A recorded permission missing
        // from the result, as with the empty arrays of a cancelled request, counts as denied.
        for (String permission : requested) {
            int index = indexOf(permissions, permission);

            if (index == -1) {
                denied.add(permission);
                continue;
            }

            // grantResults is indexed in parallel with permissions.
            if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[index]);
            } else {
                granted.add(permissions[index]);
            }
        }


        // if failure list count is 0
        if (denied.size() == 0) {
            // Neither callback of the pair is null-checked here, so both must be non-null whenever
            // permissions were recorded for the code.
            callback.first.onAllGranted();
        } else {

            // The empty array only supplies the element type. toArray allocates arrays of the
            // right size.
            String[] result = new String[0];

            callback.second.onResult(granted.toArray(result), denied.toArray(result));
        }
    }

    /**
     * all allow callback feedback
     */
    public static interface AllGrantedCallback {
        void onAllGranted();
    }

    /**
     * permission result
     */
    public static interface ResultCallback {
        /**
         * called when at least one permission is denied.
         *
         * @param granted granted permission list
         * @param denied  denied permission list
         */
        void onResult(String[] granted, String[] denied);
    }

}
