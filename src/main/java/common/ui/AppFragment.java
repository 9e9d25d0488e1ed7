package common.ui;

import android.os.Bundle;

import common.ui.base.BaseFragment;

/**
 * Used to extend for a fragment in activity
 */
public abstract class AppFragment extends BaseFragment {
    /**
     * Keep calling super.onCreate, which registers the class broadcast receiver.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
