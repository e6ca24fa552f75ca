/*
 * Binds an AdBean to a row in a multi-type RecyclerView list. onCreateViewHolder inflates the ad
 * row layout and keeps references to its views. onBindViewHolder loads the ad thumbnail into a
 * 3.55 : 1 image through GlideTool. A click hands the ad's title, together with either its edited
 * description or its link URL, to ContextTools.openWebWithCode.
 */
package com.eltavik.property.viewbinder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.eltavik.property.R;
import com.eltavik.property.bean.AdBean;
import com.eltavik.property.glide.GlideTool;
import com.eltavik.property.tools.ContextTools;
import com.eltavik.property.view.views.ScaleImageView355;

import me.drakeet.multitype.ItemViewBinder;

public class HomeAdViewBinder extends ItemViewBinder<AdBean, HomeAdViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup
            parent) {
        View root = inflater.inflate(R.layout.item_home_ad, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final AdBean item) {
        // The image view's context is passed to GlideTool along with the target view.
        GlideTool.load(holder.image.getContext(), item.getThumb_img(), holder.image);
        // A recycled holder gets a new listener on each bind, which replaces the old one, so each
        // click uses the item bound last.
        holder.parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the ad type is 1, the description text is sent to the web page. Any other
                // value sends the link URL instead.
                if (item.getAd_type_select() == 1) {
                    ContextTools.openWebWithCode(holder.parent.getContext(), item.getTitle_text
                            (), item.getDescription_editor());
                } else {
                    ContextTools.openWebWithCode(holder.parent.getContext(), item.getTitle_text
                            (), item.getLink_url());
                }
            }
        });

    }

    /**
     * The views are looked up once, when the holder is created, so binding doesn't search the
     * layout again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        ScaleImageView355 image;
        LinearLayout parent;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            parent = itemView.findViewById(R.id.parent);
        }
    }
}
