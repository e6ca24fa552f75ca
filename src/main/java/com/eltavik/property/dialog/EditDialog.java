/*
 * Shows a titled text-input dialog with submit and cancel buttons and hands the trimmed input to a
 * caller-supplied callback. The constructor shows the dialog at once and swaps in a custom layout,
 * so callers configure it afterwards through the chainable setters. Cancel runs its listener when
 * one is set and then always dismisses.
 */
package com.eltavik.property.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.eltavik.property.R;

public class EditDialog extends AlertDialog {

TextView title;
EditText edit;
TextView sumbit;
TextView cancel;
OnSubListener onSubListener;
OnCancelListener onCancelListener;

public EditDialog(Context context) {
    super(context);
    // An EditText set as the view before show() stops AlertDialog from marking the window as not
    // needing an input method, so the soft keyboard can appear for the edit field in the
    // replacement layout.
    setView(new EditText(context));
    show();
    // This must follow show(), because the dialog content only exists once the dialog is created;
    // initView looks up views from this layout, so it must run after it.
    getWindow().setContentView(R.layout.dialog_edit);
    initView();
}

private void initView() {
    title = (TextView) findViewById(R.id.title);
    edit = (EditText) findViewById(R.id.edit);
    sumbit = (TextView) findViewById(R.id.sumbit);
    cancel = (TextView) findViewById(R.id.cancel);
    sumbit.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Blank or whitespace-only input, such as three spaces, trims to empty, raises a short
            // toast and returns before dismiss, so the dialog stays open.
            if (TextUtils.isEmpty(edit.getText().toString().trim())) {
                Toast.makeText(getContext(), "输入为空", Toast.LENGTH_SHORT).show();
                return;
            }
            if (onSubListener != null) {
                onSubListener.OnSumbit(edit.getText().toString().trim());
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

public EditDialog setTitle(String str) {
    title.setText(str);
    return this;
}

public EditDialog setOnSubLintener(OnSubListener onSubLintener) {
    this.onSubListener = onSubLintener;
    return this;
}

public EditDialog setOnCancelLintener(OnCancelListener onCancelLintener) {
    this.onCancelListener = onCancelLintener;
    return this;
}

public interface OnSubListener {
    void OnSumbit(String str);
}

public interface OnCancelListener {
    void OnCancel();
}

}
