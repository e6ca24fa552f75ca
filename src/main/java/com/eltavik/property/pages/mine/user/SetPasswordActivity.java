/*
 * Collects a new password twice, keeps the "next" button's background in step with whether the
 * input passes validation, and on a valid tap forwards the trimmed password to SetInfoActivity.
 * checkData is shared by two callers: the text watcher calls it silently on every edit, and the
 * click handler calls it with toasts. The activity stays subscribed to the default EventBus from
 * onCreate to onDestroy, and it closes itself when a "LOGIN_SUCCESS" or "CODE_WRONG" message
 * arrives.
 */
package com.eltavik.property.pages.mine.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SetPasswordActivity extends BaseActivity{

    @BindView(R.id.bg)
    ImageView bg;
    @BindView(R.id.next)
    TextView next;
    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.password_again)
    EditText password_again;

    TextWatcher watcher;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);
        ButterKnife.bind(this);
        // Paired with the unregister in onDestroy; without it the default bus would keep
        // delivering to, and referencing, a destroyed activity.
        EventBus.getDefault().register(this);
        initView();
        MyApplication.loadLoginBg(bg);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initView() {

        // One watcher serves both fields, so editing either one re-runs the full check against the
        // current text of both.
        watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Passes false, so typing only swaps the button background and never shows a
                // toast.
                if(checkData(false)){
                    next.setBackgroundResource(R.drawable.raduis_appcolor_03);
                }else {
                    next.setBackgroundResource(R.drawable.raduis_appcolor_trans_03);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        password.addTextChangedListener(watcher);
        password_again.addTextChangedListener(watcher);
    }
    /**
     * Runs the checks in a fixed order and returns false at the first failure; isSub only decides
     * whether that failure is toasted. The emptiness checks use untrimmed text, but the length and
     * equality checks trim it. So six spaces pass the first check, trim to length 0, and fail the
     * length check.
     */
    private boolean checkData(boolean isSub){
        if (TextUtils.isEmpty(password.getText().toString())) {
            if (isSub) {
                showToast("请输入密码");
            }
            return false;
        }

        if (TextUtils.isEmpty(password_again.getText().toString())) {
            if (isSub) {
                showToast("请确认密码");
            }
            return false;
        }

        // Example: " 12345 " trims to "12345", which has length 5 < 6, so it is rejected.
        if (password.getText().toString().trim().length() < 6) {
            if (isSub) {
                showToast("密码须大于等于6位");
            }
            return false;
        }

        // Both sides are trimmed, so "abcdef " and "abcdef" count as equal.
        if(!password.getText().toString().trim().equals(password_again.getText().toString().trim())){
            if (isSub) {
                showToast("两次输入不一致");
            }
            return false;
        }
        return true;
    }


    @OnClick({R.id.next})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.next:

                if(checkData(true)){
                    // setClass retargets the intent this activity was started with, so every extra
                    // it received travels on to SetInfoActivity alongside "password".
                    Intent intent = getIntent().setClass(this, SetInfoActivity.class);
                    intent.putExtra("password",password.getText().toString().trim());
                    startActivity(intent);
                }

                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessage busMessage) {
        // Runs on the main thread, so finish() is called on the UI thread; any other message is
        // ignored.
        switch (busMessage.getMessage()) {
            case "LOGIN_SUCCESS":
            case "CODE_WRONG":
                finish();
                break;
        }
    }
}
