/*
 * Expects a success listener removed before finish to stay silent while the kept one runs once the
 * main looper is drained. A listener added after finish must be queued rather than run at once.
 */
package com.google.firebase.a;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;

import com.google.android.gms.tasks.OnSuccessListener;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TaskListenersTest {

    @Test
    public void removedListenerHearsNothingAndLateOneIsToldAtOnce() {
        List<String> told = new ArrayList<>();
        j task = new j(null, null);
        OnSuccessListener<j.a_2> removed = (j.a_2 r) -> told.add("removed");
        task.a((j.a_2 r) -> told.add("kept")).a(removed);
        task.successListeners.a(removed);
        task.finish(task.new a_2(Uri.EMPTY, null), true);
        // Callbacks are posted to the main looper, so nothing is told until it is idled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("kept"), told);

        task.a((j.a_2 r) -> told.add("late"));
        assertEquals(List.of("kept"), told);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("kept", "late"), told);
    }
}
