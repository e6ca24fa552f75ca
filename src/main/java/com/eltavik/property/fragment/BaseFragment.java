/*
 * Base fragment that gives subclasses helpers for toasts, dp/px conversion, a width-based scaled
 * size, and starting WebActivity with either a URL or text content. It keeps the host Context
 * captured in onAttach, and the toast and web helpers use that field. They therefore depend on the
 * fragment having been attached.
 */
package com.eltavik.property.fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.eltavik.property.activity.WebActivity;

public class BaseFragment extends Fragment {
protected Context context;

protected int getScreenH(Context context, float f) {// 根据设计图宽高等比例 获取当前的高宽
    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    // Divides the screen width in pixels by f; for example, a width of 1080 with f 2.0 gives 540.
    return (int) (metrics.widthPixels / f);
}

@Override
public void onAttach(Context context) {
    super.onAttach(context);
    this.context = context;
}

protected void showToast(String text) {
    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
}

protected void showLongToast(String text) {
    Toast.makeText(context, text, Toast.LENGTH_LONG).show();
}

public static int dip2px(Context context, float dipValue) {
    float scale = context.getResources().getDisplayMetrics().density;
    // Adding 0.5 before the int cast rounds to the nearest pixel; for example, 9dp at density 1.5
    // is 13.5, plus 0.5 gives 14.
    return (int) (dipValue * scale + 0.5f);
}

public static int px2dip(Context context, float pxValue) {
    float scale = context.getResources().getDisplayMetrics().density;
    // Same rounding in reverse; for example, 14px at density 1.5 is about 9.33, plus 0.5 truncates
    // to 9.
    return (int) (pxValue / scale + 0.5f);
}

protected void openWebInside(String title, String url) {
    Intent i = new Intent(context, WebActivity.class);
    i.putExtra("TITLE", title);
    i.putExtra("URL", url);
    startActivity(i);
}
protected void openWebWithCode(String title, String text) {
    Intent i = new Intent(context, WebActivity.class);
    i.putExtra("TITLE", title);
    // Sends IS_WEB as false and the text under TEXT instead of a URL extra; openWebInside sets no
    // IS_WEB extra at all.
    i.putExtra("IS_WEB", false);
    i.putExtra("TEXT",text);
    startActivity(i);
}

}
