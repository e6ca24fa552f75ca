/*
 * Holds four text values (title, time, month and price) for one entry, each set through a setter
 * that returns the instance for chaining.
 */
package com.eltavik.property.bean;

public class CostPriceBean {
    String title;
    String time;
    String month;
    String price;

    public String getTitle() {
        return title;
    }

    public CostPriceBean setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getTime() {
        return time;
    }

    public CostPriceBean setTime(String time) {
        this.time = time;
        return this;
    }

    public String getMonth() {
        return month;
    }

    public CostPriceBean setMonth(String month) {
        this.month = month;
        return this;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Price is kept as a String, so any number formatting or arithmetic happens outside this
     * class.
     */
    public CostPriceBean setPrice(String price) {
        this.price = price;
        return this;
    }
}
