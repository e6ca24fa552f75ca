/*
 * Binder for LinkBean that inflates the item_home_ad layout and binds no item data onto it. Every
 * row therefore looks the same, and the holder keeps only the root view.
 */
package com.eltavik.property.viewbinder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltavik.property.R;
import com.eltavik.property.bean.LinkBean;

import me.drakeet.multitype.ItemViewBinder;

public class WaitLinkViewBinder extends ItemViewBinder<LinkBean, WaitLinkViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected WaitLinkViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // attachToRoot is false so the RecyclerView can attach the row itself.
        View v = layoutInflater.inflate(R.layout.item_home_ad, viewGroup, false);
        return new WaitLinkViewBinder.ViewHolder(v);
    }

    /**
     * The item is not read, so rows are identical whatever the LinkBean holds.
     */
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder viewHolder, @NonNull LinkBean item) {
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(@NonNull View v) {
            super(v);
        }
    }


}
