/*
 * Shows and hides a loading dialog in response to messages sent to this handler, so callers on any
 * thread can post SHOW_PROGRESS_DIALOG or DISMISS_PROGRESS_DIALOG. The dialog is created lazily,
 * and a LoadingProgressDialog is used unless one was supplied. Cancelling the dialog is reported
 * to the ZYProgressListener. The no-argument Handler constructor binds to the creating thread's
 * Looper, so instances must be built on a thread that has one.
 */
package com.eltavik.property.http.common;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;

import com.eltavik.property.R;
import com.eltavik.property.dialog.LoadingProgressDialog;

/**
 * 设置提示信息
 */
public class ZYProgressDialogHandler  extends Handler {

    /**
     * Values of Message.what that handleMessage recognises; any other value is ignored.
     */
    public static final int SHOW_PROGRESS_DIALOG = 1;
    public static final int DISMISS_PROGRESS_DIALOG = 2;

    /**
     * Null until supplied or created, and reset to null after each dismiss, so a later show builds
     * a fresh default dialog.
     */
    private Dialog pd;

    private Context context;
    private boolean cancelable;
    private ZYProgressListener progressListener;

    public ZYProgressDialogHandler(Context context, ZYProgressListener progressListener,
                                 boolean cancelable) {
        super();
        this.context = context;
        this.progressListener = progressListener;
        this.cancelable = cancelable;
    }

    public ZYProgressDialogHandler(Context context, ZYProgressListener progressListener, Dialog pd, boolean cancelable) {
        this.context = context;
        this.progressListener = progressListener;
        this.cancelable = cancelable;
        this.pd = pd;
    }

    /**
     * The cancelable flag is applied to custom dialogs too. The cancel listener is registered only
     * when cancelable is true, because a non-cancelable dialog can never fire it.
     */
    private void createProgressDialog() {
        if (pd == null) {
            pd = new LoadingProgressDialog(context, R.style.dialog);
        }
        pd.setCancelable(cancelable);

        if (cancelable) {
            pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    progressListener.onCancelProgress();
                }
            });
        }

    }

    public ZYProgressDialogHandler setCustomDialog(Dialog pd) {
        this.pd = pd;
        return this;
    }

    private void initProgressDialog() {
        createProgressDialog();
        // The isShowing check stops a second SHOW message from calling show() again on a visible
        // dialog.
        if (!pd.isShowing()) {
            pd.show();
        }
    }

    private void dismissProgressDialog() {
        if (pd != null) {
            pd.dismiss();
            pd = null;
        }

    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case SHOW_PROGRESS_DIALOG:
                initProgressDialog();
                break;
            case DISMISS_PROGRESS_DIALOG:
                dismissProgressDialog();
                break;
            default:
                break;
        }
    }
}
