/*
 * Shows the user's reports as a paged, pull-to-refresh list from ZYHttpMethods.getReports; tapping
 * a row opens ReportDetialActivity. onCreateView binds the views, lets initView build the adapter
 * and refresh layout, and then loads page 1. getData clears reports for page 1 or appends later
 * pages, then moves page forward. A user pull-to-refresh posts "REFRESH_REPORT", and receiving
 * that message over EventBus reloads from page 1.
 */
package com.eltavik.property.pages.mine.report;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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
import com.eltavik.property.bean.BusMessage;
import com.eltavik.property.bean.ReportBean;
import com.eltavik.property.fragment.BaseFragment;
import com.eltavik.property.http.common.ZYHttpMethods;
import com.eltavik.property.http.common.ZYProgressSubscriber;
import com.eltavik.property.http.common.ZYResponseError;
import com.eltavik.property.http.common.bean.ZYHttpListResult;
import com.eltavik.property.view.tools.adapter.CommonAdapter;
import com.eltavik.property.view.tools.adapter.CommonViewHolder;
import com.eltavik.property.view.views.RecyclerViewWithEmpty;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReportFragment extends BaseFragment {
    View view;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerViewWithEmpty recyclerview;
    @BindView(R.id.multiStateView)
    MultiStateView multiStateView;
    CommonAdapter adapter;

    /**
     * Backing list of the adapter. It is mutated only in getData, and each change is followed by
     * notifyDataSetChanged.
     */
    List<ReportBean> reports = new ArrayList<>();
    /**
     * Next page to request. It starts at 1 and grows by one after each non-empty page, so after
     * pages 1..n it is n + 1.
     */
    int page = 1;
    int total_page = 1;
    /**
     * True only after onRefresh. onMessageEvent and a failed load clear it, but a successful load
     * does not.
     */
    boolean isUserFresh = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_report, container, false);
        ButterKnife.bind(this, view);
        initView();
        getData();
        return view;
    }


    private void initView() {

        adapter = new CommonAdapter<ReportBean>(context, R.layout.item_user_report, reports) {
            @Override
            public void convert(CommonViewHolder holder, ReportBean reportBean) {
                // Row times use minute precision; a new formatter is built for every bound row.
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                holder.setText(R.id.title, reportBean.getTitle_text());
                holder.setText(R.id.time, format.format(reportBean.getCreated_at()));
                holder.getView(R.id.parent).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ReportDetialActivity.class);
                        Bundle bundle = new Bundle();
                        // The key "report" must match the extra that ReportDetialActivity reads
                        // with getSerializableExtra. Without it, that screen binds nothing.
                        bundle.putSerializable("report", reportBean);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });

            }
        };
        recyclerview.setStateView(multiStateView);
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        recyclerview.setAdapter(adapter);
        smartRefreshLayout.setRefreshHeader(new MaterialHeader(context).setShowBezierWave(false));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(context));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                isUserFresh = true;
                getData();
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // page - 1 is the last page loaded. For example, with total_page 2, loading pages
                // 1 and 2 leaves page at 3, and 3 - 1 == 2 skips the request and only stops the
                // footer.
                if (page - 1 == total_page) {
                    showToast("没有更多数据");
                    finishLoad();
                } else {
                    getData();
                }
            }
        });
    }

    private void getData() {
        // Sends page as it is at call time, so callers set page first.
        ZYHttpMethods.getInstance().getReports(page, true).subscribe(new ZYProgressSubscriber<ZYHttpListResult<ReportBean>>(context, false, true) {
            @Override
            public void onSuccess(ZYHttpListResult<ReportBean> listResult) {
                // Stored even for an empty list, so the load-more check always uses the newest
                // count.
                total_page = listResult.getTotal_page();
                // Clearing waits for the response, so old rows stay on screen while a refresh is
                // in flight.
                if (page == 1) {
                    reports.clear();
                }
                if (listResult.getList().size() > 0) {
                    for (ReportBean reportBean : listResult.getList()) {
                        reports.add(reportBean);
                    }
                    // An empty later page does not advance page, so the next load-more requests it
                    // again.
                    page++;
                } else if (page != 1) {
                    showToast("没有更多数据");

                }
                // The fragment is its own subscriber, so this post comes back to onMessageEvent.
                // That reload runs with isUserFresh false, so it posts nothing further.
                if (isUserFresh) {
                    EventBus.getDefault().post(new BusMessage().setMessage("REFRESH_REPORT"));
                }
                adapter.notifyDataSetChanged();
                finishLoad();
            }

            @Override
            public void onErrorH(ZYResponseError t) {
                finishLoad();
                // Stops a later load-more from posting "REFRESH_REPORT" after a failed refresh.
                isUserFresh = false;
                showToast(t.getErrorResponse());

            }
        });
    }


    /**
     * Both finish calls are guarded, so this can follow any load result, whether or not an
     * animation is active.
     */
    private void finishLoad() {
        if (smartRefreshLayout.isRefreshing()) {
            smartRefreshLayout.finishRefresh();

        }
        if (smartRefreshLayout.isLoading()) {
            smartRefreshLayout.finishLoadmore();
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's lifetime and unregistered in onDestroy. This matters
        // because onMessageEvent calls getData, which uses the bound views.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessage busMessage) {
        // getMessage() must be non-null, because a String switch dereferences it. Any other
        // message is ignored.
        switch (busMessage.getMessage()) {
            case "REFRESH_REPORT":
                page = 1;
                isUserFresh = false;
                getData();
                break;
        }

    }
}
