/*
 * Holds one notice: a title, a body text, the area name and the time it was created.
 */
package com.eltavik.property.bean;

import java.util.Date;

public class MessageBean {

    private String title_text;
    private String description_editor;
    private String area_name;
    /**
     * A Date, so turning the server's time text into it is left to whatever parses the response.
     * It stays null when the field is absent.
     */
    private Date created_at;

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

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public Date getCreated_at() {
        return created_at;
    }

    public void setCreated_at(Date created_at) {
        this.created_at = created_at;
    }
}
