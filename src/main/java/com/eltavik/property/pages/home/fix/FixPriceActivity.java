/*
 * Shows the repair price list. onCreate sets up a vertical list with dividers over the costs list
 * and then fetches prices, refilling costs in place and refreshing the adapter. An empty result
 * shows a toast, and a failed request shows the server's error text.
 */
package com.eltavik.property.pages.home.fix;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltavik.property.R;
import com.eltavik.property.activity.BaseActivity;
import com.eltavik.property.bean.CostBean;
import com.eltavik.property.http.common.ZYHttpMethods;
import com.eltavik.property.http.common.ZYProgressSubscriber;
import com.eltavik.property.http.common.ZYResponseError;
import com.eltavik.property.http.common.bean.ZYHttpListResult;
import com.eltavik.property.view.tools.adapter.CommonAdapter;
import com.eltavik.property.view.tools.adapter.CommonViewHolder;
import com.eltavik.property.view.tools.adapter.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.List;

public class FixPriceActivity extends BaseActivity {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    /**
     * The adapter holds this same list, so it must be refilled in place and never replaced.
     */
    List<CostBean> costs = new ArrayList<>();
    CommonAdapter adapter;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fix_price);
        ButterKnife.bind(this);
        setTitle("收费标准");
        // initView runs before getData so the adapter exists by the time the response arrives.
        initView();
        getData();
    }

    private void initView(){
        adapter = new CommonAdapter<CostBean>(this,R.layout.item_fix_price,costs) {
            @Override
            public void convert(CommonViewHolder holder, CostBean costBean) {
                holder.setText(R.id.name,costBean.getCost_title_text());
                // The price is prefixed with the yuan sign, so a cost_price of 50 shows as "¥50".
                holder.setText(R.id.price,"¥"+costBean.getCost_price());
            }
        };
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.addItemDecoration(new RecyclerViewDivider(this, LinearLayoutManager.VERTICAL));
        recyclerview.setAdapter(adapter);
    }
    private void getData() {
        ZYHttpMethods.getInstance().getCosts().subscribe(new ZYProgressSubscriber<ZYHttpListResult<CostBean>>(this){
            @Override
            public void onSuccess(ZYHttpListResult<CostBean> costBeanZYHttpListResult) {
                // The list is cleared before refilling, so an empty response also empties the
                // visible list once notifyDataSetChanged runs.
                costs.clear();
                costs.addAll(costBeanZYHttpListResult.getList());
                if (costBeanZYHttpListResult.getList().size()==0)
                    showToast("当前小区暂无价格表");
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onErrorH(ZYResponseError error) {
                // On error, the server's message is shown and the list keeps its current contents.
                FixPriceActivity.this.showToast(error.getErrorResponse());
            }
        })
        ;
    }
}
