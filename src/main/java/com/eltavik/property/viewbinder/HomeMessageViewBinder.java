/*
 * Shows a MessageBean notice as a row in the multi-type list: its area name, its creation time as
 * hour and minute, and its title. A click opens the notice's edited description through
 * ContextTools.openWebWithCode. The page title is a fixed string, not the message title.
 */
package com.eltavik.property.viewbinder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltavik.property.R;
import com.eltavik.property.bean.MessageBean;
import com.eltavik.property.tools.ContextTools;

import java.text.SimpleDateFormat;

import me.drakeet.multitype.ItemViewBinder;

public class HomeMessageViewBinder extends ItemViewBinder<MessageBean, HomeMessageViewBinder
        .ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup
            parent) {
        View root = inflater.inflate(R.layout.item_message, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final MessageBean
            item) {
        holder.area_name.setText(item.getArea_name());
        // The formatter is built on every bind with the default locale and time zone, so a notice
        // created at 09:30 shows as "09:30".
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        holder.time.setText(simpleDateFormat.format(item.getCreated_at()));
        holder.title_text.setText(item.getTitle_text());
        holder.parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every notice opens under the same fixed title; only the description changes from
                // one message to the next.
                ContextTools.openWebWithCode(holder.parent.getContext(), "通知", item
                        .getDescription_editor());
            }
        });
    }

    /**
     * Holds the row's views, looked up once when the holder is created.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView area_name,time,title_text;
        LinearLayout parent;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            area_name = itemView.findViewById(R.id.area_name);
            title_text = itemView.findViewById(R.id.title_text);
            time = itemView.findViewById(R.id.time);
            parent = itemView.findViewById(R.id.parent);
        }
    }
}
