/*
 * Loads pages of orders from ZYHttpMethods.getOrders into a pull-to-refresh list, and each row
 * opens PayBillActivity with its OrderBean. The fields page, total_page and orders are shared by
 * the refresh and load-more listeners and by getData's callback. page holds the next page to
 * request; it is reset to 1 before a reload and advanced only when a page brings rows. A
 * successful user pull-to-refresh posts REFRESH_ORDER on EventBus, and this fragment receives its
 * own event and reloads page 1 once more without posting again. The fragment registers with
 * EventBus in onCreate and unregisters in onDestroy.
 */
package com.eltavik.property.pages.home.bill;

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

public class UnPaidFragment extends BaseFragment {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerViewWithEmpty recyclerview;
    @BindView(R.id.multiStateView)
    MultiStateView multiStateView;

    /**
     * Next page number to request, starting at 1. It is one past the last page that returned rows,
     * so after pages 1 and 2 have loaded it is 3.
     */
    int page = 1;
    /**
     * Page count from the latest successful response, compared with page - 1 to stop load-more.
     */
    int total_page = 1;
    /**
     * Set only by a user pull-to-refresh; while true, a successful load broadcasts REFRESH_ORDER.
     * Cleared on error and by onMessageEvent.
     */
    boolean isUserFresh = false;
    /**
     * The same instance is passed to the adapter, so the code clears and refills it in place and
     * never reassigns it.
     */
    List<OrderBean> orders;

    CommonAdapter adapter;

    View view;

    public UnPaidFragment() {
        this.orders = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_paidbill, container, false);
        // Views must be bound before initView dereferences them, and the adapter must exist before
        // getData's callback calls notifyDataSetChanged.
        ButterKnife.bind(this, view);
        initView();
        getData();
        return view;
    }

    private void initView() {
        adapter = new CommonAdapter<OrderBean>(context, R.layout.item_unpaid_bill, orders) {
            @Override
            public void convert(CommonViewHolder holder, final OrderBean order) {
                holder.setText(R.id.title, order.getTitle_text());
                holder.setText(R.id.name, order.getUsername_text());
                holder.setText(R.id.price, "¥ " + order.getTotal_price());
                holder.setText(R.id.house, order.getHouse_full_text());
                holder.setText(R.id.type_tx, order.getOrder_type_name());
                // Start and end are shown as month and day; SimpleDateFormat.format accepts only a
                // Date or Number, so the getters must return one of those.
                SimpleDateFormat format = new SimpleDateFormat("MM月dd日");
                holder.setText(R.id.month, format.format(order.getStart_at()) + " 至 " + format.format(order.getEnd_at()));
                holder.setText(R.id.date, new SimpleDateFormat("yyy-MM-dd").format(order.getCreated_at()));
                // The listener captures this row's final order, and a tap passes it to
                // PayBillActivity as the Serializable extra "order".
                holder.getView(R.id.parent).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, PayBillActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("order", order);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
            }
        };

        recyclerview.setStateView(multiStateView);
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        recyclerview.setAdapter(adapter);

        smartRefreshLayout.setRefreshHeader(new MaterialHeader(context).setShowBezierWave(true));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(context));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Resetting to page 1 makes onSuccess clear the old rows, and the flag makes a
                // successful load broadcast REFRESH_ORDER.
                page = 1;
                isUserFresh = true;
                getData();
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // page is already one past the last loaded page. With total_page 2, after pages 1
                // and 2 page is 3 and 3 - 1 == 2, so no request is sent and the footer is closed.
                if (page - 1 == total_page) {
                    showToast("没有更多数据");
                    finishLoad();
                    return;
                }
                getData();
            }
        });
    }

    private void getData() {
        // onSuccess reads the field page when the response arrives, not the value that was sent.
        ZYHttpMethods.getInstance().getOrders(page, false)
                .subscribe(new ZYProgressSubscriber<ZYHttpListResult<OrderBean>>(context, false, true) {

                    @Override
                    public void onSuccess(ZYHttpListResult<OrderBean> orderBeanZYHttpListResult) {
                        total_page = orderBeanZYHttpListResult.getTotal_page();
                        // Only a successful page-1 response clears the list, so a failed refresh
                        // keeps the old rows.
                        if (page == 1) {
                            orders.clear();
                        }
                        if (orderBeanZYHttpListResult.getList().size() > 0) {
                            for (OrderBean orderBean : orderBeanZYHttpListResult.getList()) {
                                orders.add(orderBean);
                            }
                            // page advances only when rows arrive; an empty page leaves it
                            // unchanged, so the next load-more asks for the same page.
                            page++;
                        } else {
                            // An empty first page means an empty list, so the toast appears only
                            // for later pages.
                            if (page != 1) {
                                showToast("没有更多数据");
                            }
                        }
                        // The flag stays set after posting; this fragment's own onMessageEvent
                        // receives the event, clears it and reloads page 1, so that reload does
                        // not post again.
                        if (isUserFresh) {
                            EventBus.getDefault().post(new BusMessage().setMessage("REFRESH_ORDER"));
                        }
                        // Notify after every success, including a clear with no new rows, then
                        // close whichever indicator is running.
                        adapter.notifyDataSetChanged();
                        finishLoad();
                    }

                    // On failure the rows and page stay as they were; only the indicators close
                    // and the user-refresh flag drops.
                    @Override
                    public void onErrorH(ZYResponseError errorResponse) {
                        showToast(errorResponse.getErrorResponse());
                        finishLoad();
                        isUserFresh = false;
                    }
                });
    }

    /**
     * Finishes only the indicator that is active, so it also serves the first load from
     * onCreateView, where neither is running.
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
        // Events reach the fragment for as long as the fragment object lives, even while its view
        // is being recreated.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Runs on the main thread. getMessage must not be null, because a switch on a null String
     * throws NullPointerException; messages other than REFRESH_ORDER are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessage message) {
        switch (message.getMessage()) {
            case "REFRESH_ORDER":
                page = 1;
                // Clearing the flag before getData keeps this reload from posting REFRESH_ORDER
                // again.
                isUserFresh = false;
                getData();
                break;
        }
    }
}
