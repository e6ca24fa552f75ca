/*
 * Shows a paged list of community notices with pull-to-refresh and load-more. The page field holds
 * the next page to request. getData fetches that page, clears messages when it is page 1, appends
 * the results, advances page only when rows came back, and then stops any header or footer
 * animation. Pull-to-refresh and a "REFRESH_FIX" message from EventBus both reset page to 1 and
 * refetch, while load-more asks for the next page unless every page is already loaded. The
 * EventBus registration in onCreate is matched by the unregister in onDestroy.
 */
package com.eltavik.property.pages.home.message;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kennyc.view.MultiStateView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.eltavik.property.R;
import com.eltavik.property.activity.BaseActivity;
import com.eltavik.property.bean.BusMessage;
import com.eltavik.property.bean.MessageBean;
import com.eltavik.property.http.common.ZYHttpMethods;
import com.eltavik.property.http.common.ZYProgressSubscriber;
import com.eltavik.property.http.common.ZYResponseError;
import com.eltavik.property.http.common.bean.ZYHttpListResult;
import com.eltavik.property.tools.ContextTools;
import com.eltavik.property.view.tools.adapter.CommonAdapter;
import com.eltavik.property.view.tools.adapter.CommonViewHolder;
import com.eltavik.property.view.views.RecyclerViewWithEmpty;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageActivity extends BaseActivity {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerViewWithEmpty recyclerview;
    @BindView(R.id.multiStateView)
    MultiStateView multiStateView;

    /**
     * This is the 1-based number of the next page to fetch. After pages 1 to n have loaded
     * successfully, it equals n + 1.
     */
    int page = 1;
    /**
     * Holds the page count from the most recent reply. It is 1 until the first reply arrives.
     */
    int total_page = 1;

    List<MessageBean> messages = new ArrayList<>();

    CommonAdapter adapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);

        EventBus.getDefault().register(this);
        setTitle("社区通知");
        initView();
        getData();
    }

    private void initView() {
        adapter = new CommonAdapter<MessageBean>(this, R.layout.item_message_single, messages) {
            @Override
            public void convert(CommonViewHolder holder, MessageBean messageBean) {
                holder.setText(R.id.area_name, messageBean.getArea_name());
                // Shows only the hour and minute of created_at in 24-hour form, with no date. A
                // new formatter is created on each bind.
                holder.setText(R.id.time, new SimpleDateFormat("HH:mm").format(messageBean.getCreated_at()));
                holder.setText(R.id.title_text, messageBean.getTitle_text());
                holder.getView(R.id.parent).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping a row opens a web view titled "通知" that renders the notice's
                        // editor content.
                        ContextTools.openWebWithCode(context, "通知", messageBean.getDescription_editor());
                    }
                });
            }
        };

        smartRefreshLayout.setRefreshHeader(new MaterialHeader(context).setShowBezierWave(false));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(context));

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to page 1 makes the success handler clear the old rows before it adds
                // the new ones.
                page = 1;
                getData();
            }
        });

        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // page - 1 is the last page that loaded. For example, with total_page 3 and pages
                // 1 to 3 loaded, page is 4, so 4 - 1 == 3 stops the load and finishLoad closes the
                // footer. After an empty reply page is not advanced, so the next load-more asks
                // for the same page again.
                if (page - 1 == total_page) {
                    showToast("没有更多数据");
                    finishLoad();
                } else {
                    getData();
                }
            }
        });
        // Connects the state view to the list so the list can switch what the state view shows.
        recyclerview.setStateView(multiStateView);
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        recyclerview.setAdapter(adapter);
    }


    private void getData() {
        ZYHttpMethods.getInstance().getMessage(page
        ).subscribe(new ZYProgressSubscriber<ZYHttpListResult<MessageBean>>(this, false, true) {
            @Override
            public void onSuccess(ZYHttpListResult<MessageBean> result) {
                // total_page is read first so that the load-more guard compares against the latest
                // count.
                total_page = result.getTotal_page();
                if (page == 1) {
                    messages.clear();
                }
                // Only a non-empty page advances page. An empty page keeps page as it is and shows
                // a "no more data" toast.
                if (result.getList().size() > 0) {
                    for (MessageBean messageBean : result.getList()) {
                        messages.add(messageBean);
                    }
                    page++;
                } else {
                    showToast("没有更多数据");
                }
                adapter.notifyDataSetChanged();
                // finishLoad runs on both success and error, so neither the refresh header nor the
                // load-more footer is left spinning.
                finishLoad();
            }

            @Override
            public void onErrorH(ZYResponseError e) {
                finishLoad();
                showToast(e.getErrorResponse());
            }
        });
    }

    private void finishLoad() {
        // Each finish call is guarded by the matching state check, so calling finishLoad when
        // nothing is active does nothing.
        if (smartRefreshLayout.isRefreshing()) {
            smartRefreshLayout.finishRefresh();
        }
        if (smartRefreshLayout.isLoading()) {
            smartRefreshLayout.finishLoadmore();
        }
    }


    @Override
    public void onDestroy() {
        // Unregistering here matches the register in onCreate, so the destroyed activity receives
        // no further events.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessage event) {
        // Only "REFRESH_FIX" triggers a reload, and every other message is ignored.
        // ThreadMode.MAIN delivers it on the main thread, where page and the views are safe to
        // change like in the other callbacks.
        switch (event.getMessage()) {
            case "REFRESH_FIX":
                page = 1;
                getData();
                break;
        }
    }

}
