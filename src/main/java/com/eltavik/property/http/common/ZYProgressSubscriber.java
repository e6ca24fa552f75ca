/*
 * Base RxJava subscriber that shows a loading dialog when subscription starts, hides it on error
 * or completion, and turns every failure into a ZYResponseError passed to onErrorH. Subclasses
 * implement onSuccess, which receives each item from onNext, and onErrorH. The subscriber is also
 * the dialog handler's cancel listener, so cancelling the dialog disposes the subscription. The
 * handler is dropped after the first dismiss, so any later show or dismiss is a no-op.
 */
package com.eltavik.property.http.common;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.eltavik.property.activity.MainActivity;
import com.eltavik.property.pages.mine.user.LoginActivity;

import io.reactivex.subscribers.ResourceSubscriber;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.HttpException;

public abstract class ZYProgressSubscriber<T> extends ResourceSubscriber<T> implements ZYProgressListener {

    private Context context;
    private ZYProgressDialogHandler progressDialogHandler;

    /**
     * Defaults to true, and only the four-argument constructor can turn it off. When false,
     * onStart shows nothing and onComplete sends no dismiss, although onError still sends one.
     */
    private boolean showDialog = true;

    /**
     * Builds the handler here, so the subscriber must be constructed on a thread with a Looper,
     * normally the UI thread.
     */
    public ZYProgressSubscriber(Context context) {
        initProgressConfig(context);
        progressDialogHandler = new ZYProgressDialogHandler(context, this, true);
    }

    public ZYProgressSubscriber(Context context, Dialog dialog, boolean cancelable) {
        initProgressConfig(context);
        progressDialogHandler = new ZYProgressDialogHandler(context, this, dialog, cancelable);
    }

    public ZYProgressSubscriber(Context context, boolean cancelable) {
        initProgressConfig(context);
        progressDialogHandler = new ZYProgressDialogHandler(context, this, cancelable);
    }

    public ZYProgressSubscriber(Context context, boolean showDialog, boolean cancelable) {
        initProgressConfig(context);
        this.showDialog = showDialog;
        progressDialogHandler = new ZYProgressDialogHandler(context, this, cancelable);
    }

    public void initProgressConfig(Context context){
        this.context = context;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (showDialog) {
            showProgressDialog();
        }
    }

    public abstract void onSuccess(T t);
    public abstract void onErrorH(ZYResponseError ye);

    @Override
    public void onNext(T t) {
        onSuccess(t);
    }

    @Override
    public void onError(Throwable e) {
        //常用的异常都在这里处理了
        // 需要重新登陆的异常在这里自行处理
        dismissProgressDialog();
        // Connection refused, unresolved host and socket timeout are all reported as code 500 with
        // the same network-failure text.
        if (e instanceof ConnectException) {
            onErrorH(new ZYResponseError().setErrorCode(500).setErrorResponse("网络链接失败，请稍后再试"));
        } else if (e instanceof UnknownHostException) {
            onErrorH(new ZYResponseError().setErrorCode(500).setErrorResponse("网络链接失败，请稍后再试"));
        } else if (e instanceof SocketTimeoutException) {
            onErrorH(new ZYResponseError().setErrorCode(500).setErrorResponse("网络链接失败，请稍后再试"));
        } else if (e instanceof ZYResponseError) {
            ZYResponseError error = (ZYResponseError) e;
            // For 500 and 404 a new error with a fixed message replaces the original, and the
            // method returns early. Any other code, including 401, falls through and the original
            // error reaches onErrorH.
            if (error.getErrorCode() == 500) {
                onErrorH(new ZYResponseError().setErrorCode(500).setErrorResponse("服务器错误，请稍后再试"));
                return;
            } else if (error.getErrorCode() == 404) {
                onErrorH(new ZYResponseError().setErrorCode(404).setErrorResponse("网络链接失败，请稍后再试"));
                return;
            } else if (error.getErrorCode() == 401) {
                // On an expired login, a toast is shown and LoginActivity is started for result,
                // with request code 514 from MainActivity and 999 otherwise. The context must be
                // an Activity because it is cast. onErrorH is still called afterwards.
                Toast.makeText(context, "登录过期，请您重新登录", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(context, LoginActivity.class);
                if (context instanceof MainActivity) {
                    ((Activity)context).startActivityForResult(intent, 514);
                }else{
                    ((Activity)context).startActivityForResult(intent, 999);
                }
            }
            onErrorH(error);
        } else {
            // Fallback for all other throwables. For a retrofit HttpException, the HTTP code and
            // raw error body replace the defaults. For example, a 500 response also shows a toast.
            // If reading the response fails, the error as filled so far is reported.
            ZYResponseError tmpE = new ZYResponseError();
            tmpE.setMessage("服务器错误，请稍后再试");
            tmpE.setErrorResponse("服务器错误，请稍后再试");
            if (e instanceof HttpException) {
                try {
                    HttpException httpException = (HttpException) e;
                    tmpE.setHttpError(true);
                    tmpE.setErrorCode(httpException.response().code());
                    tmpE.setErrorResponse(httpException.response().errorBody().string());
                    if (tmpE.getErrorCode() == 500) {
                        Toast.makeText(context, "服务器错误，请稍后再试", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception et) {
                    onErrorH(tmpE);
                    return;
                }
            }
            onErrorH(tmpE);
        }

    }

    @Override
    public void onComplete() {
        if (showDialog) {
            dismissProgressDialog();
        }
    }

    /**
     * 取消ProgressDialog的时候，取消对observable的订阅，同时也取消了http请求
     */
    public void onCancelProgress() {
        // The isDisposed check makes a repeated cancel report only once. Disposing cancels the
        // upstream request, and code 0 signals a user cancel to onErrorH.
        if (!this.isDisposed()) {
            this.dispose();
            onErrorH(new ZYResponseError().setErrorCode(0).setErrorResponse("请重试"));
        }
    }

    /**
     * 设置自定义的Dialog
     */
    public ZYProgressSubscriber setCustomDialog(Dialog dialog) {
        // Only effective before subscription, because the dialog is created when the SHOW message
        // is handled. After a dismiss the handler is null.
        this.progressDialogHandler.setCustomDialog(dialog);
        return this;
    }


    /**
     * 显示Dialog
     */
    private void showProgressDialog() {
        if (progressDialogHandler != null) {
            // The message is posted rather than handled directly, so the dialog appears on the
            // handler's thread after onStart returns.
            progressDialogHandler.obtainMessage(ZYProgressDialogHandler.SHOW_PROGRESS_DIALOG).sendToTarget();
        }
    }

    /**
     * 隐藏Dialog
     */
    private void dismissProgressDialog() {
        if (progressDialogHandler != null) {
            progressDialogHandler.obtainMessage(ZYProgressDialogHandler.DISMISS_PROGRESS_DIALOG).sendToTarget();
            // Nulling the handler guarantees at most one DISMISS message per subscriber.
            progressDialogHandler = null;
        }
    }
}
