/*
 * A Dialog styled by the theme passed in, whose content is the dialog_loading layout, set once in
 * the constructor.
 */
package com.eltavik.property.dialog;

import android.app.Dialog;
import android.content.Context;

import com.eltavik.property.R;

/**
 * 加载中的进度框：一个转圈的 ProgressBar 和"加载中..."文字
 */
public class LoadingProgressDialog extends Dialog {

    public LoadingProgressDialog(Context context, int themeResId) {
        super(context, themeResId);
        setContentView(R.layout.dialog_loading);
    }
}
