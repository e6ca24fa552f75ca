package com.eltavik.property.bean.requestbean;

/**
 * Answer to a picture upload: the URL the picture is served at.
 */
public class ImageRequest {

    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
