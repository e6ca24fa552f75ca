/*
 * Collects a phone number and password and checks that both are non-empty. It then calls
 * ZYHttpMethods.login; on success it stores the user through MyApplication.setUser and posts
 * LOGIN_SUCCESS on the EventBus. The activity listens on that same bus, so its own post returns to
 * onMessageEvent, which sets the result and finishes. Registration happens in onCreate and
 * unregistration in onDestroy. setTitle is never called, so BaseActivity's title bar stays hidden
 * here.
 */
package com.eltavik.property.pages.mine.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.eltavik.property.R;
import com.eltavik.property.activity.BaseActivity;
import com.eltavik.property.application.MyApplication;
import com.eltavik.property.bean.BusMessage;
import com.eltavik.property.bean.requestbean.UserRequest;
import com.eltavik.property.http.common.ZYHttpMethods;
import com.eltavik.property.http.common.ZYProgressSubscriber;
import com.eltavik.property.http.common.ZYResponseError;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Login with phone and password. Any LOGIN_SUCCESS, its own or the one a registration started
 * from here posts, closes it with RESULT_OK.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    EditText phone;
    EditText password;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Registered from onCreate to onDestroy, not just while in front, so a LOGIN_SUCCESS
        // posted while RegisteActivity is on top still reaches this screen.
        EventBus.getDefault().register(this);
        phone = findViewById(R.id.phone);
        password = findViewById(R.id.password);
        findViewById(R.id.login).setOnClickListener(this);
        findViewById(R.id.registe).setOnClickListener(this);
        MyApplication.loadLoginBg((ImageView) findViewById(R.id.bg));
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login:
                login();
                break;
            case R.id.registe:
                // Registration opens on top of this screen, which stays underneath, still
                // listening on the bus.
                startActivity(new Intent(context, RegisteActivity.class));
                break;
        }
    }

    private void login() {
        // Emptiness is checked on the untrimmed text but the request sends trimmed text, so "   "
        // passes this check and is sent as an empty string.
        if (TextUtils.isEmpty(phone.getText().toString())) {
            showToast("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(password.getText().toString())) {
            showToast("请输入密码");
            return;
        }
        // login saves the session headers before the user arrives here.
        ZYHttpMethods.getInstance().login(phone.getText().toString().trim(), password.getText().toString().trim())
                .subscribe(new ZYProgressSubscriber<UserRequest>(this) {
                    // The user is stored before the post, so anything reacting to LOGIN_SUCCESS
                    // already sees the new user.
                    @Override
                    public void onSuccess(UserRequest user) {
                        MyApplication.setUser(user.getUser());
                        showToast("登录成功");
                        EventBus.getDefault().post(new BusMessage().setMessage("LOGIN_SUCCESS"));
                    }

                    @Override
                    public void onErrorH(ZYResponseError e) {
                        showToast(e.getErrorResponse());
                    }
                });
    }

    /**
     * ThreadMode.MAIN delivers on the main thread, so setResult and finish run on the UI thread
     * whichever thread posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessage busMessage) {
        // The literal comes first, so a message with a null text is ignored instead of throwing;
        // any other message is ignored too.
        if ("LOGIN_SUCCESS".equals(busMessage.getMessage())) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
