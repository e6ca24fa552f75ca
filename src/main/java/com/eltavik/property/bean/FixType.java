/*
 * Models a fix category as an int id and a name, and getTypes supplies the fixed pair of
 * categories with ids 1 and 2.
 */
package com.eltavik.property.bean;

import java.util.ArrayList;
import java.util.List;

public class FixType {

    /**
     * id:"1",
     * name:"户内维修",
     */
    private int    id;
    private String name;

    public String getName() {
        return name;
    }

    public FixType setName(String name) {
        this.name = name;
        return this;
    }

    public int getId() {
        return id;
    }

    public FixType setId(int id) {
        this.id = id;
        return this;
    }

    /**
     * Builds a new list on each call, so a caller may change it without affecting what later calls
     * return.
     */
    public static List<FixType> getTypes()
    {
        List<FixType> fixTypes = new ArrayList<>();
        fixTypes.add(new FixType().setName("户内维修").setId(1));
        fixTypes.add(new FixType().setName("公共维修").setId(2));
        return fixTypes;
    }

}
