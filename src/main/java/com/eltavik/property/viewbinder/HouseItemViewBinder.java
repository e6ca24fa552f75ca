/*
 * Abstract binder that draws a HouseBean as an item_house card. The card shows the avatar loaded
 * through GlideTool, the owner's name, an address joined from area, building, unit and house text,
 * and a review status label colored by workflow state. The card's elevation is derived from the
 * item's adapter position. The left icon sets the row's action. When the current user's id equals
 * the house's user id it shows the delete icon and calls onDelete; otherwise it shows the link
 * icon and does nothing on click. Subclasses decide what onDelete does.
 */
package com.eltavik.property.viewbinder;

import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.joooonho.SelectableRoundedImageView;
import com.eltavik.property.R;
import com.eltavik.property.application.MyApplication;
import com.eltavik.property.bean.HouseBean;
import com.eltavik.property.glide.GlideTool;
import com.eltavik.property.tools.ScreenTools;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 房屋的viewbinder
 */

public abstract class HouseItemViewBinder extends ItemViewBinder<HouseBean, HouseItemViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected HouseItemViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // attachToRoot is false; the RecyclerView adds the card itself.
        View v = layoutInflater.inflate(R.layout.item_house, viewGroup, false);
        return new ViewHolder(v);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder viewHolder, @NonNull final HouseBean item) {
        GlideTool.load(viewHolder.imageView.getContext(), item.getAvatar_img(), viewHolder.imageView);
        viewHolder.name.setText(item.getUsername_text());
        // The parts are joined with no separator, so area "A", building "3", unit "2" and house
        // "501" give "A32501".
        viewHolder.house.setText(item.getArea_name()+item.getBuilding_name()+item.getUnit_name()+item.getHouse_text());
        // The adapter position is passed through ScreenTools.dip2px and 10 is added. For position
        // 0 that is dip2px(context, 0) + 10, so each row's elevation depends on where it sits in
        // the list.
        viewHolder.parent.setCardElevation(ScreenTools.dip2px(viewHolder.parent.getContext(), getPosition(viewHolder)) + 10);
        // A switch on a String throws NullPointerException for a null state. A state other than
        // these three matches no case, so the label keeps whatever text and color the recycled
        // view had before.
        switch (item.getHouse_workflow_state()) {
            case "new":
                viewHolder.status.setText("待审核");
                viewHolder.status.setTextColor(viewHolder.status.getResources().getColor(R.color.grey_9));
                break;
            case "accepted":
                viewHolder.status.setText("已审核");
                viewHolder.status.setTextColor(viewHolder.status.getResources().getColor(R.color.app_color));
                break;
            case "rejected":
                viewHolder.status.setText("审核驳回");
                viewHolder.status.setTextColor(viewHolder.status.getResources().getColor(R.color.red));
                break;
        }
        // 只有自己名下的房屋可以删除
        if(MyApplication.getCurrentUser().getId()==item.getUser_id()){
            // The bitmap is decoded from resources again on every bind.
            viewHolder.left_img.setImageBitmap(BitmapFactory.decodeResource(viewHolder.left_img.getContext().getResources(), R.mipmap.delete));
            viewHolder.left_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onDelete(item);
                }
            });
        }else{
            // Houses owned by someone else show the link icon, with no click handler.
            viewHolder.left_img.setImageBitmap(BitmapFactory.decodeResource(viewHolder.left_img.getContext().getResources(), R.mipmap.link));
            // Clearing the listener matters because the holder may be recycled from an owned
            // house. Without this, tapping the link icon would still run the old delete listener.
            viewHolder.left_img.setOnClickListener(null);
        }

    }


    /**
     * Called with the bound item when its delete icon is tapped, and only for houses whose user id
     * matches the current user.
     */
    public abstract void onDelete(HouseBean bean);

    /**
     * Caches the card's views, cast to their concrete types, when the holder is created.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        CardView parent;
        SelectableRoundedImageView imageView;
        TextView name;
        TextView house;
        TextView status;
        ImageView left_img;

        ViewHolder(View v) {
            super(v);
            parent = (CardView) v.findViewById(R.id.parent);
            imageView = (SelectableRoundedImageView) v.findViewById(R.id.user_image);
            name = (TextView) v.findViewById(R.id.name);
            house = (TextView) v.findViewById(R.id.house);
            status = (TextView) v.findViewById(R.id.status);
            left_img = (ImageView) v.findViewById(R.id.left_img);
        }
    }

}
