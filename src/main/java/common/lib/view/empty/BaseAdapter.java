/*
 * Each row is a ready-made View kept in insertion order. The view type is the row's position, so
 * onCreateViewHolder uses it as an index and wraps that same view, leaving nothing to bind.
 */
package common.lib.view.empty;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter whose rows are views, shown as they are.
 */
public class BaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<View> views = new ArrayList<>();

    public int getDataCount() {
        return views.size();
    }

    public void addItem(View view) {
        views.add(view);
        notifyItemInserted(views.size() - 1);
    }

    @Override
    public int getItemCount() {
        return views.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Giving each position its own type stops RecyclerView from handing one row's holder to
        // another row, which would show the wrong view.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(views.get(viewType)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }
}
