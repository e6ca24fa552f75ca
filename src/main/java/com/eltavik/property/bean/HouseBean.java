/*
 * Holds one house linked to a user: the user's id, name and avatar, the area with both id and
 * name, the building and unit names, the house text and a workflow state. Being Serializable, it
 * can travel in an Intent or Bundle extra.
 */
package com.eltavik.property.bean;

import java.io.Serializable;

/**
 * house_workflow_state is "new", "accepted" or "rejected".
 */
public class HouseBean implements Serializable {

    /**
     * id identifies this record and user_id the user it belongs to; both are 0 when unset.
     */
    private int id;
    private int user_id;
    private String username_text;
    private String avatar_img;
    /**
     * Only the area carries an id. Building and unit arrive as names alone, so they can be shown
     * but not looked up by id from this bean.
     */
    private int area_id;
    private String area_name;
    private String building_name;
    private String unit_name;
    private String house_text;
    /**
     * Kept as plain text, so any comparison against the three states is an exact, case-sensitive
     * string match.
     */
    private String house_workflow_state;

    public int getId() {
        return id;
    }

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

    public String getAvatar_img() {
        return avatar_img;
    }

    public void setAvatar_img(String avatar_img) {
        this.avatar_img = avatar_img;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public String getBuilding_name() {
        return building_name;
    }

    public void setBuilding_name(String building_name) {
        this.building_name = building_name;
    }

    public String getUnit_name() {
        return unit_name;
    }

    public void setUnit_name(String unit_name) {
        this.unit_name = unit_name;
    }

    public String getHouse_text() {
        return house_text;
    }

    public void setHouse_text(String house_text) {
        this.house_text = house_text;
    }

    public String getHouse_workflow_state() {
        return house_workflow_state;
    }

    public void setHouse_workflow_state(String house_workflow_state) {
        this.house_workflow_state = house_workflow_state;
    }
}
