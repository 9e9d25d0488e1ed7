package common.ui.base;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import common.lib.permission.PermissionManager;
import common.lib.permission.PermissionRequest;
import common.lib.permission.PermissionResultHandler;
import common.ui2.UiHelper;

public abstract class BaseActivity extends AppCompatActivity {
    public UiHelper store = UiHelper.getInstance();
    private ProgressDialog progressDialog = null;

    /**
     * Only intents whose className extra lists this activity's class name reach
     * onIntentReceived.
     */
    private BroadcastReceiver classReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String className = intent.getStringExtra("className");

            // Each name in the list ends with a comma, so an intent naming x.MainActivity does not
            // reach x.Main.
            if (className != null && ("," + className).contains("," + getClassName() + ",")) {
                onIntentReceived(intent);
            }
        }
    };

    /**
     * Trigger method called when {@link Intent} is received
     *
     * @param intent is the {@link Intent} to receive
     */
    public void onIntentReceived(Intent intent) {
    }

    /**
     * Show toast message <b>Toast.LENGTH_LONG</b>
     *
     * @param content is resource id of string
     */
    public void showToast(int content) {
        Toast.makeText(BaseActivity.this, getString(content), Toast.LENGTH_LONG).show();
    }

    /**
     * Show progress dialog
     *
     * @param message is content display progress dialog
     */
    public void showProgress(int message) {
        // Only one dialog is tracked. A second call dismisses the first before showing the new
        // one, so dialogs never stack.
        if (progressDialog == null) {
            progressDialog = ProgressDialog.show(getHostActivity(), getString(message), null, true);
        } else {
            progressDialog.dismiss();
            progressDialog = ProgressDialog.show(getHostActivity(), getString(message), null, true);
        }
    }

    /**
     * Hide progress dialog
     */
    public void hideProgress() {
        // The reference is not cleared, so the next showProgress goes through the dismiss branch.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Trigger called for the use of lib <b> PermissionManager</b>
     *
     * @param permissions is array of granted permissions
     * @param neverAsk    is array of not asking again permissions
     */
    public void onPermissionResult(String[] permissions, String[] neverAsk) {
    }

    /**
     * Request permissions
     *
     * @param permissions is permissions to request
     */
    public void requestPermissions(String ... permissions) {
        // Granted permissions are reported with an empty neverAsk array. Denied ones go to ActivityCompat.requestPermissions
        // with request code 1, the code onRequestPermissionsResult registers its handler for.
        PermissionManager.createRequest(this)
                .setPermissions(permissions)
                .setGrantedCallback(
                        new PermissionRequest.GrantedCallback() {
                            @Override
                            public void onGranted(String[] permissions) {
                                onPermissionResult(permissions, new String[0]);
                            }
                        })
                .setDeniedCallback(
                        new PermissionRequest.DeniedCallback() {
                            @Override
                            public void onDenied(String[] permissions) {
                                ActivityCompat.requestPermissions(BaseActivity.this, permissions, 1);
                            }
                        })
                .request();
    }

    /**
     * Used to convert {@link Context} to Activity
     *
     * @return the context object
     */
    public AppCompatActivity getHostActivity() {
        // BaseFragment returns its host here instead, so shared code can call getHostActivity on
        // either.
        return this;
    }

    /**
     * Register {@link BroadcastReceiver}
     */
    public void registerClassReceiver() {
        // The action is the package name, so senders must use it as the intent action.
        IntentFilter intentFilter = new IntentFilter(getApplicationContext().getPackageName());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) registerReceiver(classReceiver, intentFilter, RECEIVER_NOT_EXPORTED);
        else registerReceiver(classReceiver, intentFilter);
    }

    /**
     * Unregister {@link BroadcastReceiver}
     */
    public void unregisterClassReceiver() {
        if (classReceiver != null) unregisterReceiver(classReceiver);
    }

    /**
     * Get class name
     *
     * @return class name of this object
     */
    public String getClassName() {
        return getClass().getName();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered here and unregistered in onDestroy. Keep the pair symmetric, since
        // unregisterReceiver throws for a receiver that is not registered.
        registerClassReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        unregisterClassReceiver();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Uses request code 1, matching requestPermissions. When every permission is granted,
        // neverAsk is an empty array, not null.
        PermissionManager.createResultHandler(this)
                .addPermissions(1, permissions)
                .register(
                        1,
                        new PermissionResultHandler.AllGrantedCallback() {
                            @Override
                            public void onAllGranted() {
                                onPermissionResult(permissions, new String[0]);
                            }
                        },
                        new PermissionResultHandler.ResultCallback() {
                            @Override
                            public void onResult(String[] granted, String[] neverAsk) {
                                onPermissionResult(granted, neverAsk);
                            }
                        })
                .onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
