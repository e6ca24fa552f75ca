/*
 * Each test drives the app through Phone by tapping view ids or visible labels and typing into
 * fields, then checks the latest toast, the activity on top and MyApplication's login state.
 * StubServer plays the backend; it is reset before every test, and the SMS codes it sends are read
 * from its static codes map. login opens the login screen directly, while Steps.login signs in the
 * account that the reset screen shows as 13800000000.
 */
package com.eltavik.property;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.eltavik.property.activity.MainActivity;
import com.eltavik.property.application.MyApplication;
import com.eltavik.property.pages.mine.user.SetInfoActivity;
import com.eltavik.property.pages.mine.user.SetPasswordActivity;
import com.eltavik.property.pages.mine.user.SetPasswordNextActivity;
import com.eltavik.property.pages.mine.user.SettingActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import startapp.Phone;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Login, register, settings and password reset, driven as a user. */
@RunWith(Phone.Runner.class)
@Config(qualifiers = "w360dp-h1280dp-xhdpi")
public class AccountTest {
    /**
     * registerAsHost expects registration with this number to succeed after each reset.
     */
    private static final String NEW = "13900000009";

    @Before
    public void seed() {
        // Without the reset, state would carry over: resetPasswordFromSettings changes the
        // password of 13800000000 to 654321, while loginFromMineTab still signs in with 123456.
        StubServer.reset();
    }

    /** The last SMS code the server sent to the number. */
    private static String code(String mobile) {
        // Reads the stub's private static map by reflection; it is keyed by mobile and gives null
        // before any code was sent to that number.
        Map<String, String> codes = ReflectionHelpers.getStaticField(StubServer.class, "codes");
        return codes.get(mobile);
    }

    private static String text(Phone phone, String id) {
        return Phone.text(phone.find(id, 1));
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static void login(Phone phone, String mobile, String password) {
        phone.start("pages.mine.user.LoginActivity");
        phone.type("phone", mobile);
        phone.type("password", password);
        phone.tap("login");
    }

    @Test
    public void loginFromMineTab() {
        Phone phone = new Phone();
        phone.tap("tab_mine");
        phone.tap("请登陆");
        // The login activity is kept before the last tap, since after a successful login it is no
        // longer on top but its result can still be read.
        Activity login = phone.top();
        phone.tap("login");
        assertEquals("请输入手机号", toast());
        phone.type("phone", "13800000000");
        phone.tap("login");
        assertEquals("请输入密码", toast());
        phone.type("password", "654321");
        phone.tap("login");
        // The three refusals come in the order of the checks: empty phone, empty password, then a
        // wrong password.
        assertEquals("手机号或密码错误", toast());
        assertFalse(MyApplication.isLogin());

        phone.type("password", "123456");
        phone.tap("login");
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(phone.top() instanceof MainActivity);
        assertEquals("张伟", text(phone, "name"));
    }

    @Test
    public void registerAsHost() {
        Phone phone = new Phone();
        phone.tap("tab_mine");
        phone.tap("请登陆");
        phone.tap("registe");
        phone.type("phone", NEW);
        phone.tap("next");
        // The code is read only after next, when the stub has stored it for NEW.
        phone.type("edit", code(NEW));
        phone.tap("sumbit");
        phone.type("password", "abc123");
        phone.type("password_again", "abc123");
        phone.tap("next");
        // host is the identity choice that requires an address, unlike custom in
        // setInfoChecksAndWrongCode.
        phone.tap("host");
        phone.tap("area_lin");
        phone.tap("阳光花园");
        phone.tap("building_lin");
        phone.tap("1栋");
        phone.tap("unit_lin");
        phone.tap("1单元");
        phone.type("room", "808");
        phone.type("name", "陈新");
        phone.type("age", "30");
        phone.tap("sex_lin");
        phone.tap("先生");
        phone.tap("submit");

        assertEquals("注册成功", toast());
        assertTrue(phone.top() instanceof MainActivity);
        assertEquals(NEW, MyApplication.getCurrentUser().getMobile_text());
        phone.tap("tab_mine");
        assertEquals("陈新", text(phone, "name"));
        // The host's house was registered with the account.
        phone.tap("user_house");
        // The house line joins community, building, unit and room with no separators.
        assertTrue(phone.screen().contains("阳光花园1栋1单元808"));
    }

    @Test
    public void registerCodeChecks() {
        Phone phone = new Phone();
        phone.start("pages.mine.user.RegisteActivity");
        phone.tap("next");
        assertEquals("请输入手机号", toast());
        phone.type("phone", NEW);
        phone.tap("next");
        // An empty submit is refused by the dialog, which stays open; a wrong code closes it and
        // leaves RegisteActivity on top, with no next screen started.
        phone.tap("sumbit");
        assertEquals("输入为空", toast());
        assertTrue(phone.screen().startsWith("== dialog EditDialog"));
        phone.type("edit", "abc");
        phone.tap("sumbit");
        assertEquals("验证码错误", toast());
        assertTrue(phone.screen().startsWith("== RegisteActivity"));
    }

    @Test
    public void setPasswordChecks() {
        Phone phone = new Phone();
        // Started without extras, so only the local checks run, in the order empty password, empty
        // confirmation, fewer than 6 characters, then mismatch.
        phone.start("pages.mine.user.SetPasswordActivity");
        phone.tap("next");
        assertEquals("请输入密码", toast());
        phone.type("password", "abc12");
        phone.tap("next");
        assertEquals("请确认密码", toast());
        phone.type("password_again", "abc12");
        phone.tap("next");
        assertEquals("密码须大于等于6位", toast());
        phone.type("password", "abc123");
        phone.tap("next");
        assertEquals("两次输入不一致", toast());
        assertTrue(phone.top() instanceof SetPasswordActivity);
        // A confirmation that differs only by a trailing space is accepted.
        phone.type("password_again", "abc123 ");
        phone.tap("next");
        assertTrue(phone.top() instanceof SetInfoActivity);
    }

    @Test
    public void setInfoChecksAndWrongCode() {
        Phone phone = new Phone();
        // Started from the application context, which Android requires to carry
        // FLAG_ACTIVITY_NEW_TASK; the code 000000 is one the stub refuses, as the end of the test
        // shows.
        RuntimeEnvironment.getApplication().startActivity(new Intent(RuntimeEnvironment.getApplication(), SetPasswordActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("phone", NEW).putExtra("code", "000000"));
        phone.settle();
        phone.type("password", "abc123");
        phone.type("password_again", "abc123");
        phone.tap("next");
        phone.tap("submit");
        assertEquals("请输入姓名", toast());
        phone.type("name", "陈新");
        phone.tap("submit");
        assertEquals("请选择您的身份", toast());
        phone.tap("host");
        phone.tap("submit");
        assertEquals("请选择小区", toast());
        phone.tap("unit_lin");
        assertEquals("请先选择楼栋", toast());
        // A tenant needs no address.
        phone.tap("custom");
        assertFalse(phone.screen().contains("area_lin"));
        phone.tap("submit");
        assertEquals("请输入年龄", toast());
        phone.type("age", "30");
        phone.tap("submit");
        assertEquals("请选择性别", toast());
        phone.tap("sex_lin");
        phone.tap("女士");
        // The server refuses the code: both registration screens close.
        phone.tap("submit");
        assertEquals("验证码错误", toast());
        assertTrue(phone.top() instanceof MainActivity);
        assertFalse(MyApplication.isLogin());
    }

    @Test
    public void settingsAvatarUsernameLogout() throws Exception {
        Phone phone = new Phone();
        login(phone, "13800000003", "123456");
        phone.tap("tab_mine");
        phone.tap("设置");
        phone.tap("name");
        phone.type("edit", "赵小敏");
        phone.tap("sumbit");
        assertEquals("赵小敏", text(phone, "name"));

        // The bitmap file is written and closed by try-with-resources before phone.photo hands it
        // to the album pick.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        phone.tap("image");
        phone.tap("从相册选择");
        phone.photo(file);
        // The upload's address names the stub's local server on any port; the dot is escaped so it
        // matches only a literal dot.
        assertTrue(MyApplication.getCurrentUser().getAvatar_img().matches("http://127.0.0.1:\\d+/pictures/1\\.jpg"));

        // Signing in again shows that the server kept both.
        phone.tap("login_out");
        assertEquals("请登陆", text(phone, "name"));
        login(phone, "13800000003", "123456");
        assertEquals("赵小敏", MyApplication.getCurrentUser().getUsername_text());
        assertTrue(MyApplication.getCurrentUser().getAvatar_img().endsWith("/pictures/1.jpg"));
    }

    @Test
    public void usernameLockedByAcceptedOwnHouse() {
        // For the account Steps.login signs in, the settings screen has no chenge_username_for
        // view, and tapping name opens neither a dialog nor another screen.
        Phone phone = Steps.login(new Phone());
        phone.start("pages.mine.user.SettingActivity");
        assertFalse(phone.screen().contains("chenge_username_for"));
        phone.tap("name");
        assertTrue(phone.top() instanceof SettingActivity);
        assertTrue(phone.screen().startsWith("== SettingActivity"));
    }

    @Test
    public void resetPasswordFromSettings() {
        Phone phone = Steps.login(new Phone());
        phone.tap("tab_mine");
        phone.tap("设置");
        phone.tap("resetpassword");
        // The reset screen shows the signed-in number and sends the code to it.
        assertEquals("13800000000", text(phone, "phone"));
        phone.tap("get_ver");
        assertEquals("发送验证码成功", toast());
        // While the countdown runs, the button shows the remaining seconds.
        assertTrue(text(phone, "get_ver").matches("\\d+秒后重试"));
        phone.type("vercode", code("13800000000"));
        phone.tap("next");
        phone.type("password", "654321");
        phone.type("password_again", "654321");
        phone.tap("sumbit");
        assertEquals("重置密码成功", toast());
        assertTrue(phone.top() instanceof SettingActivity);

        phone.tap("login_out");
        // The old password is now refused, and only the new one signs in.
        login(phone, "13800000000", "123456");
        assertEquals("手机号或密码错误", toast());
        phone.type("password", "654321");
        phone.tap("login");
        assertTrue(MyApplication.isLogin());
    }

    @Test
    public void resetPasswordCountdownAndChecks() {
        Phone phone = Steps.login(new Phone());
        phone.start("pages.mine.user.ResetPassWordActivity");
        phone.tap("next");
        assertEquals("请输入验证码", toast());
        phone.tap("get_ver");
        phone.screen();
        // Locked during the countdown: no second code.
        phone.tap("get_ver");
        assertFalse(phone.screen().contains("toast:"));
        // Sixty-one seconds of main-looper time let the countdown finish and the label return to
        // its starting text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", text(phone, "get_ver"));
        phone.tap("get_ver");
        assertTrue(phone.screen().contains("toast: 发送验证码成功"));
        assertTrue(text(phone, "get_ver").matches("\\d+秒后重试"));

        // Picks a code sure to differ from the one sent: 111111 if the stub sent 000000, otherwise
        // 000000.
        phone.type("vercode", code("13800000000").equals("000000") ? "111111" : "000000");
        // next does not check the code; the code is refused only at the final submit, after the
        // password checks pass.
        phone.tap("next");
        phone.tap("sumbit");
        assertEquals("请输入密码", toast());
        // The password checks come in order: empty, under 6 characters, missing confirmation, then
        // mismatch.
        phone.type("password", "12345");
        phone.tap("sumbit");
        assertEquals("密码不得少于6位", toast());
        phone.type("password", "123456");
        phone.tap("sumbit");
        assertEquals("请再次输入密码", toast());
        phone.type("password_again", "1234567");
        phone.tap("sumbit");
        assertEquals("两次输入不一致", toast());
        phone.type("password_again", "123456");
        phone.tap("sumbit");
        assertEquals("验证码错误", toast());
        assertTrue(phone.top() instanceof SetPasswordNextActivity);
    }
}
