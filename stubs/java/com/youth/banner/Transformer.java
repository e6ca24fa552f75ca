// Stand-in for the banner library (com.youth.banner), which can't be had here: page change animations for
// Banner.setBannerAnimation.
package com.youth.banner;

import android.support.v4.view.ViewPager;

public class Transformer {
    /** The ViewPager's own slide: no transformer. */
    public static final ViewPager.PageTransformer Default = null;
}
