/*
 * Plain holder of a unit's id, its name text and the building_id of the building it belongs to.
 * Like area_id in BuildingBean, that link is a bare int, 0 when unset.
 */
package com.eltavik.property.bean;

public class UnitBean {

    private int id;
    private String name_text;
    private int building_id;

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

    public int getBuilding_id() {
        return building_id;
    }

    public void setBuilding_id(int building_id) {
        this.building_id = building_id;
    }
}
