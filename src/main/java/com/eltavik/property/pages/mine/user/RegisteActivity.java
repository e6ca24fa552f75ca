/*
 * Takes a phone number, asks the server for a registration code and, once it is sent, opens an
 * EditDialog for the code. The dialog's submit sends the number and code to be checked, and a
 * passing check starts SetPasswordActivity. The phone number is captured once per request and
 * carried unchanged through both network calls into the next screen. This activity stays open
 * beneath the next screens, and the login button only closes it.
 */
package com.eltavik.property.pages.mine.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltavik.property.R;
import com.eltavik.property.activity.BaseActivity;
import com.eltavik.property.application.MyApplication;
import com.eltavik.property.bean.BusMessage;
import com.eltavik.property.dialog.EditDialog;
import com.eltavik.property.http.common.ZYHttpMethods;
import com.eltavik.property.http.common.ZYProgressSubscriber;
import com.eltavik.property.http.common.ZYResponseError;
import com.eltavik.property.http.common.bean.ZYResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * First registration step: the phone gets a code, the code is checked, then SetPasswordActivity
 * goes on with the extras "phone" and "code". A finished registration (LOGIN_SUCCESS) closes it.
 */
public class RegisteActivity extends BaseActivity {

    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.next)
    TextView next;
    @BindView(R.id.login)
    TextView login;
    @BindView(R.id.bg)
    ImageView bg;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registe);
        // Must follow setContentView so the bound fields find their views, and must come before
        // loadLoginBg, which uses bg.
        ButterKnife.bind(this);
        // Registration is paired with the unregister in onDestroy; without that the bus would keep
        // delivering to, and holding, a destroyed activity.
        EventBus.getDefault().register(this);
        MyApplication.loadLoginBg(bg);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @OnClick({R.id.next, R.id.login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.next:
                getCode();
                break;
            case R.id.login:
                finish();
                break;
        }
    }

    private void getCode() {
        // Only an empty field is refused here; any other input goes to the server with its outer
        // spaces trimmed.
        if (TextUtils.isEmpty(phone.getText().toString())) {
            showToast("请输入手机号");
            return;
        }
        final String mobile = phone.getText().toString().trim();
        ZYHttpMethods.getInstance().getRegCode(mobile).subscribe(new ZYProgressSubscriber<Object>(this) {
            @Override
            public void onSuccess(Object o) {
                showToast("发送验证码成功");
                // The dialog's code is checked against mobile as captured above, so editing the
                // field after sending does not change which number is checked.
                new EditDialog(context).setTitle("请输入验证码").setOnSubLintener(new EditDialog.OnSubListener() {
                    @Override
                    public void OnSumbit(String code) {
                        checkCode(mobile, code);
                    }
                });
            }

            @Override
            public void onErrorH(ZYResponseError e) {
                showToast(e.getErrorResponse());
            }
        });
    }

    private void checkCode(final String mobile, final String code) {
        ZYHttpMethods.getInstance().checkCode(mobile, code).subscribe(new ZYProgressSubscriber<ZYResponse>(this) {
            @Override
            public void onSuccess(ZYResponse zyResponse) {
                // This screen is not finished here; it closes only when LOGIN_SUCCESS arrives.
                Intent intent = new Intent(context, SetPasswordActivity.class);
                intent.putExtra("phone", mobile);
                intent.putExtra("code", code);
                startActivity(intent);
            }

            @Override
            public void onErrorH(ZYResponseError e) {
                showToast(e.getErrorResponse());
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessage busMessage) {
        // Calling equals on the constant means a message with a null text is ignored rather than
        // throwing.
        if ("LOGIN_SUCCESS".equals(busMessage.getMessage())) {
            finish();
        }
    }
}
