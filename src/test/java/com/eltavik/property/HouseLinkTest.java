/*
 * Drives the house and link screens from the Mine tab as a logged-in user, against a stub server
 * reset before each test. Small helpers read the latest toast and the text of a view's first
 * match. Another helper counts matches of a key by probing find with a growing index until it
 * throws. Tests cover deleting and adding houses, the chained area, building and unit pickers with
 * their checks, and editing, accepting, refusing and removing links. Each change is checked on
 * screen and, where it matters, in the app's static house state.
 */
package com.eltavik.property;

import com.eltavik.property.application.MyApplication;
import com.eltavik.property.bean.HouseBean;
import com.eltavik.property.pages.mine.house.HouseActivity;
import com.eltavik.property.pages.mine.link.AddLinkActivity;
import com.eltavik.property.pages.mine.link.LinkMainActivity;

import java.util.NoSuchElementException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import startapp.Phone;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Houses and links, driven as a user. */
@RunWith(Phone.Runner.class)
@Config(qualifiers = "w360dp-h1280dp-xhdpi")
public class HouseLinkTest {
    @Before
    public void seed() {
        StubServer.reset();
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private static String text(Phone phone, String id) {
        // Phone.text reads the text of the first view matching id.
        return Phone.text(phone.find(id, 1));
    }

    /**
     * find uses a 1-based index and throws NoSuchElementException past the last match. With two
     * matches, probes 1 and 2 succeed, probe 3 throws, and 2 is returned; with no match the result
     * is 0.
     */
    private static int count(Phone phone, String key) {
        int n = 0;
        try {
            while (true) {
                phone.find(key, n + 1);
                n++;
            }
        } catch (NoSuchElementException e) {
            return n;
        }
    }

    /**
     * Switches to the Mine tab first so the entry id is looked up there. It returns the same phone
     * so the call can be chained.
     */
    private static Phone openMine(Phone phone, String entry) {
        phone.tap("tab_mine");
        phone.tap(entry);
        return phone;
    }

    @Test
    public void housesDeleteAndAdd() {
        Phone phone = openMine(Steps.login(new Phone()), "user_house");
        String list = phone.screen();
        for (String h : new String[]{"阳光花园1栋1单元101", "翠湖小区A栋1单元302", "阳光花园2栋1单元502", "阳光花园1栋2单元201"}) {
            assertTrue(h, list.contains(h));
        }
        // Row 3's delete opens a confirm dialog titled for house deletion; confirming removes that
        // row's house.
        phone.tap("left_img", 3);
        assertEquals("删除房产", text(phone, "title"));
        phone.tap("确定");
        assertEquals("删除成功", toast());
        assertFalse(phone.screen().contains("阳光花园2栋1单元502"));
        // The linked user's house now in that row offers no delete.
        phone.tap("left_img", 3);
        // The screen dump still begins with the HouseActivity header, so no dialog came to the
        // front.
        assertTrue(phone.screen().startsWith("== HouseActivity"));

        // Adding a house walks the area, building and unit pickers in that order, because each
        // picker depends on the one before it.
        phone.tap("+ 添加房屋");
        phone.tap("area_lin");
        phone.tap("翠湖小区");
        phone.tap("building_lin");
        phone.tap("A栋");
        phone.tap("unit_lin");
        phone.tap("1单元");
        phone.type("room", "902");
        phone.tap("submit");
        assertEquals("提交成功", text(phone, "title"));
        phone.tap("确定");
        assertTrue(phone.top() instanceof HouseActivity);
        assertTrue(phone.screen().contains("翠湖小区A栋1单元902"));
        // The added house is listed with a pending-review status.
        assertEquals("待审核", text(phone, "status"));
    }

    @Test
    public void deleteOnlyOwnConfirmedAndDefaultMoves() {
        Phone phone = openMine(Steps.login(new Phone()), "user_house");
        // House 1 is the default at the start.
        assertEquals(1, MyApplication.defaultHouse.getId());
        // A linked user's house has no delete action.
        phone.tap("left_img", 4);
        assertTrue(phone.screen().startsWith("== HouseActivity"));
        phone.tap("left_img", 1);
        // Cancelling the dialog and then pulling leaves both the house and the default unchanged.
        phone.tap("取消");
        phone.pull();
        assertTrue(phone.screen().contains("阳光花园1栋1单元101"));
        assertEquals(1, MyApplication.defaultHouse.getId());

        phone.tap("left_img", 1);
        phone.tap("确定");
        assertFalse(phone.screen().contains("阳光花园1栋1单元101"));
        // Deleting the default house moves the default to house 2.
        assertEquals(2, MyApplication.defaultHouse.getId());
    }

    @Test
    public void addHouseCascade() {
        Phone phone = Steps.login(new Phone());
        phone.start("pages.mine.house.AddHouseActivity");
        phone.tap("submit");
        // The checks fire in picker order: area first, building needs an area, unit needs a
        // building, and room is checked last.
        assertEquals("请选择小区", toast());
        phone.tap("building_lin");
        assertEquals("请先选择小区", toast());
        phone.tap("area_lin");
        phone.tap("阳光花园");
        phone.tap("unit_lin");
        assertEquals("请先选择楼栋", toast());
        phone.tap("building_lin");
        phone.tap("1栋");
        phone.tap("unit_lin");
        phone.tap("1单元");
        phone.tap("submit");
        assertEquals("请输入门牌号", toast());

        // A new area clears the building and unit, and offers only its own buildings.
        phone.tap("area_lin");
        phone.tap("翠湖小区");
        // Changing the area puts the building and unit labels back to their placeholders.
        assertEquals("请选择栋数", text(phone, "building_tx"));
        assertEquals("请选择单元", text(phone, "unit_tx"));
        phone.type("room", "902");
        phone.tap("submit");
        // With the room filled in, the now-missing building is what gets reported.
        assertEquals("请选择楼栋", toast());
        phone.tap("building_lin");
        String popup = phone.screen();
        assertTrue(popup.contains("A栋"));
        // The building popup lists only the new area's buildings.
        assertFalse(popup.contains("1栋"));
    }

    @Test
    public void linksEditRemarkAndAccept() {
        Phone phone = openMine(Steps.login(new Phone()), "user_link");
        assertEquals("王芳", text(phone, "name"));
        assertEquals("妻子", text(phone, "beizhu"));
        // Tapping the name opens the remark editor; sumbit is the id used on that screen.
        phone.tap("王芳");
        phone.type("edit", "爱人");
        phone.tap("sumbit");
        assertEquals("修改成功", toast());
        assertEquals("爱人", text(phone, "beizhu"));

        phone.tap("等待绑定");
        // Accepting asks for confirmation, then moves the link out of the pending tab.
        phone.tap("同意绑定");
        assertEquals("确认绑定", text(phone, "title"));
        phone.tap("确定");
        assertEquals("绑定成功", toast());
        assertFalse(phone.screen().contains("李强"));
        phone.tap("已绑定");
        // The bound tab now holds two unbind buttons: the link that was already there plus the one
        // just accepted.
        assertEquals(2, count(phone, "取消绑定"));
    }

    @Test
    public void linksUnbindAndRefuse() {
        Phone phone = openMine(Steps.login(new Phone()), "user_link");
        // Unbinds the first bound link.
        phone.tap("取消绑定");
        phone.tap("确定");
        assertEquals("取消成功", toast());
        assertFalse(phone.screen().contains("王芳"));
        // Her house is no longer among the user's houses.
        for (HouseBean h : MyApplication.getUserHouses()) {
            // Each remaining house must carry user id 1, so none of the unbound link's houses is
            // left.
            assertTrue(h.getUser_id() == 1);
        }

        phone.tap("等待绑定");
        // Only a received link can be refused; one the user sent can be given up.
        assertEquals(1, count(phone, "拒绝绑定"));
        assertEquals(1, count(phone, "放弃绑定"));
        // Refusing shows the same toast as unbinding and removes the received request.
        phone.tap("拒绝绑定");
        phone.tap("确定");
        assertEquals("取消成功", toast());
        assertFalse(phone.screen().contains("李强"));
        phone.tap("放弃绑定");
        phone.tap("确定");
        // Giving up the sent request removes it. No toast is checked here.
        assertFalse(phone.screen().contains("赵敏"));
    }

    @Test
    public void addLink() {
        Phone phone = new Phone();
        // Logs in through the form as another account instead of using Steps.login.
        phone.start("pages.mine.user.LoginActivity");
        phone.type("phone", "13800000001");
        phone.type("password", "123456");
        phone.tap("login");
        openMine(phone, "user_link");
        phone.tap("+ 添加关联");
        phone.type("phone", "13800000002");
        phone.tap("link_type");
        phone.tap("租客");
        phone.type("beizhu", "楼下邻居");
        phone.tap("submit");
        assertEquals("提交申请成功", toast());
        assertTrue(phone.top() instanceof LinkMainActivity);
        // The stub server's static db is read by reflection to prove the remark reached the server
        // and not only the screen.
        assertTrue(ReflectionHelpers.getStaticField(StubServer.class, "db").toString().contains("楼下邻居"));
        phone.tap("等待绑定");
        assertEquals("李强", text(phone, "name"));
        // The new request shows in the pending tab, marked as one this user sent.
        assertEquals("主动关联", text(phone, "forced"));
    }

    @Test
    public void addLinkChecks() {
        Phone phone = Steps.login(new Phone());
        phone.start("pages.mine.link.AddLinkActivity");
        phone.tap("submit");
        assertEquals("请输入手机号码", toast());
        // Ten digits fail the format check, while the eleven digits below pass it.
        phone.type("phone", "1380000000");
        phone.tap("submit");
        assertEquals("请输入正确的手机号码", toast());
        phone.type("phone", "13800000009");
        phone.tap("submit");
        assertEquals("请选择所属关系", toast());
        phone.tap("link_type");
        phone.tap("亲属");
        phone.tap("submit");
        // The last check is the server's: the number is well formed but unregistered, and the form
        // stays open.
        assertEquals("该手机号未注册", toast());
        assertTrue(phone.top() instanceof AddLinkActivity);
    }
}
