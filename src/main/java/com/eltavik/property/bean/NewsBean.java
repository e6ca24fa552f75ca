/*
 * Holds one news item's fields plus an isFirst marker. The data fields are private and have void
 * setters. The marker is package-private, defaults to false and has a chaining setter. Because
 * isFirst is not transient, it is serialized along with the data.
 */
package com.eltavik.property.bean;

import java.io.Serializable;
import java.util.Date;

public class NewsBean implements Serializable
{
    private int id;
    private String title_text;
    private String description_editor;
    private int area_id;
    /**
     * Declared with the full java.util.Date name, which is the same type the imported Date refers
     * to in the accessors.
     */
    private java.util.Date created_at;
    private java.util.Date updated_at;
    private String area_name;
    /**
     * Kept as one String, and no splitting or parsing of its contents happens here.
     */
    private  String file_imgarr;
    private  String thumb_img;
    private String url;
    /**
     * Not private, so code in the same package can read or write it without the accessors.
     */
    boolean isFirst = false;


    /**
     * A boolean getter named isFirst, so JavaBeans introspection sees a property named first.
     */
    public boolean isFirst() {
        return isFirst;
    }

    /**
     * Returns this, so it can be chained inside an expression, while every other setter in this
     * class returns void.
     */
    public NewsBean setFirst(boolean first) {
        isFirst = first;
        return this;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public Date getCreated_at() {
        return created_at;
    }

    public void setCreated_at(Date created_at) {
        this.created_at = created_at;
    }

    public Date getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(Date updated_at) {
        this.updated_at = updated_at;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public String getFile_imgarr() {
        return file_imgarr;
    }

    public void setFile_imgarr(String file_imgarr) {
        this.file_imgarr = file_imgarr;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumb_img() {
        return thumb_img;
    }

    public void setThumb_img(String thumb_img) {
        this.thumb_img = thumb_img;
    }
}
