/*
 * Each instance fixes one layout and one target activity, and onBindViewHolder makes the whole row
 * start that activity when tapped. The no-argument constructor gives the house row, and subclasses
 * pass their own pair through the protected constructor.
 */
package com.eltavik.property.viewbinder;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltavik.property.R;
import com.eltavik.property.pages.mine.house.AddHouseActivity;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 添加房屋的viewbinder：列表末尾的"house"行，点击打开 AddHouseActivity。
 * AddHouseActivity 成功后发 HOUSE_CHANGE，HouseActivity 收到后重新加载。
 */

public class HouseAddViewBinder extends ItemViewBinder<String, HouseAddViewBinder.ViewHolder> {

    private final int layout;
    private final Class<?> target;

    public HouseAddViewBinder() {
        this(R.layout.item_house_add, AddHouseActivity.class);
    }

    /** The same row for another list: its layout and the screen it opens. */
    protected HouseAddViewBinder(int layout, Class<?> target) {
        this.layout = layout;
        this.target = target;
    }

    @NonNull
    @Override
    protected HouseAddViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View v = layoutInflater.inflate(layout, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder viewHolder, @NonNull String item) {
        // The listener is set anew on every bind, replacing the one from the row's previous use;
        // the String item is neither shown nor read.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.getContext().startActivity(new Intent(v.getContext(), target));
            }
        });
    }

    /**
     * The holder keeps no views, since the row has nothing to fill.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View v) {
            super(v);
        }
    }

}
