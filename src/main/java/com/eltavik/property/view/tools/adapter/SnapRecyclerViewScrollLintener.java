package com.eltavik.property.view.tools.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * When a vertical list comes to rest, scrolls it so that the first visible row lines up with the
 * top: back to its top when less than half of it is hidden, otherwise on to the next row.
 */
public class SnapRecyclerViewScrollLintener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        if (newState != RecyclerView.SCROLL_STATE_IDLE || recyclerView.getChildCount() == 0) return;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        View first = recyclerView.getChildAt(0);
        int top = layoutManager.getDecoratedTop(first) - recyclerView.getPaddingTop();
        int bottom = layoutManager.getDecoratedBottom(first) - recyclerView.getPaddingTop();
        // Already lined up, or the row is not cut off at the top.
        if (top >= 0 || bottom <= 0) return;
        int dy = -top < bottom ? top : bottom;
        // A list that cannot move that way any more is left as it is, so snapping stops.
        if (!recyclerView.canScrollVertically(dy > 0 ? 1 : -1)) return;
        recyclerView.smoothScrollBy(0, dy);
    }
}
