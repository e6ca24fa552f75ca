/*
 * Holds one link record with an owner side (user_id, username_text, mobile_text) and a relation
 * side (relation_user_id with its own name, mobile and avatar), plus relation text, type and
 * workflow state. Every field is an int or a String, so default Java serialization covers the
 * whole object. The timestamps stay raw strings and are never parsed here.
 */
package com.eltavik.property.bean;

import java.io.Serializable;

public class LinkBean implements Serializable
{
    private int id;
    private int user_id;
    private String username_text;
    private String mobile_text;
    private String relation_text;
    /**
     * The workflow state is free text, and no set of allowed values is enforced in this class.
     */
    private String  relation_workflow_state;
    private String relation_type_text;
    /**
     * Reads 0 until set, so a stored 0 cannot be told apart from an id that was never filled in.
     */
    private int relation_user_id;
    private String relation_username_text;
    private String relation_mobile_text;
    private String relation_avatar_img;
    /**
     * created_at and updated_at are plain strings, so any ordering or date comparison needs
     * parsing by the caller.
     */
    private String created_at;
    private String updated_at;

    public int getId() {
        return id;
    }

    /**
     * Setters return void, so each field is set in its own statement, unlike the chaining setFirst
     * in NewsBean.
     */
    public void setId(int id) {
        this.id = id;
    }

    public int getUser_id() {
        return user_id;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public String getUsername_text() {
        return username_text;
    }

    public void setUsername_text(String username_text) {
        this.username_text = username_text;
    }

    public String getMobile_text() {
        return mobile_text;
    }

    public void setMobile_text(String mobile_text) {
        this.mobile_text = mobile_text;
    }

    public String getRelation_text() {
        return relation_text;
    }

    public void setRelation_text(String relation_text) {
        this.relation_text = relation_text;
    }

    public String getRelation_workflow_state() {
        return relation_workflow_state;
    }

    public void setRelation_workflow_state(String relation_workflow_state) {
        this.relation_workflow_state = relation_workflow_state;
    }

    public String getRelation_type_text() {
        return relation_type_text;
    }

    public void setRelation_type_text(String relation_type_text) {
        this.relation_type_text = relation_type_text;
    }

    public int getRelation_user_id() {
        return relation_user_id;
    }

    public void setRelation_user_id(int relation_user_id) {
        this.relation_user_id = relation_user_id;
    }

    public String getRelation_username_text() {
        return relation_username_text;
    }

    public void setRelation_username_text(String relation_username_text) {
        this.relation_username_text = relation_username_text;
    }

    public String getRelation_mobile_text() {
        return relation_mobile_text;
    }

    public void setRelation_mobile_text(String relation_mobile_text) {
        this.relation_mobile_text = relation_mobile_text;
    }

    public String getRelation_avatar_img() {
        return relation_avatar_img;
    }

    public void setRelation_avatar_img(String relation_avatar_img) {
        this.relation_avatar_img = relation_avatar_img;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }
}
