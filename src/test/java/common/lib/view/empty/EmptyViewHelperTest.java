/*
 * Checks that EmptyViewHelper.showEmptyView puts the given view in as the first row of a
 * RecyclerView whose adapter has no items, and leaves an adapter that already has items alone.
 */
package common.lib.view.empty;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EmptyViewHelperTest {
    @Test
    public void emptyAdapterGetsTheViewAsItsRowOthersDoNot() {
        Activity act = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(act);
        list.setLayoutManager(new LinearLayoutManager(act));
        // The list is given a real size on screen so the layout manager creates view holders for
        // findViewHolderForAdapterPosition to return.
        act.setContentView(list, new ViewGroup.LayoutParams(400, 800));
        View empty = new TextView(act);
        list.setAdapter(new BaseAdapter());
        EmptyViewHelper.showEmptyView(list, empty);
        // Running the pending main-looper work lets the list lay out its rows before the row is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(empty, list.findViewHolderForAdapterPosition(0).itemView);

        BaseAdapter full = new BaseAdapter();
        View row = new TextView(act);
        full.addItem(row);
        list.setAdapter(full);
        EmptyViewHelper.showEmptyView(list, new TextView(act));
        shadowOf(Looper.getMainLooper()).idle();
        // The item count stays 1, so the empty view was not added as an extra row.
        assertEquals(1, full.getItemCount());
        assertSame(row, list.findViewHolderForAdapterPosition(0).itemView);
    }
}
