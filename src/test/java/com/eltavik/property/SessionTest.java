/*
 * Drives the app on the Phone harness against StubServer to check the login session from end to
 * end: headers on requests and logging in again after a rejected one, the push alias and tags set
 * at login and cleared at logout, and the toasts for errors the server reports. The last test
 * skips the screens and feeds exceptions straight to a ZYProgressSubscriber through assertFailure,
 * checking the code and text each one becomes.
 */
package com.eltavik.property;

import android.app.Activity;

import com.eltavik.property.application.MyApplication;
import com.eltavik.property.application.TokenUtil;
import com.eltavik.property.http.common.ZYProgressSubscriber;
import com.eltavik.property.http.common.ZYResponseError;
import com.eltavik.property.tools.SharedPreferenceUtil;

import cn.jpush.android.api.JPushInterface;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.HashSet;

import okhttp3.ResponseBody;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import retrofit2.HttpException;
import retrofit2.Response;
import startapp.Phone;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The session (token headers, 401, login, register, logout), the push alias and tags, and the error texts. */
@RunWith(Phone.Runner.class)
@Config(qualifiers = "w360dp-h1280dp-xhdpi")
public class SessionTest {
    /**
     * Exact texts, compared by equality with getErrorResponse in assertFailure, so a one-character
     * change in the app's text fails the test.
     */
    private static final String NETWORK = "网络链接失败，请稍后再试";
    private static final String SERVER = "服务器错误，请稍后再试";
    private Phone phone;

    /**
     * JUnit runs this before every test method, so each test starts right after
     * StubServer.reset().
     */
    @Before
    public void reset() {
        StubServer.reset();
    }

    @Test
    public void requestsSendTheSavedHeadersAndA401AsksForLoginAgain() {
        phone = new Phone();
        Steps.login(phone);
        phone.tap("tab_mine");
        phone.tap("user_house");
        Steps.assertShows(phone, "翠湖小区A栋1单元302");
        phone.back();

        // Resetting in the middle of the test is what makes the next request come back rejected:
        // the test expects the saved login to no longer pass.
        StubServer.reset();
        phone.tap("user_house");
        // The rejected request moves the app to LoginActivity and shows the expiry toast, and
        // logging in from there returns to HouseActivity.
        assertEquals("LoginActivity", Steps.top(phone));
        Steps.assertShows(phone, "toast: 登录过期，请您重新登录");
        phone.type("phone", "13800000000");
        phone.type("password", "123456");
        phone.tap("login");
        assertEquals("HouseActivity", Steps.top(phone));
        // The pull refreshes the house screen, so the address has to arrive through a new request
        // after the new login.
        phone.pull();
        Steps.assertShows(phone, "翠湖小区A栋1单元302");
    }

    @Test
    public void aliasAndTagsFollowLoginAndLogoutClearsTheSession() {
        phone = new Phone();
        Steps.login(phone);
        assertEquals("dev1", JPushInterface.getAlias());
        // Compared as sets, so the order of the tags doesn't matter. Set.equals also works on the
        // unmodifiable view that getTags returns.
        assertEquals(new HashSet<>(Arrays.asList("area1", "area2", "house1", "house2", "house3", "house4")), JPushInterface.getTags());

        phone.tap("tab_mine");
        phone.tap("activity_left_lin");
        phone.tap("login_out");
        assertEquals("MainActivity", Steps.top(phone));
        Steps.assertShows(phone, "name AppCompatTextView 请登陆");
        // After logout the alias is the empty string rather than null, and the app's in-memory
        // login state and its stored userinfo entries are all expected to be cleared.
        assertEquals("", JPushInterface.getAlias());
        assertTrue(JPushInterface.getTags().isEmpty());
        assertFalse(MyApplication.isLogin());
        assertNull(MyApplication.defaultHouse);
        assertEquals("", TokenUtil.getAccess_token());
        assertNull(SharedPreferenceUtil.get("userinfo", "user"));
        assertNull(SharedPreferenceUtil.get("userinfo", "token"));
    }

    @Test
    public void serverErrorsShowTheServersText() {
        phone = new Phone();
        // Starts LoginActivity directly, without logging in first, so the refused password reaches
        // the server.
        phone.start("pages.mine.user.LoginActivity");
        phone.type("phone", "13800000000");
        phone.type("password", "000000");
        phone.tap("login");
        Steps.assertShows(phone, "toast: 手机号或密码错误");

        phone.start("pages.mine.user.RegisteActivity");
        phone.type("phone", "13900000098");
        phone.tap("next");
        phone.type("edit", "wrong");
        phone.tap("sumbit");
        Steps.assertShows(phone, "toast: 验证码错误");
    }

    @Test
    public void subscriberMapsEachFailureToItsText() {
        phone = new Phone();
        Activity main = phone.top();
        // Each case is passed as exception, expected code and expected text. The three connection
        // failures all give code 500 with the network text.
        assertFailure(main, new ConnectException(), 500, NETWORK);
        assertFailure(main, new UnknownHostException(), 500, NETWORK);
        assertFailure(main, new SocketTimeoutException(), 500, NETWORK);
        assertFailure(main, new ZYResponseError().setErrorCode(404), 404, NETWORK);
        assertFailure(main, new ZYResponseError().setErrorCode(500), 500, SERVER);
        // An exception that is none of the kinds above gives code 0 with the server text.
        assertFailure(main, new IllegalStateException(), 0, SERVER);
        // For a retrofit HttpException the expected text is the raw response body, JSON included,
        // not a field taken out of it.
        assertFailure(main, new HttpException(Response.error(403, ResponseBody.create(null, "{\"rs_msn\":\"无权\"}"))),
                403, "{\"rs_msn\":\"无权\"}");

        // A 401 asks for login again: for result 514 from the main screen, 999 from any other.
        assertFailure(main, new ZYResponseError().setErrorCode(401).setErrorResponse("请先登录"), 401, "请先登录");
        // Robolectric removes the intent it returns here, so only the start caused by the 401
        // above is read.
        IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(514, login.requestCode);
        // Keeps only what follows the last dot. For example,
        // "com.eltavik.property.pages.mine.user.LoginActivity" becomes "LoginActivity".
        assertEquals("LoginActivity", login.intent.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        // Puts a screen other than the main one on top, to check the second request code.
        phone.start("pages.mine.user.LoginActivity");
        Activity other = phone.top();
        // With no error response set, the text is expected to be the empty string.
        assertFailure(other, new ZYResponseError().setErrorCode(401), 401, "");
        assertEquals(999, shadowOf(other).getNextStartedActivityForResult().requestCode);
    }

    private static void assertFailure(Activity context, Throwable failure, int code, String text) {
        // A one-element array, because the anonymous subclass can only capture effectively final
        // locals but still has to hand the error back. If onErrorH is never called, got[0] stays
        // null and the checks below fail with a NullPointerException.
        ZYResponseError[] got = new ZYResponseError[1];
        new ZYProgressSubscriber<Object>(context, false, true) {
            @Override
            public void onSuccess(Object o) {
            }

            @Override
            public void onErrorH(ZYResponseError error) {
                got[0] = error;
            }
        }.onError(failure);
        // The exception's toString is the message, so a failing check names the case that broke.
        assertEquals(failure.toString(), code, got[0].getErrorCode());
        assertEquals(failure.toString(), text, got[0].getErrorResponse());
    }
}
