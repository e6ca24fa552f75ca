/*
 * Holds the login background image address and one flag about it. The flag's getter is named
 * isType_boolean, the JavaBean form for a boolean field.
 */
package com.eltavik.property.bean;

/**
 * type_boolean true marks a dark background.
 */
public class LoginBgBean {

    private boolean type_boolean;
    private String bg_img;

    public boolean isType_boolean() {
        return type_boolean;
    }

    public void setType_boolean(boolean type_boolean) {
        this.type_boolean = type_boolean;
    }

    public String getBg_img() {
        return bg_img;
    }

    public void setBg_img(String bg_img) {
        this.bg_img = bg_img;
    }
}
