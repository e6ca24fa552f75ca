/*
 * Shows the order passed in the "order" intent extra and lets the user pay it in one of two ways.
 * onCreate fills the order fields and prepares both payment clients, but only when that extra is
 * present. Tapping pay_tx asks the server for payment parameters, with way 2 when the Alipay radio
 * is checked and 1 for the WeChat radio, then hands them to the matching SDK. The Alipay call runs
 * on a new thread and returns its result map through aliPayHandler. A successful Alipay payment
 * posts "REFRESH_ORDER", and this activity, being subscribed, also closes on that message.
 */
package com.eltavik.property.pages.home.bill;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.eltavik.property.R;
import com.eltavik.property.activity.BaseActivity;
import com.eltavik.property.bean.BusMessage;
import com.eltavik.property.bean.OrderBean;
import com.eltavik.property.bean.PayResultBean;
import com.eltavik.property.http.common.ZYHttpMethods;
import com.eltavik.property.http.common.ZYProgressSubscriber;
import com.eltavik.property.http.common.ZYResponseError;

import java.text.SimpleDateFormat;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 缴费账单
 */
public class PayBillActivity extends BaseActivity {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.house)
    TextView house;
    @BindView(R.id.type_tx)
    TextView type_tx;
    @BindView(R.id.month)
    TextView month;
    @BindView(R.id.price)
    TextView price;
    @BindView(R.id.wechat_pay)
    LinearLayout wechat_pay;
    @BindView(R.id.alipay_pay)
    LinearLayout alipay_pay;
    @BindView(R.id.radio_wechat)
    RadioButton radio_wechat;
    @BindView(R.id.radio_alipay)
    RadioButton radio_alipay;
    @BindView(R.id.pay_tx)
    TextView pay_tx;

    /**
     * Set only when the extra exists; otherwise initView and both payment setups are skipped, and
     * the text views keep their layout content.
     */
    OrderBean order;
    /**
     * Kept in a field because weChatPay sends its request through it later.
     */
    IWXAPI wechatApi;
    CompoundButton.OnCheckedChangeListener onCheckedChangeListener;
    /**
     * Built in onCreate on the main thread, so results sent from the payment thread are handled on
     * the main thread, where toasts and finish() run.
     */
    private Handler aliPayHandler;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_bill);
        ButterKnife.bind(PayBillActivity.this);
        EventBus.getDefault().register(PayBillActivity.this);
        setTitle("缴费账单");
        if (getIntent().hasExtra("order")) {
            order = (OrderBean) getIntent().getSerializableExtra("order");
            initView();
            initWeChatPay();
            initAliPay();
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(PayBillActivity.this);
        super.onDestroy();
    }

    /**
     * 初始化微信支付
     */
    private void initWeChatPay() {
        wechatApi = WXAPIFactory.createWXAPI(context, null);
        wechatApi.registerApp("YOUR_WECHAT_APP_ID");
    }

    /**
     * 初始化支付宝支付
     */
    private void initAliPay() {
        aliPayHandler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // 1 is the only code aliPay sends; msg.obj carries the map returned by payV2,
                    // and other codes are ignored.
                    case 1: {
                        PayResultBean payResult = new PayResultBean((Map<String, String>) msg.obj);
                        String resultStatus = payResult.getResultStatus();
                        // 判断resultStatus 为9000则代表支付成功
                        if (TextUtils.equals(resultStatus, "9000")) {
                            showToast("支付成功");
                            //通知订单已变动
                            EventBus.getDefault().post(new BusMessage().setMessage("REFRESH_ORDER"));
                            // The post also reaches this activity's own onMessageEvent, which
                            // calls finish() too.
                            finish();
                        } else {
                            // Any other status, a null one included, shows the failure toast and
                            // leaves the screen open for another try.
                            showToast("支付失败");
                        }
                        break;
                    }
                }
            }
        };
    }

    /**
     * 初始化页面
     */
    private void initView() {
        title.setText(order.getTitle_text());
        name.setText(order.getUsername_text());
        house.setText(order.getHouse_full_text());
        type_tx.setText(order.getOrder_type_name());
        SimpleDateFormat monthFormat = new SimpleDateFormat("MM月dd日");
        month.setText(monthFormat.format(order.getStart_at()) + " 至 " + monthFormat.format(order.getEnd_at()));
        price.setText("¥" + order.getTotal_price());

        // One listener serves both radios: checking one unchecks the other, and the uncheck
        // arrives with isChecked false and is ignored, so the calls do not bounce back and forth.
        onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    switch (buttonView.getId()) {
                        case R.id.radio_wechat:
                            radio_alipay.setChecked(false);
                            break;
                        case R.id.radio_alipay:
                            radio_wechat.setChecked(false);
                            break;
                    }
                }
            }
        };
        radio_wechat.setOnCheckedChangeListener(onCheckedChangeListener);
        radio_alipay.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    @OnClick({R.id.wechat_pay, R.id.alipay_pay, R.id.pay_tx})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.wechat_pay:
                // Tapping a whole row checks its radio, which through the listener clears the
                // other radio.
                radio_wechat.setChecked(true);
                break;
            case R.id.alipay_pay:
                radio_alipay.setChecked(true);
                break;
            case R.id.pay_tx:
                // Alipay is tested first; the listener keeps at most one radio checked, so
                // normally only one branch can match.
                if (radio_alipay.isChecked()) {
                    getPayment(2);
                } else if (radio_wechat.isChecked()) {
                    getPayment(1);
                } else {
                    showToast("请选择支付方式");
                }
                break;
        }
    }

    /**
     * 发送微信支付
     */
    private void weChatPay(Map<String, String> map) {
        // Copies the server's fields into the SDK request by key; a key the map lacks leaves that
        // field null.
        PayReq request = new PayReq();
        request.appId = map.get("appid");
        request.partnerId = map.get("partnerid");
        request.prepayId = map.get("prepayid");
        request.packageValue = map.get("package");
        request.nonceStr = map.get("noncestr");
        request.timeStamp = map.get("timestamp");
        request.sign = map.get("sign");
        wechatApi.sendReq(request);
    }

    /**
     * 发送支付宝
     */
    private void aliPay(Map<String, String> map) {
        // payV2 waits for the payment to finish and returns a map, which goes to aliPayHandler as
        // msg.obj with what = 1.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PayBillActivity.this);
                Map<String, String> result = alipay.payV2(map.get("order_str"), true);

                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                aliPayHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * 发送请求，获取支付参数
     */
    private void getPayment(int way) {
        // The same way value goes to the server and chooses the SDK on success; any value other
        // than 1 goes to aliPay.
        ZYHttpMethods.getInstance().pay(order.getId(), way).subscribe(new ZYProgressSubscriber<Map<String, String>>(PayBillActivity.this) {
            @Override
            public void onSuccess(Map<String, String> result) {
                if (way == 1) {
                    //微信支付
                    weChatPay(result);
                } else {
                    aliPay(result);
                }
            }

            @Override
            public void onErrorH(ZYResponseError e) {
                // Errors only show a toast; the chosen radio stays checked so the user can tap pay
                // again.
                showToast(e.getErrorResponse());
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Closes this screen on any "REFRESH_ORDER", including the one its own Alipay success posts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessage msg) {
        String message = msg.getMessage();
        switch (message) {
            case "REFRESH_ORDER":
                finish();
                break;
        }
    }
}
