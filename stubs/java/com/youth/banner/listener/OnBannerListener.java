// Stand-in for the banner library (com.youth.banner), which can't be had here: told the position of a
// clicked page.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
