/*
 * Shows the user's profile screen: a header with name and avatar over a background sized to that
 * header, and a set of tappable rows that each open another screen. initView fills the header from
 * MyApplication's login state. It runs again when an EventBus message reports a login or logout,
 * while avatar or name change messages update only one view. Every tap first checks login and
 * sends a signed-out user to LoginActivity instead. The fragment registers with EventBus in
 * onCreate and unregisters in onDestroy, so it receives events for that whole span, across view
 * recreation.
 */
package com.eltavik.property.pages.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltavik.property.R;
import com.eltavik.property.application.MyApplication;
import com.eltavik.property.bean.BusMessage;
import com.eltavik.property.fragment.BaseFragment;
import com.eltavik.property.glide.GlideTool;
import com.eltavik.property.pages.home.bill.UserBillMainActivity;
import com.eltavik.property.pages.home.message.MessageActivity;
import com.eltavik.property.pages.mine.fix.FixMainActivity;
import com.eltavik.property.pages.mine.house.HouseActivity;
import com.eltavik.property.pages.mine.link.LinkMainActivity;
import com.eltavik.property.pages.mine.report.ReportMainActivity;
import com.eltavik.property.pages.mine.user.LoginActivity;
import com.eltavik.property.pages.mine.user.SettingActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment  extends BaseFragment {
    @BindView(R.id.mine_bg)
    ImageView mine_bg;
    @BindView(R.id.user_image)
    ImageView user_image;
    @BindView(R.id.mine_top_lin)
    LinearLayout mine_top_lin;
    @BindView(R.id.user_bill)
    LinearLayout user_bill;
    @BindView(R.id.user_fix)
    LinearLayout user_fix;
    @BindView(R.id.report)
    LinearLayout report;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.activity_left_lin)
    LinearLayout activity_left_lin;
    @BindView(R.id.activity_right_lin)
    LinearLayout activity_right_lin;
    @BindView(R.id.user_house)
    LinearLayout user_house;
    @BindView(R.id.user_link)
    LinearLayout user_link;

    /**
     * Root view inflated in onCreateView; the ButterKnife fields are filled from it, so they hold
     * no views before that call.
     */
    View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_mine, container, false);
        // Binding has to come before initView, which reads mine_top_lin, mine_bg, name and
        // user_image directly.
        ButterKnife.bind(this,view);
        initView();
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; without that, EventBus would keep delivering
        // messages to a destroyed fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initView() {
        // Measuring with UNSPECIFIED specs on both axes gives the header's natural content height
        // before any layout pass has run, when getHeight would still be zero.
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        mine_top_lin.measure(w, h);
        int height = mine_top_lin.getMeasuredHeight();

        // The background image is set to that measured height so it sits exactly behind the header
        // block.
        ViewGroup.LayoutParams layoutParams = mine_bg.getLayoutParams();
        layoutParams.height = height;
        mine_bg.setLayoutParams(layoutParams);

        // Both branches set the name and the avatar, so rerunning this after a logout replaces the
        // previous user's details.
        if (MyApplication.isLogin()){
            name.setText(MyApplication.getCurrentUser().getUsername_text());
            GlideTool.load(context, MyApplication.getCurrentUser().getAvatar_img(), user_image);
        }else{
            name.setText("请登陆");
            GlideTool.load(context, "http://app.property.example//noavatar.png", user_image);
        }
    }

    @OnClick({R.id.user_bill,R.id.user_fix,R.id.report,R.id.activity_left_lin,
            R.id.activity_right_lin,R.id.mine_top_lin,R.id.user_house,R.id.user_link
    })
    public void onClick(View view) {
        // The login gate runs before the switch, so every bound row, the header included, opens
        // LoginActivity for a signed-out user; mine_top_lin has no case below, so a signed-in tap
        // on the header does nothing.
        if (!MyApplication.isLogin()){
            startActivity(new Intent(context, LoginActivity.class));
            return;
        }
        switch (view.getId()){
            case R.id.user_bill:
                startActivity(new Intent(context, UserBillMainActivity.class));
                break;
            case R.id.user_fix:
                startActivity(new Intent(context,FixMainActivity.class));
                break;
            case R.id.report:
                startActivity(new Intent(context,ReportMainActivity.class));
                break;
            case R.id.activity_left_lin:
                startActivity(new Intent(context,SettingActivity.class));
                break;
            case R.id.activity_right_lin:
                startActivity(new Intent(context,MessageActivity.class));
                break;
            case R.id.user_house:
                startActivity(new Intent(context,HouseActivity.class));
                break;
            case R.id.user_link:
                startActivity(new Intent(context,LinkMainActivity.class));
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessage event) {
        // MAIN thread mode runs these view updates on the UI thread whichever thread posted the
        // event; messages not listed are ignored.
        switch(event.getMessage()){
            // Login and logout both fall through to a full header refresh, which picks the branch
            // matching the new login state.
            case "LOGIN_SUCCESS":
            case "LOGIN_OUT":
                initView();
                break;
            case "USER_IMAGE_CHANGE":
                GlideTool.load(context, MyApplication.getCurrentUser().getAvatar_img(), user_image);
                break;
            case "USER_NAME_CHANGE":
                name.setText(MyApplication.getCurrentUser().getUsername_text());
                break;
        }
    }

}
