/*
 * Makes the rounded image view exactly three times as wide as it is tall. onMeasure measures the
 * width first and then passes an EXACTLY width and height to the parent view, so the height the
 * layout asked for is ignored.
 */
package com.eltavik.property.view.views;

import android.content.Context;
import android.util.AttributeSet;

import com.joooonho.SelectableRoundedImageView;

public class ScaleImageView3 extends SelectableRoundedImageView {

    public ScaleImageView3(Context context) {
        super(context);
    }

    public ScaleImageView3(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleImageView3(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a suggested size of 0, an UNSPECIFIED width measures as 0, which gives a height of
        // 0 as well.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0,
                heightMeasureSpec));
        int childWidthSize = getMeasuredWidth();
        // height is a third of the width
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
        // Integer division drops the remainder: a width of 700 gives 233, and 702 gives 234.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize / 3, MeasureSpec
                .EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
