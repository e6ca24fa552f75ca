/*
 * Lists the user's houses with pull-to-refresh and lets each one be deleted from its row's delete
 * callback. The adapter's item list ends with a String marker that the adapter renders as an
 * add-house row, so every reload clears the list, adds the fetched houses and then appends the
 * marker again. Reloads happen on create, on pull-down, after a delete, and whenever a
 * HOUSE_CHANGE message arrives on EventBus. Registering in onCreate is paired with unregistering
 * in onDestroy.
 */
package com.eltavik.property.pages.mine.house;

import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.kennyc.view.MultiStateView;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.eltavik.property.R;
import com.eltavik.property.activity.BaseActivity;
import com.eltavik.property.application.MyApplication;
import com.eltavik.property.bean.BusMessage;
import com.eltavik.property.bean.HouseBean;
import com.eltavik.property.dialog.TipsDialog;
import com.eltavik.property.http.common.ZYHttpMethods;
import com.eltavik.property.http.common.ZYProgressSubscriber;
import com.eltavik.property.http.common.ZYResponseError;
import com.eltavik.property.http.request.CommonRequest;
import com.eltavik.property.view.tools.adapter.SnapRecyclerViewScrollLintener;
import com.eltavik.property.view.views.RecyclerViewWithEmpty;
import com.eltavik.property.viewbinder.HouseAddViewBinder;
import com.eltavik.property.viewbinder.HouseItemViewBinder;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HouseActivity extends BaseActivity {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.recyclerview)
    RecyclerViewWithEmpty recyclerview;

    @BindView(R.id.multiStateView)
    MultiStateView multiStateView;

    MultiTypeAdapter adapter;
    /**
     * Mixed item list of HouseBean entries followed by one String marker; the adapter chooses the
     * row type by each item's class.
     */
    List<Object> houses = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house);
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        setTitle("我的房产");
        initView();
        getData();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initView() {
        recyclerview.setStateView(multiStateView);
        smartRefreshLayout.setRefreshHeader(new MaterialHeader(context).setShowBezierWave(false));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getData();
            }
        });
        adapter = new MultiTypeAdapter();
        // Routes delete requests from a house row to deleteHouse.
        adapter.register(HouseBean.class, new HouseItemViewBinder(){
            @Override
            public void onDelete(HouseBean bean) {
                deleteHouse(bean);
            }
        });
        adapter.register(String.class, new HouseAddViewBinder());
        // Seeds the list with only the marker, so the add row is present before the first load
        // returns.
        houses.add("house");
        adapter.setItems(houses);
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // A negative bottom offset of dip2px(context, 20) pulls each following row upward,
                // so neighbouring rows overlap.
                outRect.bottom = -dip2px(context,20);
            }
        });
        recyclerview.setAdapter(adapter);
        recyclerview.addOnScrollListener(new SnapRecyclerViewScrollLintener());

    }

    /**
     * The delete request is sent only from the dialog's confirm callback.
     */
    private void deleteHouse(HouseBean houseBean) {
        new TipsDialog(this)
                .setTitle("删除房产")
                .setOnSubLintener(new TipsDialog.OnSubListener() {
                    @Override
                    public void OnSumbit() {
                        ZYHttpMethods.getInstance()
                                .deleteHouse(houseBean.getId())
                                .subscribe(new ZYProgressSubscriber<Object>(HouseActivity.this) {
                                    @Override
                                    public void onSuccess(Object o) {
                                        showToast("删除成功");
                                        if (MyApplication.defaultHouse != null
                                                && MyApplication.defaultHouse.getId() == houseBean.getId()) {
                                            //如果对删除的是默认房源,重置默认房源
                                            MyApplication.setDefaultHouse(null);
                                        }
                                        // This activity is itself subscribed to HOUSE_CHANGE, so
                                        // this post triggers another getData besides the direct
                                        // call below.
                                        EventBus.getDefault().post(new BusMessage().setMessage("HOUSE_CHANGE"));

                                        getData();

                                    }

                                    @Override
                                    public void onErrorH(ZYResponseError e) {
                                        showToast(e.getErrorResponse());
                                    }
                                });
                    }
                });
    }

    /**
     * On success it rebuilds the list as houses plus the trailing marker; on either outcome it
     * stops the refresh indicator, and on error the old rows stay on screen.
     */
    private void getData() {
        CommonRequest.getHouses(this, false, new CommonRequest.OnHouseRequest() {
            @Override
            public void onSuccess(List<HouseBean> list) {
                houses.clear();
                houses.addAll(list);
                houses.add("house");
                adapter.notifyDataSetChanged();
                finishLoad();
                MyApplication.setTags();
            }

            @Override
            public void onError(ZYResponseError e) {
                finishLoad();
                showToast(e.getErrorResponse());

            }
        });
    }

    /**
     * Each check stops an indicator only if it is running, so calls from loads started by onCreate
     * or EventBus do nothing here.
     */
    private void finishLoad() {
        if (smartRefreshLayout.isRefreshing()) smartRefreshLayout.finishRefresh();
        if (smartRefreshLayout.isLoading()) smartRefreshLayout.finishLoadmore();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessage event) {
        // Messages other than HOUSE_CHANGE are ignored; a null message makes this String switch
        // throw NullPointerException.
        switch (event.getMessage()) {
            case "HOUSE_CHANGE":
                getData();
                break;
        }
    }

}
