/*
 * Binder for ReportBean that inflates the same item_report layout that HomeReportViewBinder uses.
 * Binding writes nothing into the row, so each row shows the layout as it was inflated, and the
 * holder keeps no view references.
 */
package com.eltavik.property.viewbinder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltavik.property.R;
import com.eltavik.property.bean.ReportBean;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 物业报事的viewbinder
 */

public class ReportViewBinder extends ItemViewBinder<ReportBean, ReportViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ReportViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // attachToRoot is false; the RecyclerView attaches the row.
        View v = layoutInflater.inflate(R.layout.item_report, viewGroup, false);
        return new ReportViewBinder.ViewHolder(v);
    }


    /**
     * The row's content stays as inflated, whatever the item holds.
     */
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder viewHolder, @NonNull ReportBean item) {
    }


    /**
     * Wraps only the root view; it caches no child views.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        ViewHolder(View v) {
            super(v);
        }
    }

}
