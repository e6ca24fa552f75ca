/*
 * Shows one report passed in through the launching Intent. A header holds its state, date,
 * username, house text, title, description and an optional image grid, with the report's replies
 * listed below. onCreate reads the serialized "report" extra and copies its replies into replys.
 * initView builds the reply adapter, has initHeader fill the header, and wraps both in
 * SmartRecyclerAdapter so the header scrolls above the replies.
 */
package com.eltavik.property.pages.mine.report;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.headerfooter.songhang.library.SmartRecyclerAdapter;
import com.eltavik.property.R;
import com.eltavik.property.activity.BaseActivity;
import com.eltavik.property.bean.ReplyBean;
import com.eltavik.property.bean.ReportBean;
import com.eltavik.property.view.tools.adapter.CommonAdapter;
import com.eltavik.property.view.tools.adapter.CommonViewHolder;
import com.eltavik.property.view.tools.adapter.FullyGridLayoutManager;
import com.eltavik.property.view.tools.adapter.GridSpacingItemDecoration;
import com.eltavik.property.view.tools.adapter.RecyclerViewDivider;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReportDetialActivity extends BaseActivity {
    View header;
    @BindView(R.id.parent)
    LinearLayout parent;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    CommonAdapter adapter;
    CommonAdapter image_adapter;

    TextView work_state;
    TextView date;
    TextView name;//申请人
    TextView house;//房屋地址
    TextView title;//标题
    TextView description;//描述
    ReportBean report;
    List<ReplyBean> replys = new ArrayList<>();
    List<String> images = new ArrayList<>();
    LinearLayout pictures_lin;
    RecyclerView image_recycview;//图片列表


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fix_detial);
        ButterKnife.bind(this);
        setTitle("我的投诉");
        // Without the "report" extra nothing is bound and the list stays empty. With it,
        // getReply() must be non-null, because addAll dereferences it.
        if (getIntent().hasExtra("report")) {
            report = (ReportBean) getIntent().getSerializableExtra("report");
            replys.addAll(report.getReply());
            initView();
        }
    }


    private void initView() {
        // Each reply row shows its answer text and a minute-level creation time. A new formatter
        // is built for every bound row.
        adapter = new CommonAdapter<ReplyBean>(this, R.layout.item_reply, replys) {
            @Override
            public void convert(CommonViewHolder holder, ReplyBean replyBean) {
                holder.setText(R.id.reply, replyBean.getAnswer_text());
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

                holder.setText(R.id.date, format.format(replyBean.getCreated_at()));
            }
        };
        // initHeader must run first; otherwise setHeaderView would receive a null header.
        initHeader();
        SmartRecyclerAdapter smartAdapter = new SmartRecyclerAdapter(adapter);
        smartAdapter.setHeaderView(header);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        // Gap between reply rows: 10 dp turned into pixels by dip2px, drawn in bg_grey.
        recyclerview.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.VERTICAL, dip2px(this, 10), getResources().getColor(R.color.bg_grey)));
        recyclerview.setAdapter(smartAdapter);
    }

    private void initHeader() {
        // The parent argument only supplies layout params (attach is false); SmartRecyclerAdapter
        // places the header in the list.
        header = getLayoutInflater().inflate(R.layout.header_report, parent, false);
        work_state = header.findViewById(R.id.work_state);
        date = header.findViewById(R.id.date);
        name = header.findViewById(R.id.name);
        house = header.findViewById(R.id.house);
        title = header.findViewById(R.id.title);
        description = header.findViewById(R.id.description);
        pictures_lin = header.findViewById(R.id.pictures_lin);
        // Only the "new" state changes the label and colour; any other state keeps the layout's
        // defaults. A null state would throw, because equals is called on it.
        if (report.getReport_workflow_state().equals("new")) {
            work_state.setText("待解决");
            work_state.setTextColor(getResources().getColor(R.color.red));

        }

        if (TextUtils.isEmpty(report.getPicture_imgarr())) {
            pictures_lin.setVisibility(View.GONE);
        } else {
            pictures_lin.setVisibility(View.VISIBLE);
            // Found inside header, so this is the header's image grid and not the activity's reply
            // list, even though both use R.id.recyclerview.
            image_recycview = header.findViewById(R.id.recyclerview);

            // The picture field is split on commas, so "a.jpg,b.jpg" gives two cells in a
            // three-column grid. The list from Arrays.asList has a fixed size.
            images = Arrays.asList(report.getPicture_imgarr().split(","));
            image_adapter = new CommonAdapter<String>(this, R.layout.item_grid_image, images) {
                @Override
                public void convert(CommonViewHolder holder, String s) {
                    holder.setImage(R.id.image, s);
                }
            };
            image_recycview.setLayoutManager(new FullyGridLayoutManager(this, 3));
            image_recycview.addItemDecoration(new GridSpacingItemDecoration(3, dip2px(this, 10), true));
            image_recycview.setAdapter(image_adapter);
        }
        // The header date is day-level, unlike the minute-level time on reply rows.
        SimpleDateFormat format = new SimpleDateFormat("yyyy年MM月dd日");
        date.setText(format.format(report.getCreated_at()));
        title.setText(report.getTitle_text());
        name.setText(report.getUsername());
        house.setText(report.getHouse_full_text());
        description.setText(report.getDescription_textarea());
    }
}
