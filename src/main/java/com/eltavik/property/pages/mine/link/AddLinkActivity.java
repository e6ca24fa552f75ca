/*
 * Collects a phone number, a relation type picked from a pop-up list and an optional note, checks
 * them, and sends them to the server as a link request. Tapping the type row builds and shows the
 * pop-up. Picking an entry stores it in selete_rela_type and updates the label. Tapping submit
 * runs checkData, and calls submit only if every check passes. On success, submit posts an
 * "ADD_LINK" bus message and closes the screen. initView must run before showPopUp, because the
 * pop-up adapter reads rela_type.
 */
package com.eltavik.property.pages.mine.link;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltavik.property.R;
import com.eltavik.property.activity.BaseActivity;
import com.eltavik.property.bean.BusMessage;
import com.eltavik.property.http.common.ZYHttpMethods;
import com.eltavik.property.http.common.ZYProgressSubscriber;
import com.eltavik.property.http.common.ZYResponseError;
import com.eltavik.property.popup.ListPopUp;
import com.eltavik.property.view.tools.adapter.CommonAdapter;
import com.eltavik.property.view.tools.adapter.CommonViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddLinkActivity extends BaseActivity {


    @BindView(R.id.link_type)
    LinearLayout link_type;
    @BindView(R.id.rela_type_tx)
    TextView rela_type_tx;
    @BindView(R.id.phone)
    EditText phone;
    @BindView(R.id.beizhu)
    EditText beizhu;
    /**
     * Options offered by the pop-up; filled in initView and read by the pop-up adapter each time
     * it is built.
     */
    List<String> rela_type;
    @BindView(R.id.submit)
    TextView submit;

    /**
     * Stays empty until the user picks an option, which is how checkData detects that no relation
     * was chosen.
     */
    String selete_rela_type = "";
    ListPopUp listPopUp;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_link);
        // Binding must follow setContentView so the annotated fields can find their views in the
        // inflated layout.
        ButterKnife.bind(this);

        setTitle("添加关联");

        initView();
    }

    private void initView() {

        rela_type = new ArrayList<>();
        rela_type.add("亲属");
        rela_type.add("租客");

    }


    /**
     * Builds a new ListPopUp on every tap. Each row's click handler copies its own string to the
     * label and to selete_rela_type, then dismisses listPopUp, so that field must be assigned
     * before any row is clicked.
     */
    private void showPopUp() {
        listPopUp = new ListPopUp(this, new CommonAdapter<String>(this, R.layout.item_popup_list_white, rela_type) {
            @Override
            public void convert(CommonViewHolder holder, final String s) {
                holder.setText(R.id.text, s);
                holder.getView(R.id.parent).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rela_type_tx.setText(s);
                        // Turns the label black once a real choice is shown in it.
                        rela_type_tx.setTextColor(getResources().getColor(R.color.black));
                        selete_rela_type = s;
                        listPopUp.dismiss();
                    }
                });
            }
        });

        listPopUp.showAtLocation(link_type, Gravity.TOP, 0, 0);

    }

    @OnClick({R.id.link_type, R.id.submit})
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.link_type:
                //选择关联
                showPopUp();

                break;
            case R.id.submit:
                //提交
                if (checkData())
                    submit();
                break;
        }
    }

    private void submit() {
        ZYHttpMethods.getInstance()
                .addLink(phone.getText().toString().trim(),
                        selete_rela_type,
                        TextUtils.isEmpty(beizhu.getText().toString()) ? "" : beizhu.getText().toString().trim()
                ).subscribe(new ZYProgressSubscriber<Object>(this) {
            @Override
            public void onSuccess(Object o) {
                showToast("提交申请成功");
                // Broadcasts "ADD_LINK" on the event bus before the screen finishes, so subscribed
                // screens can react.
                EventBus.getDefault().post(new BusMessage().setMessage("ADD_LINK"));
                finish();
            }

            @Override
            public void onErrorH(ZYResponseError error) {
                showToast(error.getErrorResponse());
            }
        });
    }

    /**
     * Runs the checks in order and stops at the first failure with a toast: a phone number is
     * entered, it is exactly 11 characters after trimming, and a relation is chosen. Trimming only
     * strips the ends, so "138 0013 8000" counts as 13 characters and is rejected.
     */
    private boolean checkData() {

        if (TextUtils.isEmpty(phone.getText().toString())) {
            showToast("请输入手机号码");
            return false;
        }
        if (phone.getText().toString().trim().length() != 11) {
            showToast("请输入正确的手机号码");
            return false;
        }
        if (TextUtils.isEmpty(selete_rela_type)) {
            showToast("请选择所属关系");
            return false;
        }


        return true;
    }
}
