/*
 * Generic result holding rs_code and a data map. getCode/setCode and getRs_code/setRs_code read
 * and write the same rs_code field.
 */
package com.eltavik.property.http.common.bean;

import java.util.Map;

public class ZYHttpResult<T> {

    int rs_code = 0;
    Map<String, T> data;

    public int getCode() {
        return rs_code;
    }

    public void setCode(int code) {
        rs_code = code;
    }

    public int getRs_code() {
        return rs_code;
    }

    public void setRs_code(int rs_code) {
        this.rs_code = rs_code;
    }
}
