/*
 * Shows seven hand-written messages through ChatAdapter in a bare activity and checks how each row
 * is drawn. Rows are added out of time order, with a looper drain part way through, and the
 * adapter must still hold them sorted by time. Each row's corner radii, time label, text and read
 * mark are compared with the values expected for its side, position and kind. setBubbleColor must
 * recolour only Right text bubbles.
 */
package com.taldania.oiandroid.ui.adapter;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.taldania.oiandroid.R;
import com.taldania.oiandroid.model.Message;

import common.lib.view.RoundCornerLayout;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp-xhdpi")
public class ChatAdapterTest {
    /**
     * Gson reads these lenient fragments. Each row's time is its index plus one, and the positions
     * follow Top, Mid, Last runs on each side.
     */
    private static final String[] ROWS = {
            "time:1,sideType:Left,positionType:Top,type:0,info:'  hi  '",
            "time:2,sideType:Left,positionType:Mid,type:0,info:a",
            "time:3,sideType:Left,positionType:Last,type:0,info:b",
            "time:4,sideType:Right,positionType:Top,type:1,info:'file:///p.jpg'",
            "time:5,sideType:Right,positionType:Mid,type:0,info:c",
            "time:6,sideType:Right,positionType:Last,type:0,info:d",
            "time:7,sideType:Right,positionType:Nomal,type:2,info:'file:///s.png'"};
    private RecyclerView rv;

    @Test
    public void showsEachKindSideAndPositionInTimeOrder() throws Exception {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.Theme_AppCompat_Light_DarkActionBar);
        AppCompatActivity activity = controller.setup().get();
        rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        // Without an item animator, inserts and changes take effect at once rather than waiting on
        // animation frames.
        rv.setItemAnimator(null);
        ChatAdapter adapter = new ChatAdapter(activity);
        rv.setAdapter(adapter);
        activity.setContentView(rv);
        // A negative entry drains the looper instead of adding. The order 6, 4, drain, 1, 5, 0, 3,
        // 2 checks that sorting also holds against rows already laid out.
        for (int i : new int[] {6, 4, -1, 1, 5, 0, 3, 2}) {
            if (i < 0) shadowOf(Looper.getMainLooper()).idle();
            else adapter.addItem(new Gson().fromJson("{" + ROWS[i] + "}", Message.class));
        }
        shadowOf(Looper.getMainLooper()).idle();

        float c = px(activity, R.dimen.corners), s = px(activity, R.dimen.cornersSmall);
        // Radii run topLeft, topRight, bottomLeft, bottomRight, with c the large radius and s the
        // small. A Left row shrinks its left corners toward its neighbours, so Mid row 1 expects
        // {s, c, s, c}. Right rows shrink on the right instead, and the lone Nomal sticker has all
        // four corners small.
        float[][] radii = {{c, c, s, c}, {s, c, s, c}, {s, c, c, c}, {c, c, c, s}, {c, s, c, s}, {c, s, c, c}, {s, s, s, s}};
        // The time label shows only on the Last and Nomal rows.
        int[] time = {GONE, GONE, VISIBLE, GONE, GONE, VISIBLE, VISIBLE};
        // Row 0 is stored as "  hi  " but shown as "hi"; picture and sticker rows have no text to
        // check.
        String[] text = {"hi", "a", "b", null, "c", "d", null};
        for (int i = 0; i < ROWS.length; i++) {
            assertEquals(i + 1, adapter.getItems().get(i).getTime());
            assertArrayEquals("row " + i, radii[i], radii(row(i)), 0.01f);
            assertEquals("row " + i, time[i], vis(i, R.id.tv_time));
            if (text[i] != null) assertEquals(text[i], ((TextView) row(i).findViewById(R.id.tv_infor)).getText().toString());
            // Among Right rows, only the newest shows the read mark.
            if (i >= 3) assertEquals("row " + i, i == 6 ? VISIBLE : GONE, vis(i, R.id.img_read));
        }
        assertEquals(VISIBLE, vis(0, R.id.re_avatar));
        assertEquals(VISIBLE, vis(0, R.id.tv_infor));
        assertEquals(GONE, vis(0, R.id.img_infor));
        assertEquals(0xfff0eeef, bg(0));
        assertEquals(VISIBLE, vis(3, R.id.img_infor));
        assertEquals(GONE, vis(3, R.id.tv_infor));
        assertEquals(VISIBLE, vis(6, R.id.img_sticker_infor));

        adapter.setBubbleColor(0xff123456);
        shadowOf(Looper.getMainLooper()).idle();
        // Only Right text bubbles take the new colour; Left row 0 keeps its default background.
        assertEquals(0xff123456, bg(4));
        assertEquals(0xff123456, bg(5));
        assertEquals(0xfff0eeef, bg(0));
    }

    private View row(int position) {
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private int vis(int position, int id) {
        return row(position).findViewById(id).getVisibility();
    }

    private int bg(int position) {
        return ((ColorDrawable) row(position).findViewById(R.id.re_bg_infor).getBackground()).getColor();
    }

    private static float px(AppCompatActivity activity, int dimen) {
        return activity.getResources().getDimension(dimen);
    }

    private static float[] radii(View row) throws Exception {
        float[] radii = new float[4];
        String[] corners = {"topLeft", "topRight", "bottomLeft", "bottomRight"};
        for (int i = 0; i < 4; i++) {
            Field field = RoundCornerLayout.class.getDeclaredField(corners[i] + "Radius");
            field.setAccessible(true);
            radii[i] = field.getFloat(row.findViewById(R.id.re_infor));
        }
        return radii;
    }
}
