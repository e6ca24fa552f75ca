/*
 * Holds a name, an address and a telephone as three package-private strings with getters and void
 * setters, and serializes whole since all fields are strings.
 */
package com.eltavik.property.bean;

import java.io.Serializable;

public class ServiceBean implements Serializable {

    String name_text;
    String address_textarea;
    String telephone_text;

    public String getName_text() {
        return name_text;
    }

    public void setName_text(String name_text) {
        this.name_text = name_text;
    }

    public String getAddress_textarea() {
        return address_textarea;
    }

    public void setAddress_textarea(String address_textarea) {
        this.address_textarea = address_textarea;
    }

    public String getTelephone_text() {
        return telephone_text;
    }

    /**
     * The parameter is named telephone, but it writes the telephone_text field.
     */
    public void setTelephone_text(String telephone) {
        this.telephone_text = telephone;
    }
}
