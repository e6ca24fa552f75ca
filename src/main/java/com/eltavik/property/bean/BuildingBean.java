/*
 * Plain holder of a building's id, its name text and the area_id of the area it belongs to.
 */
package com.eltavik.property.bean;

public class BuildingBean {

    private int id;
    private String name_text;
    /**
     * A bare int link to an area, 0 when not set.
     */
    private int area_id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName_text() {
        return name_text;
    }

    public void setName_text(String name_text) {
        this.name_text = name_text;
    }

    public int getArea_id() {
        return area_id;
    }

    public void setArea_id(int area_id) {
        this.area_id = area_id;
    }
}
