/*
 * A fragment shows a message list that can mix several row types. onCreateView inflates the layout
 * and binds the views, then registers one view binder per bean type, then hands the items list to
 * the adapter. The only types that can be placed in items are OrderBean, FixBean and ReportBean,
 * each with its own registered binder. items starts empty.
 */
package com.eltavik.property.pages.home.message;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.eltavik.property.R;
import com.eltavik.property.bean.FixBean;
import com.eltavik.property.bean.OrderBean;
import com.eltavik.property.bean.ReportBean;
import com.eltavik.property.fragment.BaseFragment;
import com.eltavik.property.view.tools.adapter.RecyclerViewDivider;
import com.eltavik.property.viewbinder.HomeCostPriceViewBinder;
import com.eltavik.property.viewbinder.HomeFixViewBinder;
import com.eltavik.property.viewbinder.ReportViewBinder;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

public class AllMessageFragment extends BaseFragment {

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    private MultiTypeAdapter adapter;
    List<Object> items = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept in a field so the same instance is bound and then returned.
        view = inflater.inflate(R.layout.fragment_all_message, container, false);

        ButterKnife.bind(this, view);
        initView();
        // Must follow initView, because fakeData uses the adapter that initView creates.
        fakeData();
        return view;
    }

    private void fakeData() {
        // The list is passed by reference, so any later additions to items also need an adapter
        // notify before they appear.
        adapter.setItems(items);
    }

    View view;

    private void initView() {
        adapter = new MultiTypeAdapter();
        // MultiTypeAdapter chooses a binder by each item's class, so every bean class placed in
        // items needs a register call here.
        adapter.register(OrderBean.class, new HomeCostPriceViewBinder());
        adapter.register(FixBean.class, new HomeFixViewBinder());
        adapter.register(ReportBean.class, new ReportViewBinder());

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerview.setLayoutManager(layoutManager);
        // Uses the same 10 dp bg_grey vertical divider as the other list screens in this package.
        recyclerview.addItemDecoration(new RecyclerViewDivider(context, LinearLayoutManager.VERTICAL, dip2px(context, 10.0F), getResources().getColor(R.color.bg_grey)));
        recyclerview.setAdapter(adapter);

    }
}
