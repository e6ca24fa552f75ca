/*
 * Holds one advertisement: its type, title, body text, link and thumbnail image, with plain
 * getters and setters and no checks.
 */
package com.eltavik.property.bean;

/**
 * ad_type_select 1 opens description_editor as the page text; any other value opens link_url.
 */
public class AdBean {

    /**
     * Left unset this is 0, which is not 1, so the ad opens link_url. The strings stay null when
     * unset.
     */
    private int ad_type_select;
    private String title_text;
    private String description_editor;
    private String link_url;
    private String thumb_img;

    public int getAd_type_select() {
        return ad_type_select;
    }

    public void setAd_type_select(int ad_type_select) {
        this.ad_type_select = ad_type_select;
    }

    public String getTitle_text() {
        return title_text;
    }

    public void setTitle_text(String title_text) {
        this.title_text = title_text;
    }

    public String getDescription_editor() {
        return description_editor;
    }

    public void setDescription_editor(String description_editor) {
        this.description_editor = description_editor;
    }

    public String getLink_url() {
        return link_url;
    }

    public void setLink_url(String link_url) {
        this.link_url = link_url;
    }

    public String getThumb_img() {
        return thumb_img;
    }

    public void setThumb_img(String thumb_img) {
        this.thumb_img = thumb_img;
    }
}
