/*
 * The observer is moved from adapter to adapter by setAdapter, and each insert, remove or full
 * change re-checks the item count. setAdapter and setStateView check as well, so the two may be
 * called in either order.
 */
package com.eltavik.property.view.views;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.kennyc.view.MultiStateView;

/**
 * A RecyclerView that switches the given MultiStateView to its empty state while the adapter has
 * no items, and to its content otherwise.
 */
public class RecyclerViewWithEmpty extends RecyclerView {
    private MultiStateView stateView;

    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            checkIfEmpty();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            checkIfEmpty();
        }
    };

    public RecyclerViewWithEmpty(Context context) {
        super(context);
    }

    public RecyclerViewWithEmpty(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewWithEmpty(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        Adapter old = getAdapter();
        // Unregistering first keeps an old adapter's changes from toggling the state after it is
        // replaced.
        if (old != null) old.unregisterAdapterDataObserver(observer);
        super.setAdapter(adapter);
        if (adapter != null) adapter.registerAdapterDataObserver(observer);
        // Swapping adapters fires none of the observer's callbacks, so the state is set here.
        checkIfEmpty();
    }

    public void setStateView(MultiStateView stateView) {
        this.stateView = stateView;
        checkIfEmpty();
    }

    private void checkIfEmpty() {
        if (stateView == null) return;
        // No adapter counts as empty, and without a state view nothing is switched.
        boolean empty = getAdapter() == null || getAdapter().getItemCount() == 0;
        stateView.setViewState(empty ? MultiStateView.VIEW_STATE_EMPTY : MultiStateView.VIEW_STATE_CONTENT);
    }
}
