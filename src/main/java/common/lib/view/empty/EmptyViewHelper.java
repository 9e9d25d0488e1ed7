/*
 * Adds the given view as an item of a RecyclerView whose adapter is a BaseAdapter holding no data;
 * any other adapter, or none, is left untouched.
 */
package common.lib.view.empty;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class EmptyViewHelper {

	public static void showEmptyView(RecyclerView recyclerView, View emptyView) {
		RecyclerView.Adapter adapter = recyclerView.getAdapter();

		if(adapter != null && adapter instanceof BaseAdapter) {
			BaseAdapter baseAdapter = (BaseAdapter)adapter;
			if(baseAdapter.getDataCount() == 0) {
				baseAdapter.addItem(emptyView);
			}
		}
	}
}
