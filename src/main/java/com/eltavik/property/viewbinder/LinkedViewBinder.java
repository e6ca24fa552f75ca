/*
 * Abstract binder that draws a linked relation (LinkBean) as an item_linked card. The card shows
 * the related user's name, the relation type, the avatar loaded through GlideTool, and an optional
 * note. Each bind hides the tigh_lin section. The row has two actions: tapping the submit view
 * calls onDelete, and tapping the card calls onEdit. Subclasses implement both callbacks.
 */
package com.eltavik.property.viewbinder;

import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.joooonho.SelectableRoundedImageView;
import com.eltavik.property.R;
import com.eltavik.property.bean.LinkBean;
import com.eltavik.property.glide.GlideTool;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 已关联的viewbinder
 */

public abstract class LinkedViewBinder extends ItemViewBinder<LinkBean, LinkedViewBinder.ViewHolder> {


    @NonNull
    @Override
    protected LinkedViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // attachToRoot is false; the RecyclerView attaches the card.
        View v = layoutInflater.inflate(R.layout.item_linked, viewGroup, false);
        return new LinkedViewBinder.ViewHolder(v);
    }

    @Override
    protected void onBindViewHolder(@NonNull LinkedViewBinder.ViewHolder viewHolder, @NonNull final LinkBean item) {
        // Hidden on each bind, whatever the item holds.
        viewHolder.tigh_lin.setVisibility(View.GONE);
        viewHolder.name.setText(item.getRelation_username_text());
        viewHolder.link_type.setText(item.getRelation_type_text());
        GlideTool.load(viewHolder.user_image.getContext(), item.getRelation_avatar_img(), viewHolder.user_image);
        // TextUtils.isEmpty treats null and "" alike, so either one hides the note. Both branches
        // set visibility because a recycled row may still be hidden from an earlier item without a
        // note.
        if (TextUtils.isEmpty(item.getRelation_text())) {
            viewHolder.beizhu.setVisibility(View.GONE);
        } else {
            viewHolder.beizhu.setVisibility(View.VISIBLE);
            viewHolder.beizhu.setText(item.getRelation_text());
        }
        // The listeners are replaced on each bind so that callbacks receive the current item,
        // which is final so it can be captured.
        viewHolder.submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDelete(item);
            }
        });
        // The whole card is the edit target, while submit alone triggers delete.
        viewHolder.parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEdit(item);
            }
        });
    }

    /**
     * Receives the bound item when submit is tapped.
     */
    public abstract void onDelete(LinkBean bean);

    /**
     * Receives the bound item when the card is tapped.
     */
    public abstract void onEdit(LinkBean bean);

    /**
     * Caches the card's views when the holder is created.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        CardView parent;
        TextView name;
        TextView beizhu;
        TextView link_type;
        TextView forced;
        ImageView left_img;
        TextView submit;
        SelectableRoundedImageView user_image;
        LinearLayout tigh_lin;

        ViewHolder(View v) {
            super(v);
            parent = (CardView) v.findViewById(R.id.parent);
            name = (TextView) v.findViewById(R.id.name);
            beizhu = (TextView) v.findViewById(R.id.beizhu);
            link_type = (TextView) v.findViewById(R.id.link_type);
            forced = (TextView) v.findViewById(R.id.forced);
            left_img = (ImageView) v.findViewById(R.id.left_img);
            submit = (TextView) v.findViewById(R.id.submit);
            user_image = (SelectableRoundedImageView) v.findViewById(R.id.user_image);
            tigh_lin = (LinearLayout) v.findViewById(R.id.tigh_lin);
        }
    }

}
