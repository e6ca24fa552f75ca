/*
 * Pairs an int sex code with a display label, and getSexList builds a new two-entry list with
 * codes 1 and 2.
 */
package com.eltavik.property.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SexBean implements Serializable {
    /**
     * Defaults are an empty label and code 1, so a bare new SexBean() carries the same code as the
     * first list entry.
     */
    String text = "";
    int sex = 1;

    public static List<SexBean> getSexList() {
        List<SexBean> sexBeans = new ArrayList<>();
        sexBeans.add(new SexBean().setSex(1).setText("先生"));
        sexBeans.add(new SexBean().setSex(2).setText("女士"));
        return sexBeans;
    }

    public String getText() {
        return text;
    }

    public SexBean setText(String text) {
        this.text = text;
        return this;
    }

    public int getSex() {
        return sex;
    }

    public SexBean setSex(int sex) {
        this.sex = sex;
        return this;
    }
}
