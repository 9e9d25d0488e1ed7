package common.lib.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

import com.taldania.oiandroid.StyleableIds;

/**
 * A FrameLayout to provide round corner for background or children.<br/> It provides four
 * attributes for each corner in the layout.<br/> By default, all corner has 10dp as the radius.<br/>
 * Children are clipped with canvas.clipPath.<br/>
 */
public class RoundCornerLayout extends FrameLayout {

    /**
     * Replaced in the constructor by attribute values, so the effective default is 10dp, not 10px.
     */
    private float topLeftRadius = 10;
    private float topRightRadius = 10;
    private float bottomLeftRadius = 10;
    private float bottomRightRadius = 10;


    public RoundCornerLayout(final Context context) {
        this(context, null);
    }

    public RoundCornerLayout(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundCornerLayout(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        // The attributes are read after super so that the resources and context are ready.
        super(context, attrs, defStyleAttr);
        setupAttributes(attrs);
        // software layer for clipping path
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }


    private float dpToPx(float dpValue) {
        // For example, 10dp on a display with density 2.0 gives 20px.
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, getResources().getDisplayMetrics());
    }

    /*
     * Setup four round border attributes
     */
    private void setupAttributes(AttributeSet attrs) {
        // 10dp by default
        float defVal = dpToPx(10);

        Context context = getContext();
        // Indices 0 to 3 assume the styleable lists the corners as top-left, top-right,
        // bottom-left, bottom-right.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableIds.LayoutStyles.SkyRoundCornerLayout);
        topLeftRadius = typedArray.getDimension(0, defVal);
        topRightRadius = typedArray.getDimension(1, defVal);
        bottomLeftRadius = typedArray.getDimension(2, defVal);
        bottomRightRadius = typedArray.getDimension(3, defVal);
        // The radii are already copied out, so the array can be recycled.
        typedArray.recycle();

    }

    /**
     * Set the round corner radius<br/> <b>Unit is in pixel</b>
     *
     * @param topLeft
     * @param topRight
     * @param bottomLeft
     * @param bottomRight
     */
    public void setCornerRadii(float topLeft, float topRight, float bottomLeft, float bottomRight) {
        // Values are in pixels, unlike the XML attributes, which are converted from dp.
        this.topLeftRadius = topLeft;
        this.topRightRadius = topRight;
        this.bottomLeftRadius = bottomLeft;
        this.bottomRightRadius = bottomRight;
        invalidate();
    }

    /**
     * The clip path is rebuilt on every draw so that size and radius changes take effect. save and
     * restoreToCount keep the clip from leaking into later drawing.
     */
    @Override
    protected void dispatchDraw(final Canvas canvas) {
        // save canvas status
        int save = canvas.save();
        // create clip path
        Path clipPath = new Path();
        // The rectangle covers the whole canvas.
        RectF rectF = new RectF(0, 0, canvas.getWidth(), canvas.getHeight());
        float[] radii = {
                0, 0, /* top left */
                0, 0, /* top right */
                0, 0, /* bottom right */
                0, 0, /* bottom left */
        };
        // addRoundRect takes x/y radius pairs clockwise from top-left, so bottom-right comes
        // before bottom-left. Equal x and y give circular corners, for example 20px for a quarter
        // circle of radius 20.
        radii[0] = topLeftRadius;
        radii[1] = topLeftRadius;
        radii[2] = topRightRadius;
        radii[3] = topRightRadius;
        radii[4] = bottomRightRadius;
        radii[5] = bottomRightRadius;
        radii[6] = bottomLeftRadius;
        radii[7] = bottomLeftRadius;
        clipPath.addRoundRect(rectF, radii, Path.Direction.CW);
        // clip the canvas to the path
        canvas.clipPath(clipPath);
        // begin draw itself and its children
        super.dispatchDraw(canvas);
        // restore the saved canvas state
        canvas.restoreToCount(save);
    }

}
