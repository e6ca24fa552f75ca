// Stand-in for the pull-to-refresh library (com.scwang.smartrefresh), which can't be had here. Pull-down
// refresh is the support library's SwipeRefreshLayout. Load-more watches the RecyclerView found inside the
// one child (directly or in a MultiStateView): it fires when that list is pulled up at its end, and, while
// auto load-more is on (the default), when it is scrolled to its end. Each fires once, until finishLoadmore.
// autoRefresh() and autoLoadmore() start the same gestures from code.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

public class SmartRefreshLayout extends SwipeRefreshLayout implements RefreshLayout {
    // Named in full: inside this class the simple name is SwipeRefreshLayout's own OnRefreshListener.
    private com.scwang.smartrefresh.layout.listener.OnRefreshListener refreshListener;
    private OnLoadmoreListener loadmoreListener;
    private boolean loading;
    private boolean autoLoadmore = true;
    private RecyclerView list;
    private View footer;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        list = findList(this);
        if (list != null) {
            list.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    if (autoLoadmore && dy > 0 && !recyclerView.canScrollVertically(1)) {
                        autoLoadmore();
                    }
                }
            });
        }
    }

    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findList(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The pull-down starts only when the list is at its top, and not while loading more. */
    @Override
    public boolean canChildScrollUp() {
        return loading || (list != null ? list.canScrollVertically(-1) : super.canChildScrollUp());
    }

    /** A drag the list could not take at its end is a pull-up. */
    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        if (dyUnconsumed > 0) {
            autoLoadmore();
        }
    }

    public void setRefreshHeader(MaterialHeader header) {
        if (header.isShowBezierWave()) {
            setProgressBackgroundColorSchemeColor(header.getColor());
            setColorSchemeColors(0xFFFFFFFF);
        } else {
            setProgressBackgroundColorSchemeColor(0xFFFFFFFF);
            setColorSchemeColors(header.getColor());
        }
    }

    public void setRefreshFooter(ClassicsFooter classicsFooter) {
        if (footer != null) {
            removeView(footer);
        }
        footer = classicsFooter;
        footer.setVisibility(loading ? VISIBLE : GONE);
        addView(footer);
    }

    public void setOnRefreshListener(final com.scwang.smartrefresh.layout.listener.OnRefreshListener listener) {
        refreshListener = listener;
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh(SmartRefreshLayout.this);
            }
        });
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        loadmoreListener = listener;
    }

    public void setEnableAutoLoadmore(boolean enable) {
        autoLoadmore = enable;
    }

    /** Shows the spinner and calls the refresh listener, as a pull-down does; false if one is running. */
    public boolean autoRefresh() {
        if (refreshListener == null || isRefreshing() || loading) {
            return false;
        }
        setRefreshing(true);
        refreshListener.onRefresh(this);
        return true;
    }

    /** Shows the footer and calls the load-more listener, as reaching the end does; false if busy. */
    public boolean autoLoadmore() {
        if (loadmoreListener == null || isRefreshing() || loading) {
            return false;
        }
        loading = true;
        if (footer != null) {
            footer.setVisibility(VISIBLE);
        }
        loadmoreListener.onLoadmore(this);
        return true;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public void finishRefresh() {
        setRefreshing(false);
    }

    @Override
    public void finishLoadmore() {
        loading = false;
        if (footer != null) {
            footer.setVisibility(GONE);
        }
    }

    // SwipeRefreshLayout places only its spinner and the content, so the footer is placed here, at the
    // bottom, over the content.
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (footer != null) {
            footer.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.AT_MOST));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (footer != null) {
            int height = bottom - top;
            footer.layout(0, height - footer.getMeasuredHeight(), right - left, height);
        }
    }
}
