// Stand-in for the camera/gallery library (com.jph.takephoto), which can't be had here. It asks the device:
// a capture fires MediaStore.ACTION_IMAGE_CAPTURE with EXTRA_OUTPUT = the given Uri, a pick fires
// ACTION_GET_CONTENT for image/* (EXTRA_ALLOW_MULTIPLE when more than one may be picked). The activity
// passes its onActivityResult here; a RESULT_OK becomes image files (the capture's output file; a picked
// file: Uri's path, or a content: Uri copied into the cache dir), cropped to CropOptions' aspect into the
// given Uri when asked, and the listener gets them as a TResult.
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class TakePhoto {
    public static final int REQUEST_CAPTURE = 0x7A01;
    public static final int REQUEST_PICK = 0x7A02;

    public interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(String message);
    }

    private final Activity activity;
    private final TakeResultListener listener;
    private Uri outUri;
    private CropOptions cropOptions;
    private int limit;

    public TakePhoto(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void onPickFromCapture(Uri outPutUri) {
        capture(outPutUri, null);
    }

    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        capture(outPutUri, options);
    }

    /** Picks up to limit images from the gallery. */
    public void onPickMultiple(int limit) {
        pick(null, null, limit);
    }

    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        pick(outPutUri, options, 1);
    }

    private void capture(Uri outPutUri, CropOptions options) {
        outUri = outPutUri;
        cropOptions = options;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, outPutUri);
        activity.startActivityForResult(intent, REQUEST_CAPTURE);
    }

    private void pick(Uri outPutUri, CropOptions options, int max) {
        outUri = outPutUri;
        cropOptions = options;
        limit = max;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        if (max > 1) {
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        }
        activity.startActivityForResult(intent, REQUEST_PICK);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if ((requestCode != REQUEST_CAPTURE && requestCode != REQUEST_PICK) || resultCode != Activity.RESULT_OK) {
            return;
        }
        List<TImage> images = new ArrayList<>();
        try {
            if (requestCode == REQUEST_CAPTURE) {
                images.add(new TImage(crop(new File(outUri.getPath()))));
            } else {
                ClipData clip = data.getClipData();
                if (clip != null) {
                    for (int i = 0; i < clip.getItemCount() && i < limit; i++) {
                        images.add(new TImage(crop(toFile(clip.getItemAt(i).getUri()))));
                    }
                } else {
                    images.add(new TImage(crop(toFile(data.getData()))));
                }
            }
        } catch (IOException e) {
            listener.takeFail(e.getMessage());
            return;
        }
        listener.takeSuccess(new TResult(images));
    }

    private File toFile(Uri uri) throws IOException {
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        File file = File.createTempFile("pick", ".jpg", activity.getCacheDir());
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return file;
    }

    /** Without crop options the file itself; with them its largest centred part of the aspect, into outUri. */
    private String crop(File source) throws IOException {
        if (cropOptions == null) {
            return source.getPath();
        }
        Bitmap bitmap = BitmapFactory.decodeFile(source.getPath());
        if (bitmap == null) {
            throw new IOException("无法读取图片");
        }
        int width = Math.min(bitmap.getWidth(), bitmap.getHeight() * cropOptions.getAspectX() / cropOptions.getAspectY());
        int height = width * cropOptions.getAspectY() / cropOptions.getAspectX();
        Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2,
                (bitmap.getHeight() - height) / 2, width, height);
        File target = new File(outUri.getPath());
        try (OutputStream out = new FileOutputStream(target)) {
            cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return target.getPath();
    }
}
