/*
 * Builds dj from a live Robolectric activity and expects field a to hold the application context
 * rather than the activity. It then expects the df returned by a() to point back through factory
 * and to have no null field. Each one-letter field other than n must refer back to that df through
 * its analyticsContext field, and a null constructor argument must throw NullPointerException.
 */
package com.google.android.gms.b;

import static org.junit.Assert.*;

import android.app.Activity;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsFactoryTest {

    @Test
    public void buildsAContextOfBoundComponentsAndKeepsTheApplication() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        dj factory = new dj(activity);
        assertSame(activity.getApplicationContext(), factory.a);
        assertNotSame(activity, factory.a);

        df context = factory.a();
        assertSame(factory, context.factory);
        for (Field field : df.class.getDeclaredFields()) {
            Object component = field.get(context);
            assertNotNull(field.getName(), component);
            if (field.getName().length() == 1 && !field.getName().equals("n")) {
                Field bound = component.getClass().getDeclaredField("analyticsContext");
                bound.setAccessible(true);
                assertSame(field.getName(), context, bound.get(component));
            }
        }
        assertThrows(NullPointerException.class, () -> new dj(null));
    }
}
