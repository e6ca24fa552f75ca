// Stand-in for the banner library (com.youth.banner), which can't be had here: puts one page's image into
// its ImageView.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
