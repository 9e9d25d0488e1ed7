package common.lib.permission;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

/**
 * Creates permission requests and handlers for permission request results.
 */
public class PermissionManager
{

    /**
     * Check if needed to check permission starting from Android 6.0<br/> <a
     * href="https://developer.android.com/guide/topics/security/permissions.html#normal-dangerous">Reference</a>
     */
    public static boolean isMarshmallowOrLater()
    {
        // Runtime permission checks apply only from API 23. Earlier versions grant manifest
        // permissions at install.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * Create a permission request
     *
     * @param context
     */
    public static PermissionRequest createRequest(Context context)
    {
        // The request keeps this context and uses it to check permissions when request() runs.
        return new PermissionRequest(context);
    }

    /**
     * Create permission request result handler
     */
    public static PermissionResultHandler createResultHandler()
    {
        return new PermissionResultHandler();
    }

    /**
     * Create permission request result handler
     *
     * @param activity calling activity
     * @deprecated use {@link #createResultHandler()}
     */
    @Deprecated
    public static PermissionResultHandler createResultHandler(Activity activity)
    {
        // The activity is ignored. This does the same as the no-argument version.
        return createResultHandler();
    }
}
