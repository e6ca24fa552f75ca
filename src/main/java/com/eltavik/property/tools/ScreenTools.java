package com.eltavik.property.tools;

import android.content.Context;
import android.util.DisplayMetrics;

public class ScreenTools {

    /**
     * Divides the screen width, not the height, by f, as BaseFragment.getScreenH does.
     */
    public static int getScreenH(Context context, float f) {// 根据设计图宽高等比例 获取当前的高宽
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return (int) (metrics.widthPixels / f);
    }

    public static int dip2px(Context context, float dipValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + 0.5f);
    }
}
