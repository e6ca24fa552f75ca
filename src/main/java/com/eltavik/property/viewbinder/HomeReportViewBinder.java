/*
 * Binds a ReportBean onto the item_report row and makes the row open that report's detail screen.
 * The status line and the info line both depend on one check: whether the report's workflow state
 * equals "replied". The row shows the creation time as hour and minute only. A tap first checks
 * the application's login state. Without a login it starts the login screen; with one it passes
 * the whole bean as a Serializable extra.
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
import com.eltavik.property.bean.ReportBean;
import com.eltavik.property.pages.mine.report.ReportDetialActivity;
import com.eltavik.property.pages.mine.user.LoginActivity;

import java.text.SimpleDateFormat;

import me.drakeet.multitype.ItemViewBinder;

public class HomeReportViewBinder extends ItemViewBinder<ReportBean, HomeReportViewBinder.ViewHolder> {

    @NonNull
    @Override
    protected HomeReportViewBinder.ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // attachToRoot is false because the RecyclerView attaches the row itself; passing the
        // parent still lets the layout params from item_report apply.
        View v = layoutInflater.inflate(R.layout.item_report, viewGroup, false);
        return new HomeReportViewBinder.ViewHolder(v);
    }


    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder viewHolder, @NonNull final ReportBean item) {
        // Any state other than "replied" gets the "will reply soon" wording, including unknown
        // states. equals is called on the state, so a null state would throw here.
        viewHolder.status_tx.setText(item.getReport_workflow_state().equals("replied")?"您提交的问题工作人员已经回复":"您提交的问题工作人员将尽快回复");
        viewHolder.title.setText(item.getTitle_text());
        viewHolder.info.setText(item.getReport_workflow_state().equals("replied")?"您提交的问题已经受理":"您提交的问题将尽快受理");
        // Only hour and minute are kept, so a report created at 14:05 on any day shows "14:05".
        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("HH:mm");
        viewHolder.time.setText(simpleDateFormat.format(item.getCreated_at()));

        // The listener is replaced on every bind, so a recycled row always acts on the item it
        // currently shows; item is final so the anonymous class can capture it.
        viewHolder.parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The early return keeps a logged-out user from reaching the detail screen; they
                // get the login screen instead.
                if(!MyApplication.isLogin()){
                    viewHolder.parent.getContext().startActivity(new Intent(viewHolder.parent.getContext(), LoginActivity.class));
                    return;
                }
                Intent intent=new Intent(viewHolder.parent.getContext(), ReportDetialActivity.class);
                Bundle bundle=new Bundle();
                // The bean travels under the key "report", and the receiving activity has to read
                // that same key.
                bundle.putSerializable("report",item);
                intent.putExtras(bundle);
                viewHolder.parent.getContext().startActivity(intent);
            }
        });

    }

    /**
     * Looks up the row's views once, when the holder is created, so binding does not search the
     * view tree again.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView status_tx;
        TextView title;
        TextView info;
        TextView time;
        LinearLayout parent;

        ViewHolder(View v) {
            super(v);
            status_tx = v.findViewById(R.id.status_tx);
            title = v.findViewById(R.id.title);
            info = v.findViewById(R.id.info);
            time = v.findViewById(R.id.time);
            parent=v.findViewById(R.id.parent);
        }
    }

}
