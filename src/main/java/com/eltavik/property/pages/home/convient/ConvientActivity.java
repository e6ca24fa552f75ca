/*
 * Shows a paged pull-to-refresh list of ServiceBean entries from ZYHttpMethods.getServices. Each
 * entry shows a name and an address, and its phone button builds a confirmation TipsDialog whose
 * submit callback starts a direct call. Loading follows one cycle: initView sets up the adapter
 * and listeners, and getData fetches the page held in page. onSuccess then appends the rows,
 * advances page and closes the refresh or load-more indicator through finishLoad. A pull resets
 * page to 1, so the next success replaces the list.
 */
package com.eltavik.property.pages.home.convient;

import android.content.Intent;
import android.net.Uri;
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
import com.eltavik.property.bean.ServiceBean;
import com.eltavik.property.dialog.TipsDialog;
import com.eltavik.property.http.common.ZYHttpMethods;
import com.eltavik.property.http.common.ZYProgressSubscriber;
import com.eltavik.property.http.common.ZYResponseError;
import com.eltavik.property.http.common.bean.ZYHttpListResult;
import com.eltavik.property.view.tools.adapter.CommonAdapter;
import com.eltavik.property.view.tools.adapter.CommonViewHolder;
import com.eltavik.property.view.views.RecyclerViewWithEmpty;

import java.util.ArrayList;
import java.util.List;

public class ConvientActivity extends BaseActivity {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerViewWithEmpty recyclerview;
    @BindView(R.id.multiStateView)
    MultiStateView multiStateView;

    /**
     * The same instance is given to the adapter, so it is cleared and refilled in place.
     */
    List<ServiceBean> cons;
    CommonAdapter adapter;
    /**
     * Next page to request, one past the last page that returned rows.
     */
    int page = 1;
    /**
     * Last reported page count; it stays 1 until a response arrives.
     */
    int total_page = 1;

    public ConvientActivity() {
        cons = new ArrayList<>();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_convient);
        ButterKnife.bind(this);
        setTitle("便民服务");
        // initView must run before getData, so the adapter exists when onSuccess notifies it.
        initView();
        getData();
    }

    private void getData() {
        ZYHttpMethods.getInstance().getServices(page)
                .subscribe(new ZYProgressSubscriber<ZYHttpListResult<ServiceBean>>(this, false, true) {

                    @Override
                    public void onSuccess(ZYHttpListResult<ServiceBean> result) {
                        // Overwritten by each success, so the load-more check uses the latest
                        // count.
                        total_page = result.getTotal_page();
                        // Only a successful page-1 response clears the list; a failed refresh
                        // leaves the old rows.
                        if (page == 1) {
                            cons.clear();
                        }
                        // An empty page leaves page unchanged and shows the toast, even on page 1,
                        // so an empty first load also shows it.
                        if (result.getList().size() > 0) {
                            for (ServiceBean serviceBean : result.getList()) {
                                cons.add(serviceBean);
                            }
                            page++;
                        } else {
                            showToast("没有更多数据");
                        }
                        adapter.notifyDataSetChanged();
                        finishLoad();
                    }

                    // Errors change neither the list nor page, so the next pull or load-more
                    // retries the same page.
                    @Override
                    public void onErrorH(ZYResponseError errorResponse) {
                        finishLoad();
                        showToast(errorResponse.getErrorResponse());
                    }
                });
    }

    private void initView() {
        adapter = new CommonAdapter<ServiceBean>(this, R.layout.item_convient, cons) {
            @Override
            public void convert(CommonViewHolder holder, final ServiceBean serviceBean) {
                holder.setText(R.id.name, serviceBean.getName_text());
                holder.setText(R.id.address, serviceBean.getAddress_textarea());
                // serviceBean is final, so the click and submit callbacks use this row's entry.
                holder.getView(R.id.phone).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new TipsDialog(ConvientActivity.this)
                                .setTitle("拨打电话")
                                .setContent("是否拨打电话: " + serviceBean.getTelephone_text())
                                .setOnSubLintener(new TipsDialog.OnSubListener() {
                                    @Override
                                    public void OnSumbit() {
                                        // ACTION_CALL places the call without a dialer step and
                                        // requires the CALL_PHONE permission. The number goes into
                                        // the tel: URI exactly as getTelephone_text returns it.
                                        Intent intent = new Intent(Intent.ACTION_CALL);
                                        Uri data = Uri.parse("tel:" + serviceBean.getTelephone_text());// 传入号码
                                        intent.setData(data);
                                        startActivity(intent);
                                    }
                                });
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
                // Resetting page makes onSuccess clear cons before it adds page 1.
                page = 1;
                getData();
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // With total_page 3, after pages 1 to 3 have loaded page is 4, and 4 - 1 == 3, so
                // no request is sent and the footer closes.
                if (page - 1 == total_page) {
                    showToast("没有更多数据");
                    finishLoad();
                    return;
                }
                getData();
            }
        });
    }

    /**
     * Finishes whichever indicator is running; on the first load from onCreate neither is, so
     * nothing happens.
     */
    private void finishLoad() {
        if (smartRefreshLayout.isRefreshing()) {
            smartRefreshLayout.finishRefresh();
        }
        if (smartRefreshLayout.isLoading()) {
            smartRefreshLayout.finishLoadmore();
        }
    }
}
