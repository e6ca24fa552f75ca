package com.eltavik.property.bean;

import java.util.List;

/**
 * One banner from the home feed. The home list also uses one instance as the header row,
 * holding all banners in banners; a single banner leaves it null.
 */
public class HomeBannerBean extends AdBean {

    private List<HomeBannerBean> banners;

    public List<HomeBannerBean> getBanners() {
        return banners;
    }

    public void setBanners(List<HomeBannerBean> banners) {
        this.banners = banners;
    }
}
