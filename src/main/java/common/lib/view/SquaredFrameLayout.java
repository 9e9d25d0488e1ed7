/*
 * A FrameLayout that measures itself with the width spec in both directions, so an exact width
 * gives a square view. The four constructors only forward to FrameLayout.
 */
package common.lib.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class SquaredFrameLayout extends FrameLayout
{

    public SquaredFrameLayout(final Context context)
    {
        super(context);
    }

    public SquaredFrameLayout(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
    }

    public SquaredFrameLayout(final Context context, final AttributeSet attrs, final int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SquaredFrameLayout(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    // height is measured from the width spec to keep the layout square
    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec)
    {
        // The parent's height spec is dropped, so layout_height has no effect. For example, a
        // width spec of exactly 300px measures the view at 300 by 300.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
