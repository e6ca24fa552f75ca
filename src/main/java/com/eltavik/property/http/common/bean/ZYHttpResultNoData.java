/*
 * Result holding only a code and a message, defaulting to 200 and empty. The setters chain by
 * returning this.
 */
package com.eltavik.property.http.common.bean;

public class ZYHttpResultNoData {

    int code = 200;
    String msg = "";

    public int getCode() {
        return code;
    }

    public ZYHttpResultNoData setCode(int code) {
        this.code = code;
        return this;
    }

    public String getMsg() {
        return msg;
    }

    public ZYHttpResultNoData setMsg(String msg) {
        this.msg = msg;
        return this;
    }
}
