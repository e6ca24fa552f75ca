/*
 * Makes the rounded image view keep a 1.4 : 1 shape: its height always follows from the measured
 * width, whatever height the layout asks for. Everything happens in onMeasure, which fixes the
 * width first, derives the height from it, and then hands both sizes on to the parent view's
 * measuring.
 */
package com.eltavik.property.view.views;

import android.content.Context;
import android.util.AttributeSet;

import com.joooonho.SelectableRoundedImageView;

public class ScaleImage140 extends SelectableRoundedImageView {

    public ScaleImage140(Context context) {
        super(context);
    }

    public ScaleImage140(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleImage140(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measuring with a suggested size of 0 takes the width from the spec; an UNSPECIFIED width
        // comes out as 0, and so does the height.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0,
                heightMeasureSpec));
        int childWidthSize = getMeasuredWidth();
        widthMeasureSpec = MeasureSpec.makeMeasureSpec(childWidthSize, MeasureSpec.EXACTLY);
        // The cast truncates: a width of 700 gives 500, and 701 gives 500.71, which becomes 500.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (childWidthSize / 1.4), MeasureSpec
                .EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

}
