/*
 * Exercises the Home and Mine tabs and the web screen through the Phone driver, against a stub
 * server that is reset before each test. Tests move from logged out to logged in with Steps.login.
 * They use restart to check what survives a process restart: the stored user and the chosen
 * default house. A raw HTTP helper signs in a second session and deletes a record, so the next
 * pull shows how the app reacts to data removed elsewhere. Web checks read what the WebView shadow
 * last loaded, not rendered text.
 */
package com.eltavik.property;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ImageView;

import com.eltavik.property.activity.WebActivity;
import com.eltavik.property.application.MyApplication;

import cn.jpush.android.api.JPushInterface;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import startapp.Phone;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Jobs of the Home and Mine tabs and the web page, with the default house and area rules. */
@RunWith(Phone.Runner.class)
@Config(qualifiers = "w360dp-h1280dp-xhdpi")
public class HomeTest {
    /**
     * Shared with opens, opensWeb and assertWeb, so each test must assign it before calling those
     * helpers.
     */
    private Phone phone;

    @Before
    public void reset() {
        StubServer.reset();
    }

    /** Ends the process (its static state goes, stored data stays) and starts the app again from the launcher. */
    static Phone restart(Phone phone) {
        // onCreate reads the stored user and default house again; the new phone closes the old one's screens.
        RuntimeEnvironment.getApplication().onCreate();
        return new Phone();
    }

    @Test
    public void startShowsTabsAndTheDefaultAreaFeedThenTheStoredUsersHouse() {
        phone = new Phone();
        // Steps.top gives the simple class name of the front activity.
        assertEquals("MainActivity", Steps.top(phone));
        // The trailing newline makes the label end right after the area name, so a full house
        // address that starts with that name cannot satisfy it.
        Steps.assertShows(phone, "tab_home AppCompatTextView 首页", "tab_mine AppCompatTextView 我的",
                "house_selete_tx AppCompatTextView 阳光花园\n", "banner Banner", "停水通知",
                "image ScaleImageView355", "小区绿化改造完成");

        Steps.login(phone);
        // After login and a restart without logging in again, the stored default house shows with
        // its bill, repair and complaint rows.
        phone = restart(phone);
        Steps.assertShows(phone, "house_selete_tx AppCompatTextView 阳光花园1栋1单元101", "1月物业费", "楼道灯不亮", "夜间噪音扰民");
    }

    @Test
    public void pickersSetTheDefaultAndReloadAndShortcutsAskForLogin() {
        phone = new Phone();
        // While logged out, each home shortcut must lead to login. Back returns home before the
        // next entry is tried.
        for (String entry : new String[]{"user_bill", "fix", "report", "fix_price_lin", "convient", "message", "news", "guys_lin"}) {
            phone.tap(entry);
            assertEquals(entry, "LoginActivity", Steps.top(phone));
            phone.back();
        }
        phone.tap("house");
        phone.tap("翠湖小区");
        // Picking an area while logged out changes the label and switches the feed to that area's
        // notice.
        Steps.assertShows(phone, "house_selete_tx AppCompatTextView 翠湖小区\n", "停电通知");

        // The default house wins over the area picked while logged out.
        Steps.login(phone);
        // Once logged in, the label and amount belong to the user's default house, not to the area
        // picked before.
        Steps.assertShows(phone, "house_selete_tx AppCompatTextView 阳光花园1栋1单元101", "停水通知", "120.00");
        phone.tap("house");
        phone.tap("翠湖小区A栋1单元302");
        Steps.assertShows(phone, "house_selete_tx AppCompatTextView 翠湖小区A栋1单元302", "停电通知", "98.50");

        // The house picked after login is still shown after a restart, so the choice is stored and
        // not held only in static state.
        phone = restart(phone);
        Steps.assertShows(phone, "house_selete_tx AppCompatTextView 翠湖小区A栋1单元302", "98.50");
    }

    @Test
    public void pullKeepsTheChosenHouseUntilItIsGoneAndTagsFollowTheHouses() throws IOException {
        phone = new Phone();
        Steps.login(phone);
        phone.tap("house");
        phone.tap("翠湖小区A栋1单元302");
        // While house 2 still exists, a pull keeps it as the default.
        phone.pull();
        assertEquals(2, MyApplication.defaultHouse.getId());
        Steps.assertShows(phone, "house_selete_tx AppCompatTextView 翠湖小区A栋1单元302", "98.50");

        deleteFromAnotherPhone("houses/2");
        // After house 2 is deleted elsewhere, this pull clears the default and falls back to the
        // area label and the other house's amount.
        phone.pull();
        assertNull(MyApplication.defaultHouse);
        Steps.assertShows(phone, "house_selete_tx AppCompatTextView 阳光花园\n", "120.00");
        // The push tags are recomputed from what remains: house2 is gone, and the set holds the
        // area tag and the remaining house tags.
        assertEquals(new HashSet<>(Arrays.asList("area1", "house1", "house3", "house4")), JPushInterface.getTags());
    }

    /** The same user, signed in on another phone, deletes a record. */
    private static void deleteFromAnotherPhone(String path) throws IOException {
        // Paths are appended directly, so this base URL must end with a slash.
        String base = System.getProperty("estate.server.url");
        HttpURLConnection in = (HttpURLConnection) new URL(base + "auth/sign_in").openConnection();
        in.setDoOutput(true);
        // Form-encoded sign-in. The response headers carry the session used by the delete below.
        in.getOutputStream().write("mobile_text=13800000000&password=123456".getBytes());
        assertEquals(200, in.getResponseCode());
        HttpURLConnection delete = (HttpURLConnection) new URL(base + path).openConnection();
        delete.setRequestMethod("DELETE");
        // Copying the three auth headers from the sign-in response makes the server treat the
        // DELETE as coming from the same user.
        for (String header : new String[]{"access-token", "client", "uid"}) {
            delete.setRequestProperty(header, in.getHeaderField(header));
        }
        assertEquals(200, delete.getResponseCode());
    }

    @Test
    public void homeRowsOpenBillsDetailsAndWebPages() {
        phone = new Phone();
        // A notice row opens under a generic title, while a news row uses its own title as the
        // page title.
        opensWeb("停水通知", "通知", "<p>本周六上午9点至12点停水。</p>");
        opensWeb("小区绿化改造完成", "小区绿化改造完成", "<p>小区绿化改造完成。</p>");
        phone.tap("image");
        assertWeb("家政保洁八折", "<p>本月家政保洁八折优惠。</p>");

        // The carousel turns by itself: either banner may be in front.
        phone.tap("banner");
        if (phone.screen().contains("社区活动")) {
            // The second banner's page carries an image URL as its loaded data rather than html.
            assertWeb("社区活动", System.getProperty("estate.server.url") + "img/banner2.png");
        } else {
            assertWeb("欢迎入住阳光花园", "<p>物业服务热线24小时在线。</p>");
        }

        Steps.login(phone);
        // Once logged in, the bill, repair and complaint rows open their own screens instead of
        // login.
        opens("1月物业费", "UserBillMainActivity", "缴费账单");
        opens("楼道灯不亮", "FixDetialActivity", "楼道灯不亮");
        opens("夜间噪音扰民", "ReportDetialActivity", "夜间噪音扰民");
    }

    /**
     * Taps a row and checks both the front screen's name and one expected string. It then goes
     * back so the next call starts from home.
     */
    private void opens(String row, String screen, String shows) {
        phone.tap(row);
        assertEquals(row, screen, Steps.top(phone));
        Steps.assertShows(phone, shows);
        phone.back();
    }

    private void opensWeb(String row, String title, String text) {
        phone.tap(row);
        assertWeb(title, text);
    }

    /**
     * Checks the title, then compares the data passed to the last loadDataWithBaseURL call, and
     * finally goes back. A page loaded by URL instead would not pass this check.
     */
    private void assertWeb(String title, String text) {
        assertEquals("WebActivity", Steps.top(phone));
        Steps.assertShows(phone, "title_text AppCompatTextView " + title + "\n");
        assertEquals(text, shadowOf((WebView) phone.top().findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data);
        phone.back();
    }

    @Test
    public void mineShowsTheUserAndOpensEachEntryOrLogin() {
        phone = new Phone();
        phone.tap("tab_mine");
        Steps.assertShows(phone, "name AppCompatTextView 请登陆");
        // This array and screens below are matched by index, so the two must keep the same order.
        String[] entries = {"user_bill", "user_fix", "report", "activity_left_lin", "activity_right_lin", "user_house", "user_link", "mine_top_lin"};
        for (String entry : entries) {
            phone.tap(entry);
            assertEquals(entry, "LoginActivity", Steps.top(phone));
            phone.back();
        }

        Steps.login(phone);
        Steps.assertShows(phone, "name AppCompatTextView 张伟");
        assertNotNull(((ImageView) phone.find("user_image", 1)).getDrawable());
        String[] screens = {"UserBillMainActivity", "FixMainActivity", "ReportMainActivity", "SettingActivity", "MessageActivity",
                "HouseActivity", "LinkMainActivity", "MainActivity"};
        // Logged in, entry i must open screens[i].
        for (int i = 0; i < entries.length; i++) {
            phone.tap(entries[i]);
            assertEquals(entries[i], screens[i], Steps.top(phone));
            // The last entry stays on MainActivity, so it is not followed by back.
            if (i < entries.length - 1) {
                phone.back();
            }
        }
    }

    @Test
    public void webPageLoadsItsUrlUnderItsTitle() {
        phone = new Phone();
        String url = System.getProperty("estate.server.url") + "img/news1.png";
        // Opens WebActivity directly with TITLE and URL extras. settle lets the launch finish
        // before the screen is read.
        phone.top().startActivity(new Intent(phone.top(), WebActivity.class).putExtra("TITLE", "新闻图片").putExtra("URL", url));
        phone.settle();
        Steps.assertShows(phone, "title_text AppCompatTextView 新闻图片\n");
        // With a URL extra the page goes through loadUrl, unlike the home rows, which load data.
        assertEquals(url, shadowOf((WebView) phone.top().findViewById(R.id.webview)).getLastLoadedUrl());
    }
}
