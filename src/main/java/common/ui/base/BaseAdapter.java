package common.ui.base;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import java.util.ArrayList;
import java.util.List;

import common.ui2.UiHelper;

/**
 * Adapter class to extend for the use of list-view
 *
 * @param <T> is the ModelView class
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected UiHelper store = UiHelper.getInstance();
    protected List<T> items = new ArrayList<>();
    protected Activity activity;
    protected LayoutInflater inflater;
    public OnItemInsertedListener onItemInsertedListener;

    public BaseAdapter(Activity context) {
        activity = context;
        inflater = context.getLayoutInflater();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Add item to list of items
     *
     * @param item added to the list
     */
    public void addItem(T item) {
        // The item is appended, onBeforeInsert runs, and then lastIndexOf finds the position of
        // the last equal element, the new one after a stable sort. Adding A to [A, B] reports 2.
        items.add(item);
        onBeforeInsert();
        int position = items.lastIndexOf(item);
        notifyItemInserted(position);
        if (!UiHelper.getInstance().isNull(onItemInsertedListener)) {
            onItemInsertedListener.onItemInserted(item, position);
        }
    }

    /**
     * Redraw the row at the position
     */
    public void refreshItem(int position) {
        notifyItemChanged(position);
    }

    /**
     * Callback method called after an item is added into list of items, before its position is looked up
     */
    public void onBeforeInsert() {
    }

    public ArrayList<T> getItems() {
        // The cast holds only while items is an ArrayList; a subclass that assigns another List
        // type breaks it.
        return (ArrayList<T>) items;
    }

    public interface OnItemInsertedListener<T> {
        void onItemInserted(T item, int position);
    }
}
