/*
 * Shows the user's confirmed links as a paged, pull-to-refresh list. The list always starts with
 * the "link" string item, drawn by AddLinkBiewBinder, followed by LinkBean rows. getData requests
 * page number page, resets the list when page is 1, and advances page after each non-empty result.
 * Pull-to-refresh, deleting a link, editing a note and the "ACCEPT_LINK" and "REFRESH_LINK" bus
 * messages all restart from page 1. Only a pull-to-refresh makes getData broadcast "REFRESH_LINK".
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
import com.eltavik.property.dialog.EditDialog;
import com.eltavik.property.dialog.TipsDialog;
import com.eltavik.property.fragment.BaseFragment;
import com.eltavik.property.http.common.ZYHttpMethods;
import com.eltavik.property.http.common.ZYProgressSubscriber;
import com.eltavik.property.http.common.ZYResponseError;
import com.eltavik.property.http.common.bean.ZYHttpListResult;
import com.eltavik.property.view.views.RecyclerViewWithEmpty;
import com.eltavik.property.viewbinder.AddLinkBiewBinder;
import com.eltavik.property.viewbinder.LinkedViewBinder;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LinkedFragment extends BaseFragment {
    View view;
    @BindView(R.id.multiStateView)
    MultiStateView multiStateView;
    @BindView(R.id.recyclerview)
    RecyclerViewWithEmpty recyclerview;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Next page to request, starting at 1; getData advances it only when a page returns items.
     */
    int page = 1;
    /**
     * Page count from the last response. Load-more stops when page - 1 equals it: with total_page
     * 3 and pages 1 to 3 loaded, page is 4, so the check matches.
     */
    int total_page = 1;

    MultiTypeAdapter adapter;
    /**
     * Set true by pull-to-refresh and false by every other reload path and on error. While it is
     * true, a successful getData broadcasts "REFRESH_LINK".
     */
    boolean isUserFresh = false;

    /**
     * Adapter's backing list, holding the string item and LinkBean items; getData changes it in
     * place and then notifies the adapter.
     */
    List<Object> links = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_linked, container, false);
        ButterKnife.bind(this, view);
        initView();
        // The first load runs as soon as the view is created, with page still 1.
        getData();
        return view;

    }

    /**
     * Asks for confirmation, then calls refuseLink with the item's id. On success the list reloads
     * from page 1 without a broadcast.
     */
    private void refuseLink(final LinkBean item) {
        new TipsDialog(context).setTitle("取消绑定").setContent("确定取消绑定?")
                .setOnSubLintener(new TipsDialog.OnSubListener() {
                    @Override
                    public void OnSumbit() {
                        ZYHttpMethods.getInstance().refuseLink(item.getId())
                                .subscribe(new ZYProgressSubscriber<Object>(context) {
                                    @Override
                                    public void onSuccess(Object o) {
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
     * Opens a text dialog and sends the entered text as the item's new note. The request is made
     * only from the dialog's submit callback, and success reloads the list from page 1.
     */
    private void editBeizhu(final LinkBean item) {

        new EditDialog(context).setTitle("请输入备注:")
                .setOnSubLintener(new EditDialog.OnSubListener() {
                    @Override
                    public void OnSumbit(String content) {
                        ZYHttpMethods.getInstance().editBeiZhu(item.getId(), content)
                                .subscribe(new ZYProgressSubscriber<Object>(context) {
                                    @Override
                                    public void onSuccess(Object o) {
                                        showToast("修改成功");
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
        smartRefreshLayout.setRefreshHeader(new MaterialHeader(context).setShowBezierWave(false));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(context));
        adapter = new MultiTypeAdapter();
        // Row callbacks send deletes to refuseLink and edits to editBeizhu.
        adapter.register(LinkBean.class, new LinkedViewBinder() {
            @Override
            public void onDelete(LinkBean item) {
                refuseLink(item);
            }

            @Override
            public void onEdit(LinkBean item) {
                editBeizhu(item);
            }
        });
        adapter.register(String.class, new AddLinkBiewBinder());
        // Seeded with the string item so the add row shows before the first response.
        links.add("link");
        adapter.setItems(links);
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        recyclerview.setAdapter(adapter);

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
                // With total_page 2 and pages 1 and 2 loaded, page is 3, so loading ends here
                // without a request.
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
        ZYHttpMethods.getInstance().getLinks(page, true).subscribe(new ZYProgressSubscriber<ZYHttpListResult<LinkBean>>(context, false, true) {
            @Override
            public void onSuccess(ZYHttpListResult<LinkBean> result) {
                MyApplication.getHouses(context);
                total_page = result.getTotal_page();
                // Page 1 replaces the list and keeps the string item at the head; later pages
                // append to it.
                if (page == 1) {
                    links.clear();
                    links.add("link");
                }

                // An empty result leaves page unchanged, so the next load-more asks for the same
                // page again. An empty page 1 leaves only the string item.
                if (result.getList().size() > 0) {
                    for (LinkBean item : result.getList()) links.add(item);
                    page++;
                }
                else if (page != 1) {
                    showToast("没有更多数据");
                }
                // This fragment is itself subscribed, so its own onMessageEvent also handles this
                // message, clearing isUserFresh and loading page 1 again.
                if (isUserFresh) {
                    //刷新关联信息 EventBus
                    EventBus.getDefault().post(new BusMessage().setMessage("REFRESH_LINK"));

                }
                adapter.notifyDataSetChanged();
                finishLoad();
            }

            @Override
            public void onErrorH(ZYResponseError error) {
                // Ends any spinner and clears isUserFresh so a later non-refresh load does not
                // broadcast.
                finishLoad();
                isUserFresh = false;
                showToast(error.getErrorResponse());
            }
        });
    }

    /**
     * Stops whichever of the refresh header or the load-more footer is running. It is called on
     * success, on error and when no pages remain, so no spinner is left running.
     */
    private void finishLoad() {
        if (smartRefreshLayout.isRefreshing())
            smartRefreshLayout.finishRefresh();
        if (smartRefreshLayout.isLoading())
            smartRefreshLayout.finishLoadmore();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration runs from onCreate to onDestroy, the fragment's whole lifetime, rather than
        // just while its view exists.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * "ACCEPT_LINK" and "REFRESH_LINK" both reload from page 1 without rebroadcasting; any other
     * message is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessage busMessage) {
        switch (busMessage.getMessage()) {
            case "ACCEPT_LINK":
            case "REFRESH_LINK":
                page = 1;
                isUserFresh = false;
                getData();
                break;

        }
    }
}
