/*
 * Shows a FixBean repair request as a row in the multi-type list. The status and detail texts
 * depend on whether the workflow state is "replied"; the row also shows the title and the creation
 * time as hour and minute. A click sends users who are not logged in to the login screen.
 * Otherwise it opens the repair detail screen with the whole bean passed along as a Serializable
 * extra.
 */
package com.eltavik.property.viewbinder;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltavik.property.R;
import com.eltavik.property.application.MyApplication;
import com.eltavik.property.bean.FixBean;
import com.eltavik.property.pages.mine.fix.FixDetialActivity;
import com.eltavik.property.pages.mine.user.LoginActivity;

import java.text.SimpleDateFormat;

import me.drakeet.multitype.ItemViewBinder;

public class HomeFixViewBinder extends ItemViewBinder<FixBean, HomeFixViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup
            parent) {
        View root = inflater.inflate(R.layout.item_home_fix, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final FixBean item) {
        // The state is checked against "replied" and nothing else, so any other state shows the
        // waiting text. Because equals is called on the state, it must not be null.
        holder.status.setText(item.getRepair_workflow_state().equals("replied") ? "您提交的问题工作人员已经回复" : "您提交的问题工作人员将尽快回复");
        SimpleDateFormat simpleDateFormat_time = new SimpleDateFormat("HH:mm");
        holder.time.setText(simpleDateFormat_time.format(item.getCreated_at()));
        holder.title.setText(item.getTitle_text());
        // This uses the same test as the status line, so the two texts always agree.
        holder.status_info.setText(item.getRepair_workflow_state().equals("replied") ? "您提交的问题已经受理" : "您提交的问题将尽快受理");
        holder.parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!MyApplication.isLogin()) {
                    holder.parent.getContext().startActivity(new Intent(holder.parent.getContext()
                            , LoginActivity.class));
                    // Returning here means the detail screen is not opened when the user is not
                    // logged in.
                    return;
                }
                Intent intent = new Intent(holder.parent.getContext(), FixDetialActivity.class);
                Bundle bundle = new Bundle();
                // The detail screen has to read the bean with the key "fix". FixBean must be
                // Serializable, and the extra holds a serialized copy, so changes made there don't
                // reach this list's item.
                bundle.putSerializable("fix", item);
                intent.putExtras(bundle);
                holder.parent.getContext().startActivity(intent);
            }
        });
    }

    /**
     * Holds the row's views, looked up once when the holder is created.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        TextView status, time, title, status_info;
        LinearLayout parent;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            status = itemView.findViewById(R.id.status);
            time = itemView.findViewById(R.id.time);
            title = itemView.findViewById(R.id.title);
            status_info = itemView.findViewById(R.id.status_info);
            parent = itemView.findViewById(R.id.parent);
        }
    }
}
