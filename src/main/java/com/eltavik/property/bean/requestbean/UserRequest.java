/*
 * Plain holder pairing an integer code with a UserBean, exposed through getters and setters that
 * do no checking.
 */
package com.eltavik.property.bean.requestbean;

import com.eltavik.property.bean.UserBean;

public class UserRequest {

    private int rs_code;
    private UserBean user;

    public int getRs_code() {
        return rs_code;
    }

    public void setRs_code(int rs_code) {
        this.rs_code = rs_code;
    }

    public UserBean getUser() {
        return user;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }
}
