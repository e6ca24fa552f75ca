package com.eltavik.property.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.jph.takephoto.app.TakePhoto;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.util.UUID;

/**
 * Base of the screens that add photos. Subclasses start a capture or pick through takePhoto, usually
 * writing into getRandomUri(); the images come back in takePhotoSuccess.
 */
public abstract class PhotoActivity extends BaseActivity {

    protected TakePhoto takePhoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        takePhoto = new TakePhoto(this, new TakePhoto.TakeResultListener() {
            @Override
            public void takeSuccess(TResult result) {
                takePhotoSuccess(result);
            }

            @Override
            public void takeFail(String message) {
                showToast("获取图片失败");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        takePhoto.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A new file Uri in the app's external cache dir, for a capture or a crop to write to.
     */
    protected Uri getRandomUri() {
        File file = new File(getExternalCacheDir(), "images/" + UUID.randomUUID() + ".jpg");
        file.getParentFile().mkdirs();
        return Uri.fromFile(file);
    }

    /**
     * Called with the images of a finished capture or pick.
     */
    protected abstract void takePhotoSuccess(TResult result);
}
