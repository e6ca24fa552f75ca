/*
 * Lets a user request a verification code for a phone number and then go on to
 * SetPasswordNextActivity with that code. onCreate binds the views, fills in the phone field with
 * the current user's mobile and attaches the get_ver click handler. A successful getRegCode
 * request disables get_ver and starts a 60-second CountDownTimer; each tick shows the remaining
 * seconds, and onFinish turns the button back on. The next button checks both fields and starts
 * the next screen for a result, and a RESULT_OK result closes this activity. The timer field is
 * shared between the request callback and onDestroy, which cancels it.
 */
package com.eltavik.property.pages.mine.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import com.eltavik.property.http.common.ZYHttpMethods;
import com.eltavik.property.http.common.ZYProgressSubscriber;
import com.eltavik.property.http.common.ZYResponseError;

public class ResetPassWordActivity extends BaseActivity {
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.vercode)
    EditText vercode;
    @BindView(R.id.phone_img)
    ImageView phone_img;
    @BindView(R.id.password_img)
    ImageView password_img;
    @BindView(R.id.get_ver)
    TextView get_ver;
    /**
     * 60 000 ms total with 1 000 ms ticks, so onTick fires about once per second during the
     * countdown.
     */
    private long waitting_time=60*1000,de_time=1000;


    /**
     * Null until the first successful code request.
     */
    CountDownTimer timer;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resetpassword);
        // Must follow setContentView, because the binding searches the window's decor view.
        ButterKnife.bind(this);
        setTitle("修改密码");
        initView();
    }

    private void initView() {
        // The field stays editable, so the user may send the code to a different number.
        phone.setText(MyApplication.getCurrentUser().getMobile_text());
        phone_img.setColorFilter(getResources().getColor(R.color.app_color));
        password_img.setColorFilter(getResources().getColor(R.color.app_color));

        // This is set in code rather than with @OnClick so getVer can remove the listener and
        // later restore it; that is how the button is turned off during the countdown.
        get_ver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getVer();
            }
        });


    }
    private void getVer(){
        // The check uses the untrimmed text, while the request sends the trimmed value.
        if (TextUtils.isEmpty(phone.getText().toString())){
            showToast("请输入手机号");
            return;
        }
        ZYHttpMethods.getInstance().getRegCode(phone.getText().toString().trim()).subscribe(new ZYProgressSubscriber<Object>(this) {
            @Override
            public void onSuccess(Object o) {
                showToast("发送验证码成功");
                // With no listener, taps do nothing until onFinish attaches a new one.
                get_ver.setOnClickListener(null);
                get_ver.setTextColor(getResources().getColor(R.color.black));
                get_ver.setBackground(getResources().getDrawable(R.drawable.raduis_grey_03));
                timer = new CountDownTimer(waitting_time,de_time) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // Integer division truncates, so 59 870 ms remaining shows as 59.
                        get_ver.setText(millisUntilFinished/1000+"秒后重试");
                    }

                    @Override
                    public void onFinish() {
                        get_ver.setBackground(getResources().getDrawable(R.drawable.raduis_appcolor_03));
                        get_ver.setTextColor(Color.WHITE);
                        get_ver.setText("获取验证码");
                        // Puts back the same handler as initView so the user can ask for another
                        // code.
                        get_ver.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                getVer();
                            }
                        });
                    }
                };
                timer.start();
            }

            @Override
            public void onErrorH(ZYResponseError e) {
               // On error the button keeps its listener, so the user can retry at once.
               showToast(e.getErrorResponse());
            }
        });


    }

    @OnClick(R.id.next)
    public void onClick(View v) {
        if (v.getId()==R.id.next){
            if (TextUtils.isEmpty(phone.getText().toString())){
                showToast("请输入手机号");
                return;
            }
            if (TextUtils.isEmpty(vercode.getText().toString())){
                showToast("请输入验证码");
                return;
            }
            // Only the code is put in the intent; the phone number is not passed on.
            Intent intent = new Intent(context, SetPasswordNextActivity.class);
            intent.putExtra("verifycode", vercode.getText().toString().trim());
            // onActivityResult checks only resultCode, so any RESULT_OK return closes this screen,
            // whatever the request code.
            startActivityForResult(intent, 1);
        }



    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode==RESULT_OK){finish();}
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops onTick and onFinish from touching views after the activity is
        // destroyed.
        if (timer != null) timer.cancel();
        super.onDestroy();
    }
}
