/*
 * Shows a paged, pull-to-refresh list of fix records fetched with getFixs(page, true), and opens a
 * detail screen when a row is tapped. onCreateView binds the views, lets initView build the
 * adapter and refresh listeners, then loads page 1. Pull-down reloads from page 1 and pull-up asks
 * for the next page. Each successful fetch fills the fixed list that the adapter reads and
 * advances page. A user-started refresh posts REFRESH_FIX on EventBus, so every registered
 * fragment, this one included, reloads page 1.
 */
package com.eltavik.property.pages.mine.fix;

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
import com.eltavik.property.bean.FixBean;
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

public class FixedFragment extends BaseFragment {
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerViewWithEmpty recyclerview;
    @BindView(R.id.multiStateView)
    MultiStateView multiStateView;
    CommonAdapter adapter;
    /**
     * The adapter reads this same list, and getData changes it in place before calling
     * notifyDataSetChanged, so it must not be swapped for another list.
     */
    List<FixBean> fixed = new ArrayList<>();
    View view;
    /**
     * The next page to request, starting at 1; it rises only after a non-empty page, so page - 1
     * is the last page loaded.
     */
    int page = 1;
    int total_page = 1;
    /**
     * True only for a fetch started by pull-to-refresh, which makes that fetch post REFRESH_FIX;
     * the event handler and the error path set it back to false.
     */
    boolean isUserFresh = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_fixed, container, false);
        ButterKnife.bind(this, view);
        initView();
        getData();
        return view;
    }

    private void initView() {
        adapter = new CommonAdapter<FixBean>(context, R.layout.item_user_fixed, fixed) {
            @Override
            public void convert(CommonViewHolder h, final FixBean fixBean) {
                h.setText(R.id.title, fixBean.getTitle_text());
                String d = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(fixBean.getCreated_at());
                h.setText(R.id.time, d);
                h.getView(R.id.parent).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(FixedFragment.this.context, FixDetialActivity.class);
                        Bundle bundle = new Bundle();
                        // The detail activity receives the whole record as a Serializable extra
                        // under the key "fix".
                        bundle.putSerializable("fix", fixBean);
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
                // Example: with total_page 3, once pages 1 to 3 are loaded page is 4, and 4 - 1 ==
                // 3 ends the load-more without a request.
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
        ZYHttpMethods.getInstance().getFixs(page, true).subscribe(new ZYProgressSubscriber<ZYHttpListResult<FixBean>>(context, false, true) {
            @Override
            public void onSuccess(ZYHttpListResult<FixBean> fixBeanZYHttpListResult) {
                total_page = fixBeanZYHttpListResult.getTotal_page();
                // Page 1 means a first load or a refresh, so the old rows are dropped before the
                // new ones are added.
                if (page == 1) {
                    fixed.clear();
                }

                if (fixBeanZYHttpListResult.getList().size() > 0) {
                    for (FixBean f : fixBeanZYHttpListResult.getList()) {
                        fixed.add(f);
                    }
                    page++;
                } else {
                    // An empty page past the first leaves page unchanged and shows the
                    // no-more-data toast; an empty first page just leaves the list empty.
                    if (page != 1) {
                        showToast("没有更多数据");
                    }
                }

                // Fetches started by the event run with isUserFresh false, so they do not post
                // again and the reloads stop after one round.
                if (isUserFresh) {
                    EventBus.getDefault().post(new BusMessage().setMessage("REFRESH_FIX"));
                }
                adapter.notifyDataSetChanged();
                finishLoad();
            }

            @Override
            public void onErrorH(ZYResponseError e) {
                // page is left as it was, so the next pull-up asks for the same page again.
                finishLoad();
                isUserFresh = false;
                showToast(e.getErrorResponse());
            }
        });
    }

    /**
     * Ends whichever of the refresh or load-more animations is running, so the same call can
     * follow a first load, a refresh or a load-more.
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
        // Registered for the fragment's whole life, not just its view's, so REFRESH_FIX reaches it
        // until onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    // This method will be called when a BusMessage is posted
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessage message) {
        // Switching on a null String throws NullPointerException, so a posted BusMessage must
        // carry a message; any other message is ignored.
        switch (message.getMessage()) {
            case "REFRESH_FIX":
                page = 1;
                isUserFresh = false;
                getData();
                break;
        }
    }


}
