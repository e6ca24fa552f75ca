/*
 * Shows an OrderBean as a bill row in the multi-type list. The row gets the title, the creation
 * time as hour and minute, a start-to-end date range and the total price. A click first checks
 * MyApplication.isLogin(). Users who are not logged in are sent to the login screen, and everyone
 * else goes to the bill overview. That screen gets no data from the order, so every row opens the
 * same page.
 */
package com.eltavik.property.viewbinder;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltavik.property.R;
import com.eltavik.property.application.MyApplication;
import com.eltavik.property.bean.OrderBean;
import com.eltavik.property.pages.home.bill.UserBillMainActivity;
import com.eltavik.property.pages.mine.user.LoginActivity;

import java.text.SimpleDateFormat;

import me.drakeet.multitype.ItemViewBinder;

public class HomeCostPriceViewBinder extends ItemViewBinder<OrderBean, HomeCostPriceViewBinder
        .ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup
            parent) {
        View root = inflater.inflate(R.layout.item_order, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final OrderBean
            item) {
        holder.title.setText(item.getTitle_text());
        // A new formatter is built on every bind; it uses the device's default locale and time
        // zone. A creation time of 14:05 shows as "14:05".
        SimpleDateFormat simpleDateFormat_time = new SimpleDateFormat("HH:mm");
        holder.time.setText(simpleDateFormat_time.format(item.getCreated_at()));
        // This pattern gives month and day with the Chinese month and day characters. The start
        // and end dates are joined with " 至 " between them.
        SimpleDateFormat simpleDateFormat_month = new SimpleDateFormat("MM月dd日");
        holder.month.setText(simpleDateFormat_month.format(item.getStart_at()) + " 至 " +
                simpleDateFormat_month.format(item.getEnd_at()));
        holder.price.setText(item.getTotal_price());
        holder.parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The early return keeps the bill screen from also being started after the login
               // screen.
               if (!MyApplication.isLogin()){
                   holder.parent.getContext().startActivity(new Intent(holder.parent.getContext
                           (), LoginActivity.class));
                   return;
               }
                holder.parent.getContext().startActivity(new Intent(holder.parent.getContext()
                        , UserBillMainActivity.class));
            }
        });

    }

    /**
     * Holds the row's views, looked up once when the holder is created.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout parent;
        private TextView title,time,month,price;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            parent = itemView.findViewById(R.id.parent);
            title = itemView.findViewById(R.id.title);
            time = itemView.findViewById(R.id.time);
            month = itemView.findViewById(R.id.month);
            price = itemView.findViewById(R.id.price);
        }
    }
}
