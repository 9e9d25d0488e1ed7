/*
 * Base fragment that receives broadcasts whose action is the package name, passes those whose
 * className extra lists this fragment's class to onIntentReceived, and forwards permission results
 * to onPermissionResult. The receiver lives on the host activity from onCreate to onDestroy.
 * Subclasses override the two empty hooks.
 */
package common.ui.base;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import common.lib.permission.PermissionManager;
import common.lib.permission.PermissionResultHandler;
import common.ui2.UiHelper;

public abstract class BaseFragment extends Fragment {
    protected UiHelper store = UiHelper.getInstance();
    private ProgressDialog progressDialog = null;

    /**
     * Uses the same filter as BaseActivity: the intent's className extra must list this
     * fragment's class name.
     */
    private BroadcastReceiver classReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String className = intent.getStringExtra("className");
            // With className "a.X,b.Y,", the text ",a.X,b.Y," contains ",b.Y," and the intent is
            // delivered. With "b.Y" and no trailing comma, it is not delivered.
            if (className != null && ("," + className).contains("," + BaseFragment.this.getClassName() + ",")) {
                onIntentReceived(intent);
            }
        }
    };

    /**
     * Registered on the host here and unregistered in onDestroy(). Both go through getHostActivity, so getActivity()
     * must return an AppCompatActivity at both points.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        registerClassReceiver();
    }

    public String getClassName() {
        return getClass().getName();
    }

    public AppCompatActivity getHostActivity() {
        // Throws ClassCastException if getActivity() returns anything other than an AppCompatActivity.
        return (AppCompatActivity) getActivity();
    }

    public void onIntentReceived(Intent intent) {

    }

    public void registerClassReceiver() {
        // Senders must use the package name as the action. On API 33 and later,
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app.
        IntentFilter intentFilter = new IntentFilter(getHostActivity().getApplicationContext().getPackageName());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) getHostActivity().registerReceiver(classReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        else getHostActivity().registerReceiver(classReceiver, intentFilter);
    }

    public void unregisterClassReceiver() {
        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
        // so this must be paired with registerClassReceiver.
        if (classReceiver != null) getHostActivity().unregisterReceiver(classReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        unregisterClassReceiver();
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, final String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The incoming requestCode is passed to both addPermissions and register, so results for
        // any request code are handled.
        PermissionManager.createResultHandler(getActivity())
                .addPermissions(requestCode, permissions)
                .register(
                        requestCode,
                        new PermissionResultHandler.AllGrantedCallback() {
                            @Override
                            public void onAllGranted() {
                                // neverAsk is null here, not an empty array, so overrides must
                                // accept null.
                                onPermissionResult(permissions, null);
                            }
                        },
                        new PermissionResultHandler.ResultCallback() {

                            @Override
                            public void onResult(final String[] granted, final String[] neverAsk) {
                                onPermissionResult(granted, neverAsk);
                            }
                        })
                .onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Empty hook. It receives the granted permissions and those the user chose not to be asked
     * about again.
     */
    public void onPermissionResult(final String[] granted, final String[] neverAsk) {

    }
}
