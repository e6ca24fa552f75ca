/*
 * Static helpers that load an image into an ImageView through Glide with a cross-fade. The
 * overloads differ by source: a URL string, a URL with a placeholder resource, any Object Glide
 * accepts, or a drawable resource id.
 */
package com.eltavik.property.glide;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideTool {
/**
 * 加载图片
 *
 * @param context
 * @param url
 * @param imageView
 */
public static void load(Context context,
                        String url,
                        ImageView imageView) {
    Glide.with(context).load(url).crossFade().into(imageView);
}

/**
 * 加载图片
 *
 * @param context
 * @param url
 * @param imageView
 * @param placeholder
 */
public static void load(Context context,
                        String url,
                        ImageView imageView,
                        int placeholder) {

    // The placeholder resource is shown in the view while the request is still loading.
    Glide.with(context)
            .load(url)
            .crossFade()
            .placeholder(placeholder)
            .into(imageView);
}

/**
 * Java picks the most specific overload, so String arguments reach the first version and only
 * other object types come here.
 */
public static void load(Context context,
                        Object path,
                        ImageView imageView) {
    Glide.with(context)
            .load(path)
            .crossFade()
            .into(imageView);
}
public static void load(Context context,
                        int resid,
                        ImageView imageView) {
    // Boxing to Integer selects Glide's resource-id load, so the int is read as a drawable
    // resource rather than as another kind of model.
    Glide.with(context)
            .load(Integer.valueOf(resid))
            .crossFade()
            .into(imageView);
}
}
