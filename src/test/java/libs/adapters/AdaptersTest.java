/*
 * Shows PhotoAdapter and ColorAdapter in a real RecyclerView and clicks their rows to check
 * ordering, selection and the values passed to listeners. show lays the list out at a fixed size
 * with animations off and idles the main looper, so every row has a view holder for row() to look
 * up.
 */
package libs.adapters;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import com.taldania.oiandroid.R;
import com.taldania.oiandroid.model.Photo;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdaptersTest {
    private final Activity act = Robolectric.buildActivity(Activity.class).setup().get();
    private final RecyclerView list = new RecyclerView(act);

    private void show(RecyclerView.Adapter<?> adapter) {
        list.setLayoutManager(new LinearLayoutManager(act));
        // With no item animator, rows changed by refreshItem are rebound directly rather than
        // through a running animation when they are checked.
        list.setItemAnimator(null);
        // 2000 px of height lets every row be laid out, so findViewHolderForAdapterPosition finds
        // each one.
        act.setContentView(list, new ViewGroup.LayoutParams(200, 2000));
        list.setAdapter(adapter);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private View row(int position, int id) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    @Test
    public void photosNewestFirstOneSelectedSendHandsOnPath() {
        PhotoAdapter adapter = new PhotoAdapter(act);
        String[] sent = new String[1];
        adapter.setListener(url -> sent[0] = url);
        // Items are added as 100, 300, 200, and the adapter orders them by that number, highest
        // first, so /new.jpg (300) comes before /mid.jpg (200).
        adapter.addItem(new Photo("/old.jpg", 100));
        adapter.addItem(new Photo("/new.jpg", 300));
        adapter.addItem(new Photo("/mid.jpg", 200));
        show(adapter);
        assertEquals("/new.jpg", adapter.getItems().get(0).getUrl());
        assertEquals("/mid.jpg", adapter.getItems().get(1).getUrl());

        // Clicking row 0 and then row 1 clears the first selection, leaving only row 1 selected
        // and only row 1 showing img_send.
        row(0, R.id.image_photo).performClick();
        row(1, R.id.image_photo).performClick();
        // refreshItem(1) followed by an idle rebinds row 1 before its views are checked.
        adapter.refreshItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(adapter.getItems().get(0).isSelect());
        assertEquals(View.GONE, row(0, R.id.img_send).getVisibility());
        assertEquals(View.VISIBLE, row(1, R.id.img_send).getVisibility());

        // Tapping send passes that photo's path to the listener and hides tv_background in the
        // same row.
        row(1, R.id.img_send).performClick();
        assertEquals("/mid.jpg", sent[0]);
        assertEquals(View.GONE, row(1, R.id.tv_background).getVisibility());
    }

    @Test
    public void tappedSwatchHandsOnItsColour() {
        ColorAdapter adapter = new ColorAdapter(act);
        adapter.addItem("#FF0000");
        adapter.addItem("#00FF00");
        String[] picked = new String[1];
        adapter.setListener(color -> picked[0] = color);
        show(adapter);
        // Clicking the second swatch's row passes its colour string on unchanged.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("#00FF00", picked[0]);
    }
}
