// Stand-in for the pull-to-refresh library (com.scwang.smartrefresh), which can't be had here: called on
// a pull-down.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {
    void onRefresh(RefreshLayout refreshlayout);
}
