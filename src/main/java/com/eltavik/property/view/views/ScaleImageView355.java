/*
 * Makes the rounded image view keep a 3.55 : 1 shape, which is wide and short. onMeasure reads the
 * measured width, works out the height from it, and passes both sizes on to the parent view as
 * EXACTLY specs, so the requested height has no effect.
 */
package com.eltavik.property.view.views;

import android.content.Context;
import android.util.AttributeSet;

import com.joooonho.SelectableRoundedImageView;

public class ScaleImageView355 extends SelectableRoundedImageView {

    public ScaleImageView355(Context context) {
        super(context);
    }

    public ScaleImageView355(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleImageView355(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // When the width spec is UNSPECIFIED, measuring with a suggested size of 0 gives a width
        // of 0, and the height becomes 0 too.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0,
                heightMeasureSpec));
        int childWidthSize = getMeasuredWidth();
        // height is the width divided by 3.55
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
        // The double result is truncated: a width of 700 gives 197.18, so the height is 197.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (childWidthSize / 3.55),
                MeasureSpec
                        .EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
