/*
 * Holds one person's record as private fields, each with a getter and a void setter. The object
 * serializes as a whole because every field is a primitive, a String or a Date. The int fields
 * read 0 until set, and the String and Date fields read null until set.
 */
package com.eltavik.property.bean;

import java.io.Serializable;
import java.util.Date;

public class GuyBean implements Serializable
{
    private int id;
    private String name_text;
    /**
     * An int code rather than text; SexBean.getSexList pairs codes 1 and 2 with labels, and an
     * unset value here reads 0.
     */
    private int sex_select;
    /**
     * Age is kept as a String, so no number or range check applies here.
     */
    private String age_text;
    private String standing_text;
    private String job_no_text;
    private String job_type_text;
    private String mobile_text;
    private String description_textarea;
    /**
     * area_id and area_name are stored separately, and nothing in this class keeps them in step.
     */
    private int area_id;
    private String avatar_img;
    private String area_name;
    /**
     * Timestamps are java.util.Date objects here, while LinkBean and UserBean keep theirs as
     * strings.
     */
    private Date created_at;
    private Date updated_at;

    public int getId() {
        return id;
    }

    /**
     * Unlike the chaining setters in BusMessage or CostPriceBean, these return void, so calls
     * cannot be chained.
     */
    public void setId(int id) {
        this.id = id;
    }

    /**
     * Accessor names keep the underscored field names, so JavaBeans introspection sees properties
     * such as name_text.
     */
    public String getName_text() {
        return name_text;
    }

    public void setName_text(String name_text) {
        this.name_text = name_text;
    }

    public int getSex_select() {
        return sex_select;
    }

    public void setSex_select(int sex_select) {
        this.sex_select = sex_select;
    }

    public String getAge_text() {
        return age_text;
    }

    public void setAge_text(String age_text) {
        this.age_text = age_text;
    }

    public String getStanding_text() {
        return standing_text;
    }

    public void setStanding_text(String standing_text) {
        this.standing_text = standing_text;
    }

    public String getJob_no_text() {
        return job_no_text;
    }

    public void setJob_no_text(String job_no_text) {
        this.job_no_text = job_no_text;
    }

    public String getJob_type_text() {
        return job_type_text;
    }

    public void setJob_type_text(String job_type_text) {
        this.job_type_text = job_type_text;
    }

    public String getMobile_text() {
        return mobile_text;
    }

    public void setMobile_text(String mobile_text) {
        this.mobile_text = mobile_text;
    }

    public String getDescription_textarea() {
        return description_textarea;
    }

    public void setDescription_textarea(String description_textarea) {
        this.description_textarea = description_textarea;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public String getAvatar_img() {
        return avatar_img;
    }

    public void setAvatar_img(String avatar_img) {
        this.avatar_img = avatar_img;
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

    /**
     * Stores the caller's Date reference itself, so a later change to that Date object also shows
     * through getCreated_at.
     */
    public void setCreated_at(Date created_at) {
        this.created_at = created_at;
    }

    public Date getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(Date updated_at) {
        this.updated_at = updated_at;
    }
}
