/*
 * Each setter fetches its view through getView, which looks it up in the row once and caches it in
 * a SparseArray by id, and returns this so calls can be chained.
 */
package com.eltavik.property.view.tools.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eltavik.property.glide.GlideTool;

/**
 * Looks views up by id within its row, once each.
 */
public class CommonViewHolder extends RecyclerView.ViewHolder {
    private SparseArray<View> mViews = new SparseArray<>();

    public CommonViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        // An id not in the row yields null, which is looked up again on the next call, and the
        // setters would then throw a NullPointerException.
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // The cast is unchecked, so a wrong type fails only at the caller: setText on an ImageView
        // id throws ClassCastException.
        return (T) view;
    }

    public CommonViewHolder setText(int viewId, String text) {
        TextView tv = getView(viewId);
        tv.setText(text);
        return this;
    }

    /**
     * Loads a url or a local file path through Glide.
     */
    public CommonViewHolder setImage(int viewId, String url) {
        ImageView iv = getView(viewId);
        GlideTool.load(iv.getContext(), url, iv);
        return this;
    }

    public CommonViewHolder setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }
}
