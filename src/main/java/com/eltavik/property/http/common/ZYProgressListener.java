/*
 * Callback invoked when the user cancels the progress dialog.
 */
package com.eltavik.property.http.common;

public interface ZYProgressListener {

    void onCancelProgress();

}
