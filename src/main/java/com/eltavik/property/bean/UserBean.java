/*
 * Holds one user's record together with a list of HouseBean entries. Every field starts with a
 * non-null default, so a fresh object returns empty strings, id 0, sex code 1, role_id -1 and an
 * empty house list instead of null.
 */
package com.eltavik.property.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserBean implements Serializable {
    private int id = 0;
    private String mobile_text = "";
    private String username_text = "";
    private String avatar_img = "";
    private  int sex_select = 1;
    /**
     * Age is kept as a String and defaults to empty, so no numeric check applies.
     */
    private String age_number = "";
    /**
     * role_id starts at -1 rather than 0, so an unset role differs from any role the caller stores
     * as 0.
     */
    private int role_id = -1;
    private String dev_id_text = "";
    private String created_at = "";
    private  String updated_at = "";
    /**
     * Starts as an empty ArrayList, so getHouses stays non-null unless setHouses(null) is called.
     */
    private List<HouseBean> houses = new ArrayList<>();

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMobile_text() {
        return mobile_text;
    }

    public void setMobile_text(String mobile_text) {
        this.mobile_text = mobile_text;
    }

    public String getUsername_text() {
        return username_text;
    }

    public void setUsername_text(String username_text) {
        this.username_text = username_text;
    }

    public String getAvatar_img() {
        return avatar_img;
    }

    public void setAvatar_img(String avatar_img) {
        this.avatar_img = avatar_img;
    }

    public int getSex_select() {
        return sex_select;
    }

    public void setSex_select(int sex_select) {
        this.sex_select = sex_select;
    }

    public String getAge_number() {
        return age_number;
    }

    public void setAge_number(String age_number) {
        this.age_number = age_number;
    }

    public int getRole_id() {
        return role_id;
    }

    public void setRole_id(int role_id) {
        this.role_id = role_id;
    }

    public String getDev_id_text() {
        return dev_id_text;
    }

    public void setDev_id_text(String dev_id_text) {
        this.dev_id_text = dev_id_text;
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

    /**
     * Returns the stored list itself, so a caller that adds or removes houses changes this user's
     * list directly.
     */
    public List<HouseBean> getHouses() {
        return houses;
    }

    /**
     * Stores the given list reference without copying it, so later changes by the caller show
     * here, and null is accepted.
     */
    public void setHouses(List<HouseBean> houses) {
        this.houses = houses;
    }
}
