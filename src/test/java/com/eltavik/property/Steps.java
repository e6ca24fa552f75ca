package com.eltavik.property;

import static org.junit.Assert.assertTrue;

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

    /** The simple class name of the top activity. */
    static String top(Phone phone) {
        return phone.top().getClass().getSimpleName();
    }

    /** Fails unless the printed screen holds each of the texts. */
    static void assertShows(Phone phone, String... texts) {
        String screen = phone.screen();
        for (String text : texts) {
            assertTrue(text + " in\n" + screen, screen.contains(text));
        }
    }
}
