/*
 * Shows a paged news list with pull-to-refresh and load-more. onCreate binds the views, sets up
 * the list and refresh layout in initView, then fetches the first page with getData. The fields
 * page, total_page and news are shared by both listeners and the network callback. Refresh resets
 * page to 1. Load-more requests the current page unless every page is already in. A successful
 * response clears news (on page 1) or appends to it, then advances page. finishLoad then stops
 * whichever spinner is running.
 */
package com.eltavik.property.pages.home.news;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;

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
import com.eltavik.property.bean.NewsBean;
import com.eltavik.property.http.common.ZYHttpMethods;
import com.eltavik.property.http.common.ZYProgressSubscriber;
import com.eltavik.property.http.common.ZYResponseError;
import com.eltavik.property.http.common.bean.ZYHttpListResult;
import com.eltavik.property.view.views.RecyclerViewWithEmpty;
import com.eltavik.property.viewbinder.HomeNewsViewBinder;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class NewsActivity extends BaseActivity {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.recyclerview)
    RecyclerViewWithEmpty recyclerview;
    @BindView(R.id.multiStateView)
    MultiStateView multiStateView;

    /**
     * Renders the news list through HomeNewsViewBinder.
     */
    MultiTypeAdapter adapter;

    /**
     * Next page to request, not the last one loaded; only a non-empty success in getData raises
     * it.
     */
    int page = 1;
    /**
     * Page count from the latest response; it stays 1 until the first response arrives.
     */
    int total_page = 1;
    List<NewsBean> news = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news);
        ButterKnife.bind(this);
        setTitle("新闻");
        initView();
        getData();
    }

    private void initView(){
        adapter = new MultiTypeAdapter();
        adapter.register(NewsBean.class, new HomeNewsViewBinder());
        // The adapter holds this same list instance, so clear and add on news reach it without
        // calling setItems again.
        adapter.setItems(news);
        recyclerview.setStateView(multiStateView);
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        recyclerview.setAdapter(adapter);


        smartRefreshLayout.setRefreshHeader(new MaterialHeader(context).setShowBezierWave(true));
        smartRefreshLayout.setRefreshFooter(new ClassicsFooter(context));
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // With page back at 1, onSuccess clears news before adding, so the list is
                // replaced rather than extended.
                page=1;
                getData();
            }
        });
        smartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                // page is advanced once per non-empty page, so page-1 is the count already shown.
                // With total_page 3 and pages 1 to 3 loaded, page is 4 and 4-1==3, so the toast
                // shows and no request is sent.
                if(page-1==total_page){
                    showToast("没有更多数据");
                    finishLoad();
                }else {
                    getData();
                }
            }
        });
    }

    private void getData(){
        ZYHttpMethods.getInstance().getNews(page).subscribe(new ZYProgressSubscriber<ZYHttpListResult<NewsBean>>(this,false,true) {
            @Override
            public void onSuccess(ZYHttpListResult<NewsBean> newsBeanZYHttpListResult) {
                // Updated before anything else so the next load-more check uses the newest count.
                total_page = newsBeanZYHttpListResult.getTotal_page();
                if(page==1){
                    news.clear();
                }
                // An empty page shows the toast and leaves page unchanged, so the next load-more
                // asks for the same page again.
                if(newsBeanZYHttpListResult.getList().size()>0){
                    for (NewsBean newsBean: newsBeanZYHttpListResult.getList()) {
                        news.add(newsBean);
                    }
                    page++;
                }else {
                    showToast("没有更多数据");
                }
                // A full refresh is used because the list may have been cleared and refilled in
                // one response.
                adapter.notifyDataSetChanged();
                finishLoad();
            }

            @Override
            public void onErrorH(ZYResponseError e) {
                // Errors leave page and news untouched, so a retry requests the same page.
                showToast(e.getErrorResponse());
                finishLoad();
            }
        });
    }

    /**
     * Each state is checked separately, so this can be called from any path and only stops the
     * indicator that is active.
     */
    private void finishLoad(){
        if(smartRefreshLayout.isRefreshing()){
            smartRefreshLayout.finishRefresh();
        }

        if(smartRefreshLayout.isLoading()){
            smartRefreshLayout.finishLoadmore();
        }
    }
}
