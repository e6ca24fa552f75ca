/*
 * Drives the bill screens as a logged-in user against the stub server, which is reset before each
 * test so every case starts from the same seeded bills. The first test checks that the unpaid and
 * paid tabs split the bills by month. It then tries both payment ways on one unpaid bill and
 * checks that neither one leaves the pay screen or takes the bill off the unpaid list. The second
 * test checks that paying needs a chosen way and that the two way buttons exclude each other.
 */
package com.eltavik.property;

import android.widget.RadioButton;

import com.eltavik.property.pages.home.bill.PayBillActivity;
import com.eltavik.property.pages.home.bill.UserBillMainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import startapp.Phone;
import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Bills: the two tabs, and paying an unpaid bill, which stays unpaid here. */
@RunWith(Phone.Runner.class)
@Config(qualifiers = "w360dp-h1280dp-xhdpi")
public class BillTest {
    @Before
    public void reset() {
        StubServer.reset();
    }

    @Test
    public void unpaidBillPaidByAlipayOrWeChatStaysUnpaid() throws Exception {
        Phone phone = Steps.login(new Phone());
        phone.start("pages.home.bill.UserBillMainActivity");
        String unpaid = phone.screen();
        assertTrue(unpaid.contains("1月物业费") && unpaid.contains("1月停车费") && !unpaid.contains("12月"));
        phone.tap("已缴费");
        String paid = phone.screen();
        assertTrue(paid.contains("12月物业费") && paid.contains("12月停车费") && !paid.contains("1月停车费"));

        phone.tap("待缴费");
        phone.tap("1月物业费");
        assertTrue(phone.top() instanceof PayBillActivity);
        assertTrue(phone.screen().contains("price AppCompatTextView ¥120.00"));

        phone.tap("alipay_pay");
        phone.tap("pay_tx");
        // The Alipay failure toast arrives asynchronously, so this polls up to 100 times with 100
        // ms sleeps, about ten seconds, and settles the phone on each pass. The assertion below
        // fails if the toast never shows.
        for (int i = 0; i < 100 && !"支付失败".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(100);
            phone.settle();
        }
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());

        phone.tap("wechat_pay");
        phone.screen();
        phone.tap("pay_tx");
        // WeChat is not installed: sendReq starts nothing, the screen stays and no error is shown.
        String after = phone.screen();
        assertTrue(phone.top() instanceof PayBillActivity);
        assertFalse(after, after.contains("toast:"));
        // An empty sent list means the tap launched no intent toward another app.
        assertTrue(phone.sent.isEmpty());

        phone.back();
        assertTrue(phone.top() instanceof UserBillMainActivity);
        // Going back must land on the bill list with the same bill still unpaid.
        assertTrue(phone.screen().contains("1月物业费"));
    }

    @Test
    public void payNeedsOneWayAndTheWaysExcludeEachOther() {
        Phone phone = Steps.login(new Phone());
        phone.start("pages.home.bill.UserBillMainActivity");
        phone.tap("1月停车费");
        phone.tap("pay_tx");
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());

        phone.tap("wechat_pay");
        phone.tap("alipay_pay");
        // find(id, 1) takes the first match. Tapping WeChat and then Alipay must leave only the
        // Alipay radio checked.
        assertTrue(((RadioButton) phone.find("radio_alipay", 1)).isChecked());
        assertFalse(((RadioButton) phone.find("radio_wechat", 1)).isChecked());
    }
}
