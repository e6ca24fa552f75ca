/*
 * Checks the list screens behind the home shortcuts and the paging they share, against a stub
 * server reset before each test. Row counts come from the adapter of the first RecyclerView, and
 * page text from the html last loaded into the WebView. Paged lists show ten rows first and add
 * the rest on phone.more(). The last test takes six screens through more until the no-more-data
 * toast, then pulls and expects the first page's count again.
 */
package com.eltavik.property;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.eltavik.property.activity.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;

import startapp.Phone;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home shortcuts' list screens, and the paging rules the paged lists share. */
@RunWith(Phone.Runner.class)
@Config(qualifiers = "w360dp-h1280dp-xhdpi")
public class ListsTest {
    @Before
    public void reset() {
        StubServer.reset();
    }

    /** Rows in the adapter of the screen's first list. */
    private static int rows(Phone phone) {
        // Counts adapter items rather than views on screen, so rows outside the visible area are
        // counted too.
        return ((RecyclerView) phone.find("recyclerview", 1)).getAdapter().getItemCount();
    }

    /** The html the front WebActivity loaded. */
    private static String web(Phone phone) {
        assertTrue(phone.top() instanceof WebActivity);
        return shadowOf((WebView) phone.top().findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void servicesPageOnAndCallAfterConfirm() {
        Phone phone = new Phone();
        phone.start("pages.home.convient.ConvientActivity");
        assertEquals(10, rows(phone));
        phone.more();
        // The first page holds 10 rows and more adds the remaining 2, for 12.
        assertEquals(12, rows(phone));
        assertTrue(phone.screen().contains("家政保洁"));

        // Tapping the second row's phone only asks for confirmation, so no intent is sent yet.
        phone.tap("phone", 2);
        assertTrue(phone.screen().contains("是否拨打电话: 13900000002"));
        assertTrue(phone.sent.isEmpty());
        phone.tap("确定");
        // Confirming sends ACTION_CALL with a tel: URI built from that row's number.
        Intent call = phone.sent.get(0);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:13900000002", call.getDataString());
    }

    @Test
    public void noticeRowOpensItsText() {
        Phone phone = new Phone();
        phone.start("pages.home.message.MessageActivity");
        assertEquals(10, rows(phone));
        phone.more();
        // The second page adds a single row, giving 11.
        assertEquals(11, rows(phone));
        String list = phone.screen();
        // The list holds the default area's notices and leaves out a notice that belongs to
        // another area.
        assertTrue(list.contains("停水通知") && list.contains("电梯检修") && !list.contains("停电通知"));
        phone.tap("物业费缴纳提醒");
        assertEquals("通知", Phone.text(phone.find("title_text", 1)));
        assertTrue(web(phone).contains("请于月底前缴纳"));
    }

    @Test
    public void messageCentreHasFourTabs() {
        Phone phone = new Phone();
        phone.start("pages.home.message.MessageMainActivity");
        String[] tabs = {"缴费账单", "消息推送", "维修信息", "投诉信息"};
        // Tabs are tapped from last to first, so each tap starts from a different page. Index i of
        // the array is the pager position expected.
        for (int i = tabs.length - 1; i >= 0; i--) {
            phone.tap(tabs[i]);
            assertEquals(i, ((ViewPager) phone.find("viewpager", 1)).getCurrentItem());
        }
    }

    @Test
    public void newsPageOnAndRowOpensItsText() {
        Phone phone = new Phone();
        phone.start("pages.home.news.NewsActivity");
        assertEquals(10, rows(phone));
        phone.more();
        assertEquals(12, rows(phone));
        phone.tap("春节物业服务安排");
        assertEquals("春节物业服务安排", Phone.text(phone.find("title_text", 1)));
        assertTrue(web(phone).contains("春节物业服务安排。"));
    }

    @Test
    public void staffOfTheDefaultArea() {
        Phone phone = new Phone();
        phone.start("pages.home.guys.GuysActivity");
        String s = phone.screen();
        assertTrue(s.contains("name AppCompatTextView 刘明") && s.contains("job_type AppCompatTextView 维修工"));
        assertTrue(s.contains("sex AppCompatTextView 女") && s.contains("phone AppCompatTextView 13700000002"));
        // Only the default area's staff are listed; another worker is absent.
        assertFalse(s.contains("周丽"));
    }

    @Test
    public void repairPricesOfTheDefaultArea() {
        Phone phone = new Phone();
        phone.start("pages.home.fix.FixPriceActivity");
        assertEquals(4, rows(phone));
        String s = phone.screen();
        // The price list has four rows for the default area and leaves out a price that is not in
        // this area's list.
        assertTrue(s.contains("疏通下水道") && s.contains("price AppCompatTextView ¥50") && !s.contains("¥35"));
    }

    @Test
    public void pagedListsStopAtTheEndAndRefreshReplaces() {
        Phone phone = Steps.login(new Phone());
        String[] screens = {"pages.home.convient.ConvientActivity", "pages.home.news.NewsActivity",
                "pages.home.message.MessageActivity", "pages.home.bill.UserBillMainActivity",
                "pages.mine.fix.FixMainActivity", "pages.mine.report.ReportMainActivity"};
        for (String screen : screens) {
            phone.start(screen);
            int first = rows(phone);
            assertTrue(screen, first > 0);
            String toasts = "";
            // Up to three more calls are made, stopping once the screen dump shows the toast that
            // there is no more data.
            for (int i = 0; i < 3 && !toasts.contains("没有更多数据"); i++) {
                phone.more();
                toasts = phone.screen();
            }
            assertTrue(screen, toasts.contains("toast: 没有更多数据"));
            // A pull replaces the list with the first page instead of appending to it, so the
            // count returns to the first value.
            phone.pull();
            assertEquals(screen, first, rows(phone));
            // Goes back so the next screen opens from the same starting point.
            phone.back();
        }
    }
}
