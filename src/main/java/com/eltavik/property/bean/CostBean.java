/*
 * Holds one cost line: a title and a price. The price is kept as text, so no number parsing or
 * rounding happens here.
 */
package com.eltavik.property.bean;

public class CostBean {

    private String cost_title_text;
    private String cost_price;

    public String getCost_title_text() {
        return cost_title_text;
    }

    public void setCost_title_text(String cost_title_text) {
        this.cost_title_text = cost_title_text;
    }

    public String getCost_price() {
        return cost_price;
    }

    public void setCost_price(String cost_price) {
        this.cost_price = cost_price;
    }
}
