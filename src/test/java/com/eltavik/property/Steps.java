package com.eltavik.property;

import startapp.Phone;

/** Steps the job tests share. */
final class Steps {
    private Steps() {
    }

    /** Logs in with the seed account through LoginActivity, as the Mine tab's login entry does. */
    static Phone login(Phone phone) {
        phone.start("pages.mine.user.LoginActivity");
        phone.type("phone", "13800000000");
        phone.type("password", "123456");
        phone.tap("login");
        return phone;
    }
}
