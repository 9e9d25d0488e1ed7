package common.lib.permission;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.HashSet;
import java.util.Set;

/**
 * The request for permission usage
 */
public class PermissionRequest
{

    private Context context;

    private String[] permissions;
    private DeniedCallback deniedCallback;
    private GrantedCallback grantedCallback;

    /**
     * Created by {@link PermissionManager#createRequest(Context)}
     */
    PermissionRequest(Context context)
    {
        this.context = context;
    }

    /**
     * Set the callback for all requested permissions granted.<br/> The callback will be called if
     * the request is built for an older device or all permissions are granted.
     *
     * @param callback callback for all-granted
     * @return the request to build
     */
    public PermissionRequest setGrantedCallback(GrantedCallback callback)
    {
        this.grantedCallback = callback;
        return this;
    }

    /**
     * Set the callback for denied permissions.<br/> The callback will be called only when this
     * request is built for Marshmallow-later devices and at least one permission is not granted.<br/>
     * <p/>
     * Below Marshmallow, this callback won't be set.
     *
     * @param callback callback for permissions not granted on Marshmallow-later devices
     * @return the request to build
     */
    public PermissionRequest setDeniedCallback(DeniedCallback callback)
    {
        // Below Marshmallow the denied callback is dropped, so only the granted callback can fire
        // there.
        if (PermissionManager.isMarshmallowOrLater())
        {
            this.deniedCallback = callback;
        }
        else
        {
            this.deniedCallback = null;
        }
        return this;
    }

    /**
     * Set permissions to be checked by the request<br/> <a
     * href="https://developer.android.com/guide/topics/permissions/requesting.html">Sample
     * usages</a>
     *
     * @param permissions permissions which are requested to allow app use on the device
     * @return the request to build
     */
    public PermissionRequest setPermissions(String... permissions)
    {
        this.permissions = permissions;
        return this;
    }

    /**
     * Checks the set permissions<br/> Below Marshmallow, or when all the permissions are
     * granted, the granted callback is invoked<br/> Otherwise the denied callback is invoked with
     * all the requested permissions<br/>
     */
    public void request()
    {

        // Without permissions or a context nothing is checked and no callback runs. An empty array
        // passes this check and, on Marshmallow or later, reaches the granted callback.
        if (permissions == null || permissions.length < 0 || context == null)
        {
            return;
        }

        // Below Marshmallow every requested permission is reported as granted without being
        // checked.
        if (!PermissionManager.isMarshmallowOrLater())
        {
            // these < Marshmallow devices have permissions granted in
            // AndroidManifest file
            if (grantedCallback != null)
            {
                // only call the 'all-granted' callback
                grantedCallback.onGranted(permissions);
            }
        }
        else
        {
            int count = permissions.length;
            // A set, so a permission named twice is counted once.
            Set<String> needPerms = new HashSet<>(count);
            // collect the permissions not granted yet
            for (int i = 0; i < count; ++i)
            {
                // checkSelfPermission exists only from API 23, which is why it is reached only in
                // this branch.
                int state = context.checkSelfPermission(permissions[i]);
                if (state != PackageManager.PERMISSION_GRANTED)
                {
                    needPerms.add(permissions[i]);
                }
            }
            // all permissions has been granted
            if (needPerms.size() == 0)
            {
                if (grantedCallback != null)
                {
                    grantedCallback.onGranted(permissions);
                }
            }
            else
            {
                // some permissions are not granted
                if (deniedCallback != null)
                {
                    // Receives the whole requested array, not only the missing permissions. The
                    // callback must check each one itself to learn which are missing.
                    deniedCallback.onDenied(permissions);
                }
            }
        }
    }

    /**
     * Callback for permissions not all granted<br/>
     */
    public static interface DeniedCallback
    {
        void onDenied(String[] permissionRequested);
    }

    /**
     * A callback for all request permissions granted<br/>
     */
    public static interface GrantedCallback
    {
        void onGranted(String[] permissionRequested);
    }
}
