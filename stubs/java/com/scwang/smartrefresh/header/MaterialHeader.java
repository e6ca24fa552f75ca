// Stand-in for the pull-to-refresh library (com.scwang.smartrefresh), which can't be had here: the look of
// the pull-down spinner, in the theme's accent colour. With the wave the disc is filled with that colour,
// without it the disc is white and the arrow takes the colour.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.util.TypedValue;

public class MaterialHeader {
    private final int color;
    private boolean showBezierWave;

    public MaterialHeader(Context context) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorAccent, value, true);
        color = value.data;
    }

    public MaterialHeader setShowBezierWave(boolean show) {
        showBezierWave = show;
        return this;
    }

    public int getColor() {
        return color;
    }

    public boolean isShowBezierWave() {
        return showBezierWave;
    }
}
