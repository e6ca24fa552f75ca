/*
 * Holds one bill: an id, a title, the payer's name, the full house text, the bill type, the amount
 * and three times. Being Serializable, a whole bill can go into an Intent or Bundle extra.
 */
package com.eltavik.property.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * A bill for one house over the period start_at to end_at. total_price is text, shown as sent.
 */
public class OrderBean implements Serializable {

    /**
     * The only numeric key in the bean; it is 0 when the response leaves it out.
     */
    private int id;
    private String title_text;
    private String username_text;
    private String house_full_text;
    private String order_type_name;
    /**
     * Being a String, the amount can be shown as-is but would need parsing before any sum or
     * comparison.
     */
    private String total_price;
    /**
     * start_at and end_at bound the billed period. No ordering check between them is made here,
     * and either may be null.
     */
    private Date start_at;
    private Date end_at;
    /**
     * The time the bill was made, separate from the billed period.
     */
    private Date created_at;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle_text() {
        return title_text;
    }

    public void setTitle_text(String title_text) {
        this.title_text = title_text;
    }

    public String getUsername_text() {
        return username_text;
    }

    public void setUsername_text(String username_text) {
        this.username_text = username_text;
    }

    public String getHouse_full_text() {
        return house_full_text;
    }

    public void setHouse_full_text(String house_full_text) {
        this.house_full_text = house_full_text;
    }

    public String getOrder_type_name() {
        return order_type_name;
    }

    public void setOrder_type_name(String order_type_name) {
        this.order_type_name = order_type_name;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public Date getStart_at() {
        return start_at;
    }

    public void setStart_at(Date start_at) {
        this.start_at = start_at;
    }

    public Date getEnd_at() {
        return end_at;
    }

    public void setEnd_at(Date end_at) {
        this.end_at = end_at;
    }

    public Date getCreated_at() {
        return created_at;
    }

    public void setCreated_at(Date created_at) {
        this.created_at = created_at;
    }
}
