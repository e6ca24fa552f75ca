/*
 * Drives the repair and complaint forms with photos, then the record and detail screens, as a
 * logged-in user against a stub server reset before each test. Photos are real 8x8 PNG files
 * written to a temporary folder and handed to the phone as camera or gallery results. Views are
 * counted by id among the visible ones. The call helper confirms the title bar's phone dialog and
 * returns the tel URI of the last sent intent. Forms are checked field by field in the order their
 * checks fire.
 */
package com.eltavik.property;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.eltavik.property.application.MyApplication;
import com.eltavik.property.pages.home.fix.FixActivity;
import com.eltavik.property.pages.mine.fix.FixDetialActivity;
import com.eltavik.property.pages.mine.report.ReportDetialActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import startapp.Phone;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Repair and complaint requests with photos, their records and details, and the forms' checks. */
@RunWith(Phone.Runner.class)
@Config(qualifiers = "w360dp-h1280dp-xhdpi")
public class RepairTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Before
    public void reset() {
        StubServer.reset();
    }

    /**
     * Writes an 8x8 ARGB bitmap as PNG into a new temp file; the quality value has no effect for
     * PNG. try-with-resources closes the stream before the file is handed on.
     */
    private File png() throws IOException {
        File file = tmp.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The visible views with that id. */
    private static int count(Phone phone, String id) {
        // Counting only visible views means deleted photo rows drop out of the count.
        int n = 0;
        for (View view : phone.visible()) {
            n += Phone.id(view).equals(id) ? 1 : 0;
        }
        return n;
    }

    /** Confirms the screen's phone dialog and returns the call it places. */
    private static String call(Phone phone) {
        phone.tap("title_right");
        phone.tap("确定");
        // Takes the last sent intent, since earlier intents in the same test are also kept in
        // sent.
        Intent call = phone.sent.get(phone.sent.size() - 1);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        return call.getDataString();
    }

    @Test
    public void repairWithPhotoUploadsThenPostsAndShowsInRecords() throws Exception {
        Phone phone = Steps.login(new Phone());
        phone.start("pages.home.fix.FixActivity");
        // The repair form's title bar dials a fixed service number.
        assertEquals("tel:0571-88880001", call(phone));

        phone.tap("select_house_lin");
        phone.tap("阳光花园1栋1单元101");
        phone.type("title", "阳台漏水");
        phone.tap("select_theme_lin");
        phone.tap("公共维修");
        phone.type("description", "雨天阳台漏水");
        phone.tap("image_add");
        phone.tap("拍照");
        phone.photo(png());
        phone.tap("image_add");
        phone.tap("从相册选择");
        // One camera photo plus two from the gallery give three image rows.
        phone.photo(png(), png());
        assertEquals(3, count(phone, "image"));
        // Each delete takes its own row, also after an earlier row is gone.
        phone.tap("delete", 1);
        // With three rows, deleting index 1 and then the new index 2 leaves one.
        phone.tap("delete", 2);
        assertEquals(1, count(phone, "image"));
        phone.tap("submit");
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // A successful submit closes the form.
        assertFalse(phone.top() instanceof FixActivity);

        phone.start("pages.mine.fix.FixMainActivity");
        // A new repair request lands in the pending tab.
        phone.tap("待解决");
        phone.tap("阳台漏水");
        assertTrue(phone.top() instanceof FixDetialActivity);
        String s = phone.screen();
        assertTrue(s, s.contains("theme AppCompatTextView 公共维修") && s.contains("house AppCompatTextView 阳光花园1栋1单元101"));
        assertEquals(1, count(phone, "image"));
    }

    @Test
    public void complaintWithPhotoUploadsThenPostsAndShowsOnHome() throws Exception {
        Phone phone = Steps.login(new Phone());
        phone.start("pages.home.report.ReportActivity");
        // The complaint form dials the number held in MyApplication.phone.
        assertEquals("tel:" + MyApplication.phone, call(phone));

        phone.tap("select_house_lin");
        phone.tap("阳光花园1栋1单元101");
        // A single space gets the reason past the form's empty check, so the request reaches the
        // server.
        phone.type("reason", " ");
        phone.type("description", "电梯运行噪音大");
        phone.tap("image_add");
        phone.tap("从相册选择");
        phone.photo(png(), png(), png());
        phone.tap("delete", 1);
        phone.tap("delete", 2);
        assertEquals(1, count(phone, "image"));
        // The server refuses a blank reason after the upload; the resubmit sends the photo once.
        phone.tap("submit");
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        phone.type("reason", "电梯噪音");
        phone.tap("submit");
        // The retry with a real reason succeeds.
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // The home feed reloads on POST_REPORT and lists the new complaint.
        phone.tap("电梯噪音");
        assertTrue(phone.top() instanceof ReportDetialActivity);
        String s = phone.screen();
        assertTrue(s, s.contains("work_state AppCompatTextView 待解决") && s.contains("description AppCompatTextView 电梯运行噪音大"));
        assertEquals(1, count(phone, "image"));
    }

    @Test
    public void repairRecordsSplitBySolvedAndShowReplies() {
        Phone phone = Steps.login(new Phone());
        phone.start("pages.mine.fix.FixMainActivity");
        // The solved tab is the one shown first.
        String solved = phone.screen();
        assertTrue(solved.contains("厨房水管漏水") && !solved.contains("楼道灯不亮"));
        phone.tap("待解决");
        String pending = phone.screen();
        assertTrue(pending.contains("楼道灯不亮") && !pending.contains("厨房水管漏水"));

        phone.tap("已解决");
        phone.tap("厨房水管漏水");
        String s = phone.screen();
        // The detail shows both replies of the solved request and its two photos.
        assertTrue(s, s.contains("已安排维修师傅下午上门。") && s.contains("水管已更换，请查看。"));
        assertEquals(2, count(phone, "image"));
    }

    @Test
    public void complaintRecordOpensItsDetail() {
        Phone phone = Steps.login(new Phone());
        phone.start("pages.mine.report.ReportMainActivity");
        phone.tap("垃圾未及时清理");
        assertTrue(phone.top() instanceof ReportDetialActivity);
        String s = phone.screen();
        assertTrue(s, s.contains("东门垃圾桶两天没有清理。") && s.contains("感谢反馈，已安排保洁清理。"));
        // This complaint record has one photo.
        assertEquals(1, count(phone, "image"));
    }

    @Test
    public void formsReportTheFirstMissingFieldInOrder() {
        Phone phone = Steps.login(new Phone());
        phone.start("pages.home.fix.FixActivity");
        phone.tap("submit");
        // Each submit reports only the first missing field, so the fields are filled one at a time
        // in check order.
        assertEquals("请选择户址", ShadowToast.getTextOfLatestToast());
        phone.tap("select_house_lin");
        phone.tap("阳光花园1栋1单元101");
        phone.tap("submit");
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        phone.type("title", "门锁坏了");
        phone.tap("submit");
        assertEquals("请选择主题", ShadowToast.getTextOfLatestToast());
        phone.tap("select_theme_lin");
        phone.tap("户内维修");
        // Only the in-home type offers the price list.
        assertEquals(View.VISIBLE, phone.top().findViewById(R.id.fix_price_lin).getVisibility());
        // With the in-home type chosen, the next missing field reported is the description.
        phone.tap("submit");
        assertEquals("请描述问题", ShadowToast.getTextOfLatestToast());
        phone.tap("select_theme_lin");
        phone.tap("公共维修");
        // Switching to the public type hides the price row again.
        assertEquals(View.GONE, phone.top().findViewById(R.id.fix_price_lin).getVisibility());
        // Leaves the repair form before the complaint form is started.
        phone.back();

        phone.start("pages.home.report.ReportActivity");
        phone.tap("submit");
        assertEquals("请选择户址", ShadowToast.getTextOfLatestToast());
        phone.tap("select_house_lin");
        phone.tap("阳光花园1栋1单元101");
        phone.tap("submit");
        // The complaint form asks for a reason where the repair form asks for a title, then asks
        // for the description.
        assertEquals("请输入原因", ShadowToast.getTextOfLatestToast());
        phone.type("reason", "噪音");
        phone.tap("submit");
        assertEquals("请描述问题", ShadowToast.getTextOfLatestToast());
    }
}
