/*
 * Shows a two-option dialog that lets the user choose between taking a photo and picking from the
 * gallery, and reports the choice through the OnPick callback. It shows itself on construction,
 * then loads its layout and wires both options; each tap calls the matching callback method and
 * then dismisses the dialog.
 */
package com.eltavik.property.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.eltavik.property.R;

public class PhotoDialog extends AlertDialog {

LinearLayout takephoto, gallery;
OnPick onPick;

public PhotoDialog(Context context, OnPick lintener) {
    super(context);
    // show() runs before setContentView so the custom layout replaces the created dialog content
    // before the option views are looked up.
    show();
    getWindow().setContentView(R.layout.dialog_take_photo);
    onPick = lintener;
    takephoto = (LinearLayout) findViewById(R.id.takephoto);
    gallery = (LinearLayout) findViewById(R.id.gallery);
    takephoto.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onPick.takephoto();
            dismiss();
        }
    });
    gallery.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            onPick.gallery();
            dismiss();
        }
    });

}

public interface OnPick {
    void takephoto();

    void gallery();
}
}
