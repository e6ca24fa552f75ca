/*
 * Shows a confirm-style dialog with a title, content text and submit and cancel buttons,
 * configured after construction through chainable setters. The constructor shows the dialog at
 * once and installs its layout, so every setter acts on a window that is already visible. Submit
 * calls its listener only when one was set, and both buttons dismiss the dialog after their
 * callback.
 */
package com.eltavik.property.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.eltavik.property.R;

public class TipsDialog extends AlertDialog {

TextView title;
TextView content;
TextView sumbit;
TextView cancel;
OnSubListener onSubListener;
OnCancelListener onCancelListener;

public TipsDialog(Context context) {
    super(context);
    show();
    getWindow().setContentView(R.layout.dialog_tips);
    initView();
}

private void initView() {
    title = (TextView) findViewById(R.id.title);
    content = (TextView) findViewById(R.id.content);
    sumbit = (TextView) findViewById(R.id.sumbit);
    cancel = (TextView) findViewById(R.id.cancel);
    // Installs a do-nothing default, so the cancel handler has a listener unless
    // setOnCancelLintener later replaces it; passing null there falls back to the handler's null
    // check.
    onCancelListener = new OnCancelListener() {
        @Override
        public void OnCancel() {

        }
    };
    sumbit.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onSubListener != null) {
                onSubListener.OnSumbit();
            }
            dismiss();
        }
    });
    cancel.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (onCancelListener != null) {
                onCancelListener.OnCancel();
            }
            dismiss();
        }
    });
}

public TipsDialog setTitle(String str) {
    title.setText(str);
    return this;
}

/**
 * The value goes to TextView.setTextSize(float), which reads it as scaled pixels (sp).
 */
public TipsDialog setTextSize(int dp) {
    content.setTextSize(dp);
    return this;
}

public TipsDialog setSubText(String str) {
    sumbit.setText(str);
    return this;
}

public TipsDialog setCancelText(String str) {
    cancel.setText(str);
    return this;
}

public TipsDialog setTextBold(boolean isbold) {
    // Fake bold makes the Paint draw strokes thicker without switching to a bold typeface.
    content.getPaint().setFakeBoldText(isbold);
    return this;
}

public TipsDialog setContent(String str) {
    // The content view is forced visible each time text is set, whatever visibility the layout
    // gave it.
    content.setVisibility(View.VISIBLE);
    content.setText(str);
    return this;
}

public TipsDialog setOnSubLintener(OnSubListener onSubLintener) {
    this.onSubListener = onSubLintener;
    return this;
}

public TipsDialog setOnCancelLintener(OnCancelListener onCancelLintener) {
    this.onCancelListener = onCancelLintener;
    return this;
}

public TipsDialog setCancelAble(boolean able) {
    // Delegates to Dialog.setCancelable, which controls whether the back key dismisses the dialog,
    // and returns this for chaining.
    setCancelable(able);
    return this;
}

public interface OnSubListener {
    void OnSumbit();
}

public interface OnCancelListener {
    void OnCancel();
}


}
