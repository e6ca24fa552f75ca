/*
 * Carries one event as a serializable holder of a message string, an arbitrary payload object and
 * a boolean flag. Each setter returns the same instance, so a message can be built in one chained
 * expression. The public string constants are message values kept alongside it, and each
 * constant's value equals its own name.
 */
package com.eltavik.property.bean;

import java.io.Serializable;

public class BusMessage implements Serializable{

    /**
     * Defaults to the empty string, so getMessage returns null only after an explicit
     * setMessage(null).
     */
    String message = "";
    /**
     * Starts as a fresh plain Object, not null, so an unset payload still passes a null check.
     */
    Object bean =  new Object();
    boolean  flag = false;

    public String getMessage() {
        return message;
    }

    /**
     * Returns this so calls can chain, e.g. new
     * BusMessage().setMessage(LOGIN_SUCCESS).setFlag(true).
     */
    public BusMessage setMessage(String message) {
        this.message = message;
        return  this;
    }

    public Object getBean() {
        return bean;
    }

    public BusMessage setBean(Object bean) {
        this.bean = bean;
        return  this;
    }

    public boolean isFlag() {
        return flag;
    }

    public BusMessage setFlag(boolean flag) {
        this.flag = flag;
        return  this;
    }

    /**
     * Each constant's text equals its own name, so comparing getMessage() against these with
     * equals matches by value.
     */
    public static final String LOGIN_SUCCESS = "LOGIN_SUCCESS";
    public static final String LOGIN_OUT = "LOGIN_OUT";
    public static final String CODE_WRONG = "CODE_WRONG";
    public static final String GET_AREAS_SUCCESS = "GET_AREAS_SUCCESS";

    public static final String REFRESH_FIX = "REFRESH_FIX";
    public static final String REFRESH_REPORT = "REFRESH_REPORT";
    public static final String POST_REPORT = "POST_REPORT";
    public static final String POST_FIX = "POST_FIX";
    public static final String REFRESH_ORDER = "REFRESH_ORDER";

    public static final String HOME_ERROR = "HOME_ERROR";
    public static final String HOUSE_CHANGE = "HOUSE_CHANGE";
    public static final String DEFAULT_CHANGE = "DEFAULT_CHANGE";
    public static final String USER_NAME_CHANGE = "USER_NAME_CHANGE";
    public static final String USER_IMAGE_CHANGE = "USER_IMAGE_CHANGE";
    public static final String REFRESH_MESSAGE = "REFRESH_MESSAGE";

    public static final String REFRESH_LINK = "REFRESH_LINK";
    public static final String ACCEPT_LINK = "ACCEPT_LINK";
    public static final String ADD_LINK = "ADD_LINK";

}
