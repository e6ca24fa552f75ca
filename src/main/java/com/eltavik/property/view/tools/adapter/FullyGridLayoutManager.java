package com.eltavik.property.view.tools.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * A grid for a wrap_content RecyclerView inside a scrolling parent: the RecyclerView's
 * auto-measure then lays out and measures every row, so the whole grid shows.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
