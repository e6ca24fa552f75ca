/*
 * One reply: the answer text and its time. It is Serializable because FixBean and ReportBean hold
 * lists of it and serialize them along with themselves.
 */
package com.eltavik.property.bean;

import java.io.Serializable;
import java.util.Date;

public class ReplyBean implements Serializable {

    private String answer_text;
    private Date created_at;

    public String getAnswer_text() {
        return answer_text;
    }

    public void setAnswer_text(String answer_text) {
        this.answer_text = answer_text;
    }

    public Date getCreated_at() {
        return created_at;
    }

    public void setCreated_at(Date created_at) {
        this.created_at = created_at;
    }
}
