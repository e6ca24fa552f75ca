/*
 * Holds a single telephone number as text, with no format checks.
 */
package com.eltavik.property.bean;

public class FixPhoneBean {

    private String telephone_text;

    public String getTelephone_text() {
        return telephone_text;
    }

    public void setTelephone_text(String telephone_text) {
        this.telephone_text = telephone_text;
    }
}
