/*
 * Plain holder of an area's numeric id and its name text, with no checks.
 */
package com.eltavik.property.bean;

public class AreaBean {

    private int id;
    private String name_text;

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
}
