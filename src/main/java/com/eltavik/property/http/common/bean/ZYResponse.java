package com.eltavik.property.http.common.bean;

/**
 * Error body of a failed request: an app code and a message to show.
 */
public class ZYResponse {

    int rs_code;
    String rs_msn;

    public int getRs_code() {
        return rs_code;
    }

    public void setRs_code(int rs_code) {
        this.rs_code = rs_code;
    }

    public String getRs_msn() {
        return rs_msn;
    }

    public void setRs_msn(String rs_msn) {
        this.rs_msn = rs_msn;
    }
}
