package com.eltavik.property.http.common.bean;

import java.util.List;

/**
 * One page of a list: the items and the number of pages.
 */
public class ZYHttpListResult<T> {

    List<T> list;
    int total_page;

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list;
    }

    public int getTotal_page() {
        return total_page;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }
}
