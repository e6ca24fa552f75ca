package com.eltavik.property.viewbinder;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eltavik.property.R;
import com.eltavik.property.pages.mine.link.AddLinkActivity;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 添加关联的viewbinder：已关联列表开头的"link"行，点击打开 AddLinkActivity。
 * AddLinkActivity 成功后发 ADD_LINK，待关联列表收到后重新加载。
 */

public class AddLinkBiewBinder extends ItemViewBinder<String, AddLinkBiewBinder.ViewHolder> {

    @NonNull
    @Override
    protected AddLinkBiewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        View v = layoutInflater.inflate(R.layout.item_link_add, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder viewHolder, @NonNull String item) {
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.getContext().startActivity(new Intent(v.getContext(), AddLinkActivity.class));
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View v) {
            super(v);
        }
    }

}
