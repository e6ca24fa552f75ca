/*
 * Displays one repair request passed in as a serialized FixBean extra. A header view holds the
 * request's state, date, requester, house, type, description and an optional three-column image
 * grid, and the replies appear below it as a list. onCreate copies the replies into replys and
 * only then builds the views, so without the extra the screen stays empty. initView creates the
 * reply adapter and has initHeader inflate and fill the header. It then wraps both in a
 * SmartRecyclerAdapter so the header scrolls with the replies.
 */
package com.eltavik.property.pages.mine.fix;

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
import com.eltavik.property.bean.FixBean;
import com.eltavik.property.bean.ReplyBean;
import com.eltavik.property.view.tools.adapter.CommonAdapter;
import com.eltavik.property.view.tools.adapter.CommonViewHolder;
import com.eltavik.property.view.tools.adapter.FullyGridLayoutManager;
import com.eltavik.property.view.tools.adapter.GridSpacingItemDecoration;
import com.eltavik.property.view.tools.adapter.RecyclerViewDivider;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FixDetialActivity extends BaseActivity {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    CommonAdapter adapter;
    FixBean fix;
    /**
     * Backing list for adapter; filled once from the bean before the adapter is created.
     */
    List<ReplyBean> replys = new ArrayList<>();
    View header;
    RecyclerView image_recycview;
    CommonAdapter image_adapter;
    /**
     * initHeader replaces this list with the split picture string rather than appending to it.
     */
    List<String> images = new ArrayList<>();

    TextView work_state, date, name, house, title, theme, description;
    LinearLayout pictures_lin;
    @BindView(R.id.parent)
    LinearLayout parent;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fix_detial);
        ButterKnife.bind(this);
        setTitle("我的报修");
        // Without a "fix" extra, fix stays null and initView is skipped, since initHeader reads
        // fix.
        if (getIntent().hasExtra("fix")){
            fix = (FixBean) getIntent().getSerializableExtra("fix");
            replys.addAll(fix.getReply());
            initView();
        }
    }

    private void initView() {
        adapter = new CommonAdapter<ReplyBean>(this,R.layout.item_reply,replys) {
            @Override
            public void convert(CommonViewHolder holder, ReplyBean reply) {
                holder.setText(R.id.reply,reply.getAnswer_text());
                // Formatted to the minute in the default time zone; SimpleDateFormat.format
                // accepts a Date or a Number of epoch milliseconds.
                holder.setText(R.id.date,new SimpleDateFormat("yyyy-MM-dd HH:mm").format(reply.getCreated_at()));
            }
        };
        // initHeader must run before setHeaderView below so that header is not null.
        initHeader();
        SmartRecyclerAdapter smartRecyclerAdapter = new SmartRecyclerAdapter(adapter);
        smartRecyclerAdapter.setHeaderView(header);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        // Gap between reply rows is 10dp converted to pixels, drawn in the grey background colour.
        recyclerview.addItemDecoration(new RecyclerViewDivider(
                this, LinearLayoutManager.VERTICAL, dip2px(this, 10.0F), getResources().getColor(R.color.bg_grey)));
        recyclerview.setAdapter(smartRecyclerAdapter);
    }

    private void initHeader() {
        // parent is passed only so layout params resolve; attachToRoot is false because
        // SmartRecyclerAdapter places the header itself.
        header = getLayoutInflater().inflate(R.layout.header_fix,parent,false);
        work_state = (TextView) header.findViewById(R.id.work_state);
        date = (TextView) header.findViewById(R.id.date);
        name = (TextView) header.findViewById(R.id.name);
        house = (TextView) header.findViewById(R.id.house);
        title = (TextView) header.findViewById(R.id.title);
        theme = (TextView) header.findViewById(R.id.theme);
        description = (TextView) header.findViewById(R.id.description);
        pictures_lin = (LinearLayout) header.findViewById(R.id.pictures_lin);

        name.setText(fix.getUsername());
        // Only the "new" state changes the label; other states keep whatever text and colour
        // header_fix defines.
        if (fix.getRepair_workflow_state().equals("new")){
            work_state.setText("待解决");
            work_state.setTextColor(getResources().getColor(R.color.red));
        }

        // The picture string is comma-separated: "a.jpg,b.jpg" becomes two grid cells, while a
        // null or empty string hides the whole picture section.
        if (TextUtils.isEmpty(fix.getPicture_imgarr())){
            pictures_lin.setVisibility(View.GONE);
        }else{
            pictures_lin.setVisibility(View.VISIBLE);
            image_recycview = (RecyclerView) header.findViewById(R.id.recyclerview);
            // Arrays.asList returns a fixed-size list backed by the split array, so images cannot
            // be added to later.
            images = Arrays.asList(fix.getPicture_imgarr().split(","));
            image_adapter = new CommonAdapter<String>(this,R.layout.item_grid_image,images) {
                @Override
                public void convert(CommonViewHolder holder, String image) {
                    holder.setImage(R.id.image,image);
                }
            };
            // The column count of 3 here and in the spacing decoration must match for the gaps to
            // line up.
            image_recycview.setLayoutManager(new FullyGridLayoutManager(this,3));
            image_recycview.addItemDecoration(new GridSpacingItemDecoration(3, dip2px(this, 10.0F), true));//设置边框宽度
            image_recycview.setAdapter(image_adapter);
        }

        // The header shows only the creation day, in a year-month-day pattern with Chinese unit
        // characters.
        SimpleDateFormat format=new SimpleDateFormat("yyyy年MM月dd日");
        date.setText(format.format(fix.getCreated_at()));
        title.setText(fix.getTitle_text());
        theme.setText(fix.getRepair_type_name());
        name.setText(fix.getUsername());
        house.setText(fix.getHouse_full_text());
        description.setText(fix.getDescription_textarea());
    }
}
