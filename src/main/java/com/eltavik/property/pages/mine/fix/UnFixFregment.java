/*
 * Shows the other list of fix records, fetched with getFixs(page, false), with the same paging,
 * pull-to-refresh and tap-to-open detail flow as FixedFragment. The rows live in notfix, which the
 * adapter reads and getData refills. Pull-down resets page to 1 and pull-up requests the next
 * page. A user refresh posts REFRESH_FIX, and the handler here and in any other registered
 * fragment reloads page 1 without posting again.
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

public class UnFixFregment extends BaseFragment {
 @BindView(R.id.refreshLayout)
 SmartRefreshLayout smartRefreshLayout;
 @BindView(R.id.recyclerview)
 RecyclerViewWithEmpty recyclerview;
 @BindView(R.id.multiStateView)
 MultiStateView multiStateView;
 CommonAdapter adapter;
 List<FixBean> notfix = new ArrayList<>();
 View view;
 /**
  * One past the last page loaded, because it is only incremented after a non-empty result.
  */
 int page = 1;
 int total_page = 1;
 /**
  * Set only by pull-to-refresh so that only user refreshes broadcast REFRESH_FIX; cleared by the
  * event handler and on error.
  */
 boolean isUserFresh = false;

 @Nullable
 @Override
 public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
  view = inflater.inflate(R.layout.fragment_unfixed, container, false);
  ButterKnife.bind(this, view);
  initView();
  getData();
  return view;
 }

 private void initView() {
  adapter = new CommonAdapter<FixBean>(context, R.layout.item_user_unfixed, notfix) {
   @Override
   public void convert(CommonViewHolder h, final FixBean fixBean) {
    h.setText(R.id.title, fixBean.getTitle_text());
    // Renders the creation time as year-month-day with a 24-hour hour and minute.
    String d = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(fixBean.getCreated_at());
    h.setText(R.id.time, d);
    h.getView(R.id.parent).setOnClickListener(new View.OnClickListener() {
     @Override
     public void onClick(View v) {
      Intent intent = new Intent(UnFixFregment.this.context, FixDetialActivity.class);
      Bundle bundle = new Bundle();
      // The "fix" key must match what FixDetialActivity reads back from its extras.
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
  // With automatic load-more off, the next page is requested only when the user pulls up past the
  // end of the list, not merely by scrolling to the bottom.
  smartRefreshLayout.setEnableAutoLoadmore(false);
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
    // Example: total_page 2, and pages 1 and 2 are loaded, so page is 3; 3 - 1 == 2 means no more
    // pages, and the footer is closed without a request.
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
  // The false flag is the only difference from FixedFragment's request.
  ZYHttpMethods.getInstance().getFixs(page, false).subscribe(new ZYProgressSubscriber<ZYHttpListResult<FixBean>>(context, false, true) {
   @Override
   public void onSuccess(ZYHttpListResult<FixBean> fixBeanZYHttpListResult) {
    total_page = fixBeanZYHttpListResult.getTotal_page();
    // A first load or refresh replaces the rows; later pages are appended.
    if (page == 1) {
     notfix.clear();
    }

    if (fixBeanZYHttpListResult.getList().size() > 0) {
     for (FixBean f : fixBeanZYHttpListResult.getList()) {
      notfix.add(f);
     }
     page++;
    } else {
     // Reaching an empty page past the first keeps page where it is and shows the no-more-data
     // toast.
     if (page != 1) {
      showToast("没有更多数据");
     }
    }

    if (isUserFresh) {
     EventBus.getDefault().post(new BusMessage().setMessage("REFRESH_FIX"));
    }
    adapter.notifyDataSetChanged();
    finishLoad();
   }

   @Override
   public void onErrorH(ZYResponseError e) {
    // Closing the animation first keeps the header or footer from staying open on failure; page is
    // not advanced, so a retry fetches the same page.
    finishLoad();
    isUserFresh = false;
    showToast(e.getErrorResponse());
   }
  });
 }

 /**
  * Checks each state before finishing it, so it works after a refresh, a load-more or the first
  * load, where neither is running.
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
  // A BusMessage with a null message would throw NullPointerException here; any other message is
  // ignored.
  switch (message.getMessage()) {
   case "REFRESH_FIX":
    page = 1;
    isUserFresh = false;
    getData();
    break;
  }
 }
}
