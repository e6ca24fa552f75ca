// Stand-in for the pull-to-refresh library (com.scwang.smartrefresh), which can't be had here: called when
// the list reaches its end or is pulled up there.
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadmoreListener {
    void onLoadmore(RefreshLayout refreshlayout);
}
