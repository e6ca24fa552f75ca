/*
 * Sets a new password against a verify code passed in the intent. A tap on submit runs
 * checkPassword, then sends the code and password through resetPassword on the shared HTTP client.
 * On success it reports RESULT_OK to the caller and finishes; on failure it shows the server's
 * message and stays open. Without the "verifycode" extra, code stays null and the icon tint is not
 * applied.
 */
package com.eltavik.property.pages.mine.user;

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
import com.eltavik.property.http.common.ZYHttpMethods;
import com.eltavik.property.http.common.ZYProgressSubscriber;
import com.eltavik.property.http.common.ZYResponseError;

public class SetPasswordNextActivity extends BaseActivity {

    @BindView(R.id.password)
    EditText password;
    @BindView(R.id.password_again)
    EditText password_again;
    /**
     * Verify code from the "verifycode" extra, sent unchanged with the reset request.
     */
    String code;
    @BindView(R.id.sumbit)
    TextView sumbit;
    @BindView(R.id.password_left_1)
    ImageView password_left_1;
    @BindView(R.id.password_left_2)
    ImageView password_left_2;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setpassword_next);
        ButterKnife.bind(this);
        setTitle("设置新密码");
        // Only the tint depends on this check; the submit button is bound either way.
        if (getIntent().hasExtra("verifycode")) {
            code = getIntent().getStringExtra("verifycode");
            initView();
        }
    }

    private void initView() {
        password_left_1.setColorFilter(getResources().getColor(R.color.app_color));
        password_left_2.setColorFilter(getResources().getColor(R.color.app_color));
    }

    @OnClick(R.id.sumbit)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sumbit:
                if (checkPassword()) {
                    resetPassword();
                }
                break;
        }
    }

    /**
     * Every check trims, so six spaces count as empty. The first field's emptiness and length are
     * checked before the confirmation is looked at. Example: "abc12" fails the length check (5 <
     * 6) before an empty confirmation would be reported.
     */
    private boolean checkPassword() {
        if (TextUtils.isEmpty(password.getText().toString().trim())) {
            showToast("请输入密码");
            return false;
        }

        if (password.getText().toString().trim().length() < 6) {
            showToast("密码不得少于6位");
            return false;
        }

        if (TextUtils.isEmpty(password_again.getText().toString().trim())) {
            showToast("请再次输入密码");
            return false;
        }

        if (!password.getText().toString().trim().equals(password_again.getText().toString().trim())) {
            showToast("两次输入不一致");
            return false;
        }
        return true;

    }

    private void resetPassword() {
        // Sends password_again's trimmed text, which checkPassword has already proved equal to
        // password's.
        ZYHttpMethods.getInstance().resetPassword(code, password_again.getText().toString().trim())
                .subscribe(new ZYProgressSubscriber<Object>(SetPasswordNextActivity.this) {
                    @Override
                    public void onSuccess(Object o) {
                        showToast("重置密码成功");
                        // Lets a caller that started this screen for a result know the reset
                        // succeeded.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onErrorH(ZYResponseError ex) {
                        // The activity stays open, so the user can correct the input and submit
                        // again.
                        showToast(ex.getErrorResponse());
                    }
                });
    }
}
