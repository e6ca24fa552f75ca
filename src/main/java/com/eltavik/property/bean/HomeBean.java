/*
 * Groups seven lists into one response, one list per row kind, each using the bean of its own
 * kind. The getters return the stored lists themselves, so a caller that changes one changes this
 * bean. Any list that was never set stays null, so readers must handle null as well as empty.
 */
package com.eltavik.property.bean;

import java.util.List;

/**
 * The home feed of one area: each list is one kind of row, in the order they are shown.
 */
public class HomeBean {

    /**
     * Uses HomeBannerBean rather than AdBean because that subclass adds the banners list, which
     * lets one instance stand for the header row.
     */
    private List<HomeBannerBean> banners;
    private List<MessageBean> msgs;
    private List<OrderBean> orders;
    private List<FixBean> repairs;
    private List<ReportBean> reports;
    /**
     * Picture ads use plain AdBean, so the ad_type_select rule decides between body text and
     * link_url for these too.
     */
    private List<AdBean> pic_ad;
    private List<NewsBean> news;

    public List<HomeBannerBean> getBanners() {
        return banners;
    }

    public void setBanners(List<HomeBannerBean> banners) {
        this.banners = banners;
    }

    public List<MessageBean> getMsgs() {
        return msgs;
    }

    public void setMsgs(List<MessageBean> msgs) {
        this.msgs = msgs;
    }

    public List<OrderBean> getOrders() {
        return orders;
    }

    public void setOrders(List<OrderBean> orders) {
        this.orders = orders;
    }

    public List<FixBean> getRepairs() {
        return repairs;
    }

    public void setRepairs(List<FixBean> repairs) {
        this.repairs = repairs;
    }

    public List<ReportBean> getReports() {
        return reports;
    }

    public void setReports(List<ReportBean> reports) {
        this.reports = reports;
    }

    public List<AdBean> getPic_ad() {
        return pic_ad;
    }

    public void setPic_ad(List<AdBean> pic_ad) {
        this.pic_ad = pic_ad;
    }

    public List<NewsBean> getNews() {
        return news;
    }

    public void setNews(List<NewsBean> news) {
        this.news = news;
    }
}
