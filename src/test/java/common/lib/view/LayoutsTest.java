/*
 * Measures, configures and draws the two custom layouts in Robolectric's application context. The
 * cases cover a square frame whose height follows its width, a corner-rounding layout that reads
 * four radii in dp from attributes, and that layout drawing into a canvas that is already clipped.
 */
package common.lib.view;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.View.MeasureSpec;
import com.taldania.oiandroid.R;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class LayoutsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void squaredLayoutIsAsTallAsWide() {
        SquaredFrameLayout view = new SquaredFrameLayout(app);
        // Both specs are EXACTLY, 300 wide and 50 high, so a measured height of 300 shows the
        // layout replaces even an exact height with the width.
        view.measure(MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(50, MeasureSpec.EXACTLY));
        assertEquals(300, view.getMeasuredHeight());
    }

    @Test
    public void roundCornersReadInOrder() throws Exception {
        // Each corner gets a different value (1 to 4 dp), so a value read into the wrong field
        // shows up in the loop below.
        RoundCornerLayout view = new RoundCornerLayout(app, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.topLeftRadius, "1dp").addAttribute(R.attr.topRightRadius, "2dp")
                .addAttribute(R.attr.bottomLeftRadius, "3dp").addAttribute(R.attr.bottomRightRadius, "4dp").build());
        float density = app.getResources().getDisplayMetrics().density;
        String[] corners = {"topLeftRadius", "topRightRadius", "bottomLeftRadius", "bottomRightRadius"};
        for (int i = 0; i < 4; i++) {
            // The radii are private fields read by reflection. The names in corners must match the
            // declared field names, or getDeclaredField throws NoSuchFieldException.
            Field radius = RoundCornerLayout.class.getDeclaredField(corners[i]);
            radius.setAccessible(true);
            // Corner i expects (i + 1) dp converted to pixels, e.g. bottomLeftRadius is 3 *
            // density. The message argument names the corner that failed.
            assertEquals(corners[i], (i + 1) * density, radius.getFloat(view), 0.01f);
        }
    }

    /**
     * Native graphics mode makes Robolectric really rasterize the drawing, so pixels can be read
     * back from the bitmap.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void roundCornersKeepTheParentsClip() {
        RoundCornerLayout view = new RoundCornerLayout(app);
        View child = new View(app);
        child.setBackgroundColor(Color.RED);
        view.addView(child);
        view.measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY));
        view.layout(0, 0, 100, 100);
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The canvas is clipped to the top-left quarter before drawing. Pixel (25,25) must be the
        // child's red and (75,75) must stay transparent (0), so the layout's rounding clip must
        // not widen the clip it was given.
        canvas.clipRect(0, 0, 50, 50);
        view.draw(canvas);
        assertEquals(Color.RED, bitmap.getPixel(25, 25));
        assertEquals(0, bitmap.getPixel(75, 75));
    }
}
