/*
 * Shows the staff list for the current community in one request, with no paging. onCreate inflates
 * the layout, binds the RecyclerView, builds the adapter over the guys list and then fetches the
 * data. The fetch replaces the contents of guys in place and notifies the adapter. initView must
 * therefore run before getData, because the success callback uses adapter.
 */
package com.eltavik.property.pages.home.guys;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltavik.property.R;
import com.eltavik.property.activity.BaseActivity;
import com.eltavik.property.bean.GuyBean;
import com.eltavik.property.http.common.ZYHttpMethods;
import com.eltavik.property.http.common.ZYProgressSubscriber;
import com.eltavik.property.http.common.ZYResponseError;
import com.eltavik.property.http.common.bean.ZYHttpListResult;
import com.eltavik.property.view.tools.adapter.CommonAdapter;
import com.eltavik.property.view.tools.adapter.CommonViewHolder;
import com.eltavik.property.view.tools.adapter.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.List;

public class GuysActivity extends BaseActivity {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    /**
     * This list is handed to the adapter by reference. It is cleared and refilled rather than
     * reassigned, so the adapter keeps rendering the same instance.
     */
    List<GuyBean> guys = new ArrayList<>();

    CommonAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guys);
        setTitle("工作人员");
        ButterKnife.bind(this);

        initView();
        getData();
    }


    private void initView() {
        adapter = new CommonAdapter<GuyBean>(this, R.layout.item_guy, guys) {
            @Override
            public void convert(CommonViewHolder holder, GuyBean guyBean) {

                holder.setText(R.id.name, guyBean.getName_text());
                // Sex code 1 shows "男" (male). Every other value, including 0 or any unexpected
                // code, shows "女" (female).
                holder.setText(R.id.sex, guyBean.getSex_select() == 1 ? "男" : "女");
                holder.setText(R.id.age, guyBean.getAge_text());
                holder.setText(R.id.job_time, guyBean.getStanding_text());
                holder.setText(R.id.job_no, guyBean.getJob_no_text());
                holder.setText(R.id.job_type, guyBean.getJob_type_text());
                holder.setText(R.id.phone, guyBean.getMobile_text());
                // The three leading spaces give the description a first-line indent.
                holder.setText(R.id.description, "   " + guyBean.getDescription_textarea());
                holder.setImage(R.id.image, guyBean.getAvatar_img());
            }
        };

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(layoutManager);
        // Adds a 10 dp gap, converted to pixels by dip2px and painted in bg_grey, between
        // vertically stacked rows.
        recyclerview.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.VERTICAL, dip2px(this, 10.0F), getResources().getColor(R.color.bg_grey)));
        recyclerview.setAdapter(adapter);

    }


    private void getData() {
        // The reply arrives in onSuccess with the parsed list, or in onErrorH with an error that
        // carries a displayable message.
        ZYHttpMethods.getInstance().getGuys().subscribe(new ZYProgressSubscriber<ZYHttpListResult<GuyBean>>(this) {
            @Override
            public void onSuccess(ZYHttpListResult<GuyBean> result) {
                // Clear followed by addAll replaces the previous rows. An empty result leaves the
                // list empty and shows a toast saying the community has no staff list, and the
                // adapter is still notified so any old rows disappear.
                guys.clear();
                guys.addAll(result.getList());
                if (result.getList().size() == 0) {
                    showToast("该小区暂无职员列表");
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onErrorH(ZYResponseError e) {
                // On failure the list is left unchanged and only the error text is shown.
                showToast(e.getErrorResponse());
            }
        });
    }


}
