/*
 * Shows a NewsBean article as a row in the multi-type list. The section header appears only for
 * the item marked as first. The title gets a custom font from the app's assets and a height from
 * ScreenTools. The thumbnail is loaded through GlideTool into an image three times as wide as it
 * is tall. A click opens the article's edited description under its title through
 * ContextTools.openWebWithCode.
 */
package com.eltavik.property.viewbinder;

import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltavik.property.R;
import com.eltavik.property.bean.NewsBean;
import com.eltavik.property.glide.GlideTool;
import com.eltavik.property.tools.ContextTools;
import com.eltavik.property.tools.ScreenTools;
import com.eltavik.property.view.views.ScaleImageView3;

import me.drakeet.multitype.ItemViewBinder;

public class HomeNewsViewBinder extends ItemViewBinder<NewsBean, HomeNewsViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup
            parent) {
        View root = inflater.inflate(R.layout.item_home_news, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final NewsBean item) {
        // GONE also frees the header's space, so only the row marked first shows it. Recycled rows
        // are reset on each bind.
        holder.header.setVisibility(item.isFirst() ? View.VISIBLE : View.GONE);
        // The font is loaded from the assets on every bind, not once. createFromAsset throws if
        // "fonts/yuan.ttf" is missing.
        Typeface typeface = Typeface.createFromAsset(holder.title.getContext().getAssets(),
                "fonts/yuan.ttf");
        holder.title.setTypeface(typeface);
        // RelativeLayout.LayoutParams requires the title's parent to be a RelativeLayout.
        holder.title.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams
                .MATCH_PARENT, ScreenTools.getScreenH(holder.title.getContext(), 3f)));
        // Both title views show the same title text.
        holder.title.setText(item.getTitle_text());
        holder.title_text.setText(item.getTitle_text());
        holder.area_name.setText(item.getArea_name());
        // The image is an ScaleImageView3, so its height is a third of its measured width whatever
        // the layout says.
        GlideTool.load(holder.image.getContext(), item.getThumb_img(), holder.image);
        holder.parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The article's edited description is opened under its own title.
                ContextTools.openWebWithCode(holder.parent.getContext(), item.getTitle_text
                                (),
                        item
                                .getDescription_editor());
            }
        });
    }

    /**
     * Holds the row's views, looked up once when the holder is created.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        ScaleImageView3 image;
        TextView title, title_text, area_name;
        LinearLayout header, parent;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            title = itemView.findViewById(R.id.title);
            title_text = itemView.findViewById(R.id.title_text);
            area_name = itemView.findViewById(R.id.area_name);
            header = itemView.findViewById(R.id.header);
            parent = itemView.findViewById(R.id.parent);
        }
    }
}
