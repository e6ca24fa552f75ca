/*
 * Shows a paged list of paid bill orders in a pull-to-refresh list and keeps it in step with other
 * screens through EventBus. onCreateView binds the views, builds the adapter over the shared
 * orders list and fetches the first page. A pull-down resets page to 1 and fetches again, and
 * load-more fetches the page number held in page. Each successful response clears orders when page
 * is 1, appends the returned items, advances page, redraws and ends any running refresh or load
 * animation. A "REFRESH_ORDER" bus message reloads page 1, and a successful user-started refresh
 * posts that same message.
 */
package com.eltavik.property.pages.home.bill;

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
import com.eltavik.property.bean.OrderBean;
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

/**
 * 已缴账单列表
 */
public class PaidFragment extends BaseFragment {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerViewWithEmpty recyclerview;
    @BindView(R.id.multiStateView) MultiStateView multiStateView;

    View view;
    CommonAdapter adapter;

    /**
     * Next page number to request, starting at 1; it only advances after a response that holds at
     * least one item.
     */
    int page = 1;
    /**
     * Overwritten from every successful response and read only by the load-more check.
     */
    int total_page = 1;
    /**
     * Set by a pull-down refresh so that the load's success posts "REFRESH_ORDER"; the bus handler
     * clears it so the reload it starts posts nothing.
     */
    boolean isUserFresh = false;
    /**
     * The same list instance is handed to the adapter, so it is cleared and filled in place and
     * shown after notifyDataSetChanged.
     */
    List<OrderBean> orders = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_paidbill, container, false);
        ButterKnife.bind(this, view);
        // initView needs the views bound just above, and getData must follow it because its
        // success callback calls adapter.
        initView();
        getData();
        return view;
    }

    private void initView() {
        // Fills one row per order; start and end dates are joined with " 至 ", and the formatters
        // are created anew for every bound row.
        adapter = new CommonAdapter<OrderBean>(context, R.layout.item_paid_bill, orders) {
            @Override
            public void convert(CommonViewHolder holder, OrderBean data) {
                holder.setText(R.id.title, data.getTitle_text());
                holder.setText(R.id.price, "¥ " + data.getTotal_price());
                holder.setText(R.id.house, data.getHouse_full_text());
                holder.setText(R.id.name,data.getUsername_text());
                holder.setText(R.id.type_tx,data.getOrder_type_name());
                SimpleDateFormat monthFormat = new SimpleDateFormat("MM月dd日");
                holder.setText(R.id.month, monthFormat.format(data.getStart_at()) + " 至 " + monthFormat.format(data.getEnd_at()));
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyy-MM-dd");
                holder.setText(R.id.date, dateFormat.format(data.getCreated_at()));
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
                // With page back at 1 the success handler clears orders before appending, so the
                // list is replaced rather than extended.
                page = 1;
                isUserFresh = true;
                getData();
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // Example: total_page is 3, and pages 1 to 3 have loaded, so page is 4; 4 - 1 == 3
                // skips the request, and finishLoad stops the footer animation that the gesture
                // started.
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
        ZYHttpMethods.getInstance().getOrders(page, true).subscribe(new ZYProgressSubscriber<ZYHttpListResult<OrderBean>>(context, false, true) {
            @Override
            public void onSuccess(ZYHttpListResult<OrderBean> bean) {
                total_page = bean.getTotal_page();
                // Only a first-page response discards what is already listed; later pages append.
                if (page == 1) {
                    orders.clear();
                }
                // An empty page leaves page unchanged, so the same number is asked for again next
                // time; an empty first page shows no toast.
                if (bean.getList().size() > 0) {
                    for (OrderBean cBean : bean.getList()) {
                        orders.add(cBean);
                    }
                    page++;
                } else {
                    if (page != 1) {
                        showToast("没有更多数据");
                    }
                }
                //用户手动刷新时通知订单已变动
                if (isUserFresh) {
                    EventBus.getDefault().post(new BusMessage().setMessage("REFRESH_ORDER"));
                }
                // finishLoad runs on success and on error alike, so the header or footer never
                // stays spinning.
                adapter.notifyDataSetChanged();
                finishLoad();
            }

            @Override
            public void onErrorH(ZYResponseError e) {
                showToast(e.getErrorResponse());
                finishLoad();
                isUserFresh = false;
            }
        });

    }

    /**
     * Ends only the animation that is actually running, so it can follow any load whichever
     * gesture started it.
     */
    private void finishLoad() {
        if (smartRefreshLayout.isRefreshing()) {
            smartRefreshLayout.finishRefresh();
        }
        if (smartRefreshLayout.isLoading()) {
            smartRefreshLayout.finishLoadmore();
        }
    }

    /**
     * Registration lasts from onCreate to onDestroy, so bus messages can arrive whenever the
     * fragment exists, not only while its view is shown.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(PaidFragment.this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(PaidFragment.this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread. A null message would throw in the String switch, and any text
     * other than "REFRESH_ORDER" is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessage msg) {
        String message = msg.getMessage();
        switch (message) {
            //刷新订单
            case "REFRESH_ORDER":
                // Restarting from page 1 makes the coming success replace the whole list.
                page = 1;
                isUserFresh = false;//避免再次发送刷新消息
                getData();
                break;
        }
    }
}
