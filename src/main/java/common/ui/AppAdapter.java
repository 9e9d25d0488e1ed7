package common.ui;

import android.app.Activity;

import common.ui.base.BaseAdapter;

/**
 * Adapter class to extend for the use of list-view
 *
 * @param <T> is the ModelView class
 */
public abstract class AppAdapter<T> extends BaseAdapter<T> {
    /**
     * Passes the activity up; the base adapter takes its layout inflater from it.
     */
    public AppAdapter(Activity activity) {
        super(activity);
    }
}
