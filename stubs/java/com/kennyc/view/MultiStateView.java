// Stand-in for MultiStateView (com.kennyc.view), which can't be had here. A FrameLayout holding its content
// (the first child in XML) and an empty view (the second child, or a centred "暂无数据" made here); it
// shows one of them by state.
package com.kennyc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MultiStateView extends FrameLayout {
    public static final int VIEW_STATE_CONTENT = 0;
    public static final int VIEW_STATE_EMPTY = 2;

    private int viewState = VIEW_STATE_CONTENT;
    private View contentView;
    private View emptyView;

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        contentView = getChildAt(0);
        if (getChildCount() > 1) {
            emptyView = getChildAt(1);
        } else {
            TextView empty = new TextView(getContext());
            empty.setText("暂无数据");
            empty.setGravity(Gravity.CENTER);
            emptyView = empty;
            addView(empty, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        setViewState(viewState);
    }

    public void setViewState(int state) {
        viewState = state;
        contentView.setVisibility(state == VIEW_STATE_CONTENT ? VISIBLE : GONE);
        emptyView.setVisibility(state == VIEW_STATE_EMPTY ? VISIBLE : GONE);
    }

    public int getViewState() {
        return viewState;
    }
}
