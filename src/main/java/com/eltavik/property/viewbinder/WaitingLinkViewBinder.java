/*
 * Abstract binder that draws a pending link request (LinkBean) in item_wait_linked. Name, relation
 * type and avatar are filled first. The row then branches on whether the bean's user id equals the
 * current user's id. A request the user started is labeled "主动关联", shows the link icon, hides
 * delete, and its submit button withdraws the request through onDelete. A request from someone
 * else is labeled "被动关联", shows the other side's username and the linked icon, shows delete, and
 * its submit button calls onAccept. The delete view calls onDelete.
 */
package com.eltavik.property.viewbinder;

import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.joooonho.SelectableRoundedImageView;
import com.eltavik.property.R;
import com.eltavik.property.application.MyApplication;
import com.eltavik.property.bean.LinkBean;
import com.eltavik.property.glide.GlideTool;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 待关联的viewbinder
 */

public abstract class WaitingLinkViewBinder extends ItemViewBinder<LinkBean, WaitingLinkViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected WaitingLinkViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // attachToRoot is false; the RecyclerView attaches the row.
        View v = layoutInflater.inflate(R.layout.item_wait_linked, viewGroup, false);
        return new WaitingLinkViewBinder.ViewHolder(v);
    }

    @Override
    protected void onBindViewHolder(@NonNull WaitingLinkViewBinder.ViewHolder viewHolder, @NonNull final LinkBean item) {
        // Both branches below set the name again; the else branch replaces it with
        // getUsername_text.
        viewHolder.name.setText(item.getRelation_username_text());
        viewHolder.link_type.setText(item.getRelation_type_text());
        GlideTool.load(viewHolder.user_image.getContext(), item.getRelation_avatar_img(), viewHolder.user_image);
        // 当前用户发起的关联
        if (item.getUser_id() == MyApplication.getCurrentUser().getId()) {
            // The current user started this link, so the row offers only withdrawal.
            viewHolder.forced.setText("主动关联");
            viewHolder.name.setText(item.getRelation_username_text());
            viewHolder.left_img.setImageBitmap(BitmapFactory.decodeResource(viewHolder.left_img.getResources(), R.mipmap.link));
            // Each branch sets delete's visibility because holders are recycled. Without this, a
            // row reused from the other branch would keep its old state.
            viewHolder.delete.setVisibility(View.GONE);
            viewHolder.submit.setText("放弃绑定");
            // The submit listener is replaced on each bind, so a recycled row calls the action
            // that fits its current branch.
            viewHolder.submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDelete(item);
                }
            });
        } else {
            // Someone else started this link, so the row offers accept through submit and reject
            // through delete.
            viewHolder.forced.setText("被动关联");
            viewHolder.name.setText(item.getUsername_text());
            viewHolder.left_img.setImageBitmap(BitmapFactory.decodeResource(viewHolder.left_img.getResources(), R.mipmap.linked));
            viewHolder.delete.setVisibility(View.VISIBLE);
            viewHolder.submit.setText("同意绑定");
            viewHolder.submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onAccept(item);
                }
            });
        }
        // Set in both branches, but Android delivers no clicks to a GONE view, so it only fires on
        // rows from other users.
        viewHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDelete(item);
            }
        });
    }

    /**
     * Called both to withdraw the user's own request and to reject someone else's.
     */
    public abstract void onDelete(LinkBean bean);

    /**
     * Called only for requests started by another user.
     */
    public abstract void onAccept(LinkBean bean);

    /**
     * Caches the row's views, cast to their concrete types, when the holder is created.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView beizhu;
        TextView link_type;
        TextView forced;
        ImageView left_img;
        TextView delete;
        TextView submit;
        SelectableRoundedImageView user_image;

        ViewHolder(View v) {
            super(v);
            name = (TextView) v.findViewById(R.id.name);
            beizhu = (TextView) v.findViewById(R.id.beizhu);
            link_type = (TextView) v.findViewById(R.id.link_type);
            forced = (TextView) v.findViewById(R.id.forced);
            left_img = (ImageView) v.findViewById(R.id.left_img);
            delete = (TextView) v.findViewById(R.id.delete);
            submit = (TextView) v.findViewById(R.id.submit);
            user_image = (SelectableRoundedImageView) v.findViewById(R.id.user_image);
        }
    }

}
