// Stand-in for the pull-to-refresh library (com.scwang.smartrefresh), which can't be had here: the layout
// as the listeners see it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    boolean isRefreshing();

    boolean isLoading();

    void finishRefresh();

    void finishLoadmore();
}
