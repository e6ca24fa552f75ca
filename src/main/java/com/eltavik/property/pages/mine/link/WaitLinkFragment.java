/*
 * Shows a paged, pull-to-refresh list of pending links from ZYHttpMethods.getLinks, and lets each
 * row be accepted or refused after a TipsDialog confirmation. onCreateView binds the views,
 * initView sets up the adapter and refresh layout, and then page 1 is loaded. getData either
 * replaces or extends the shared links list and moves page forward. Refresh, accept, refuse and
 * EventBus messages all set page back to 1 before they reload.
 */
package com.eltavik.property.pages.mine.link;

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
import com.eltavik.property.application.MyApplication;
import com.eltavik.property.bean.BusMessage;
import com.eltavik.property.bean.LinkBean;
import com.eltavik.property.dialog.TipsDialog;
import com.eltavik.property.fragment.BaseFragment;
import com.eltavik.property.http.common.ZYHttpMethods;
import com.eltavik.property.http.common.ZYProgressSubscriber;
import com.eltavik.property.http.common.ZYResponseError;
import com.eltavik.property.http.common.bean.ZYHttpListResult;
import com.eltavik.property.view.views.RecyclerViewWithEmpty;
import com.eltavik.property.viewbinder.WaitingLinkViewBinder;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WaitLinkFragment extends BaseFragment {
    View view;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerViewWithEmpty recyclerview;
    @BindView(R.id.multiStateView)
    MultiStateView multiStateView;
    MultiTypeAdapter adapter;

    /**
     * Next page to request, starting at 1. getData increments it only after a non-empty page
     * arrives, so once pages 1..n are loaded it holds n + 1.
     */
    int page = 1;
    /**
     * Page count from the last successful response. The load-more check compares it with page - 1.
     */
    int total_page = 1;
    /**
     * Separates a user pull-to-refresh from other reloads. Every other reload path clears it
     * before calling getData, and a failed load clears it too.
     */
    boolean isUserFresh = false;
    /**
     * List handed to the adapter in initView. getData mutates it and then calls
     * notifyDataSetChanged.
     */
    List<Object> links = new ArrayList<>();
    View.OnClickListener listener;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_wait_link, container, false);
        ButterKnife.bind(this, view);
        // initView must run before getData, because getData's callbacks use adapter and
        // smartRefreshLayout.
        initView();
        getData();
        return view;
    }

    /**
     * After the dialog is confirmed, sends refuseLink with the row's id. On success it reloads the
     * whole list from page 1 instead of removing the row locally.
     */
    private void refuseLink(LinkBean item) {
        new TipsDialog(context).setTitle("取消绑定").setContent("确定取消绑定?").setOnSubLintener(new TipsDialog.OnSubListener() {
            @Override
            public void OnSumbit() {
                ZYHttpMethods.getInstance().refuseLink(item.getId()).subscribe(new ZYProgressSubscriber<Object>(context) {
                    @Override
                    public void onSuccess(Object listResult) {
                        showToast("取消成功");
                        page = 1;
                        isUserFresh = false;
                        getData();
                    }

                    @Override
                    public void onErrorH(ZYResponseError error) {
                        showToast(error.getErrorResponse());

                    }
                });
            }
        });


    }

    /**
     * Same confirm-then-request flow as refuseLink, but it calls acceptLink and also broadcasts
     * before reloading from page 1.
     */
    private void acceptLink(LinkBean linkBean) {
        new TipsDialog(context).setTitle("确认绑定").setContent("确定绑定?").setOnSubLintener(new TipsDialog.OnSubListener() {
            @Override
            public void OnSumbit() {
                ZYHttpMethods.getInstance().acceptLink(linkBean.getId()).subscribe(new ZYProgressSubscriber<Object>(context) {
                    @Override
                    public void onSuccess(Object listResult) {
                        showToast("绑定成功");
                        // Posted for other subscribers; onMessageEvent here does not handle
                        // "ACCEPT_LINK".
                        EventBus.getDefault().post(new BusMessage().setMessage("ACCEPT_LINK"));
                        page = 1;
                        isUserFresh = false;
                        getData();
                    }

                    @Override
                    public void onErrorH(ZYResponseError error) {
                        showToast(error.getErrorResponse());

                    }
                });
            }
        });


    }

    private void initView() {
        recyclerview.setStateView(multiStateView);
        adapter = new MultiTypeAdapter();

        // Sends each row's delete and accept callbacks to refuseLink and acceptLink, which handle
        // confirmation and the network call.
        adapter.register(LinkBean.class, new WaitingLinkViewBinder() {
            @Override
            public void onDelete(LinkBean linkBean) {
                refuseLink(linkBean);
            }

            @Override
            public void onAccept(LinkBean linkBean) {
                acceptLink(linkBean);
            }
        });

        adapter.setItems(links);
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        recyclerview.setAdapter(adapter);

        smartRefreshLayout.setRefreshHeader(new MaterialHeader(context).setShowBezierWave(false));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(context));
        // Setting isUserFresh makes a successful load post "REFRESH_LINK".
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
                // page - 1 is the last page loaded. For example, with total_page 3, loading pages
                // 1, 2 and 3 leaves page at 4, and 4 - 1 == 3 stops the request; finishLoad still
                // ends the footer animation.
                if (page - 1 == total_page) {
                    showToast("没有更多数据");
                    finishLoad();
                } else {
                    getData();
                }
            }
        });
    }

    /**
     * Requests whatever page holds at call time, so callers set page first.
     */
    private void getData() {
        ZYHttpMethods.getInstance().getLinks(page, false).subscribe(new ZYProgressSubscriber<ZYHttpListResult<LinkBean>>(context, false, true) {
            @Override
            public void onSuccess(ZYHttpListResult<LinkBean> listResult) {
                MyApplication.getHouses(WaitLinkFragment.this.context);
                // Updated even when the list is empty, so the load-more check uses the latest
                // count.
                total_page = listResult.getTotal_page();
                // Page 1 replaces the list and later pages append. Clearing waits for the
                // response, so the old rows stay visible while loading.
                if (page == 1) {
                    links.clear();
                }
                if (listResult.getList().size() > 0) {
                    for (LinkBean link : listResult.getList()) {
                        links.add(link);
                    }
                    // Advances only when rows arrived. An empty later page leaves page unchanged,
                    // so the next load-more asks for the same page again.
                    page++;
                } else if (page != 1) {
                    showToast("没有更多数据");

                }
                // This fragment also subscribes to BusMessage, so its own "REFRESH_LINK" reaches
                // onMessageEvent. That handler reloads page 1 with isUserFresh false, so the post
                // does not repeat.
                if (isUserFresh) {
                    EventBus.getDefault().post(new BusMessage().setMessage("REFRESH_LINK"));
                }
                adapter.notifyDataSetChanged();
                finishLoad();
            }

            @Override
            public void onErrorH(ZYResponseError error) {
                // Clearing the flag here stops a following load-more from posting "REFRESH_LINK".
                finishLoad();
                isUserFresh = false;
                showToast(error.getErrorResponse());

            }
        });
    }

    /**
     * Each finish call is guarded, so this can run after any load outcome, whether or not an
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
        // Paired with the unregister in onDestroy, so BusMessage posts reach this fragment for its
        // whole lifetime, not just its view's.
        EventBus.getDefault().register(this);

    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessage busMessage) {
        // A String switch dereferences the value, so getMessage() must not return null. Any other
        // message is ignored.
        switch (busMessage.getMessage()) {
            case "REFRESH_LINK":
            case "ADD_LINK":
                page = 1;
                isUserFresh = false;
                getData();
                break;
        }

    }

}
