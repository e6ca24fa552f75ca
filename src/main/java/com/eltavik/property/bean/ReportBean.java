/*
 * Holds one complaint: who filed it, for which house, its text, pictures, state, creation time and
 * replies. It has the same shape as FixBean minus the repair type. Being Serializable, it can be
 * passed whole in an Intent or Bundle extra, provided its reply list implementation is
 * serializable.
 */
package com.eltavik.property.bean;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * picture_imgarr holds image URLs joined by commas; report_workflow_state is "new" or "replied".
 */
public class ReportBean implements Serializable {

    private String title_text;
    private String username;
    private String house_full_text;
    private String description_textarea;
    /**
     * Splitting on commas gives each URL, so "x.jpg,y.jpg,z.jpg" yields three pictures.
     */
    private String picture_imgarr;
    private String report_workflow_state;
    private Date created_at;
    /**
     * getReply hands out this same list, so changes to it show up in the bean. It is null when no
     * replies were set.
     */
    private List<ReplyBean> reply;

    public String getTitle_text() {
        return title_text;
    }

    public void setTitle_text(String title_text) {
        this.title_text = title_text;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getHouse_full_text() {
        return house_full_text;
    }

    public void setHouse_full_text(String house_full_text) {
        this.house_full_text = house_full_text;
    }

    public String getDescription_textarea() {
        return description_textarea;
    }

    public void setDescription_textarea(String description_textarea) {
        this.description_textarea = description_textarea;
    }

    public String getPicture_imgarr() {
        return picture_imgarr;
    }

    public void setPicture_imgarr(String picture_imgarr) {
        this.picture_imgarr = picture_imgarr;
    }

    public String getReport_workflow_state() {
        return report_workflow_state;
    }

    public void setReport_workflow_state(String report_workflow_state) {
        this.report_workflow_state = report_workflow_state;
    }

    public Date getCreated_at() {
        return created_at;
    }

    public void setCreated_at(Date created_at) {
        this.created_at = created_at;
    }

    public List<ReplyBean> getReply() {
        return reply;
    }

    public void setReply(List<ReplyBean> reply) {
        this.reply = reply;
    }
}
