/*
 * The constructor builds the whole window: a dimmed FrameLayout holding a RecyclerView that lays
 * out the caller's adapter as a vertical list, with the popup at full width and content height.
 * reSize returns this, so it can be chained before showing.
 */
package com.eltavik.property.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.eltavik.property.view.tools.adapter.CommonAdapter;

/**
 * 列表选择框：把 adapter 的条目列在一个 RecyclerView 里。默认宽度铺满、高度随内容，
 * reSize 可改大小；点列表外的暗色区域或返回键关闭。
 */
public class ListPopUp extends PopupWindow {

    public ListPopUp(Activity activity, CommonAdapter adapter) {
        super(activity);
        FrameLayout root = new FrameLayout(activity);
        // 列表之外的区域半透明变暗，点击关闭
        root.setBackgroundColor(0x66000000);
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        // With the popup's height left at WRAP_CONTENT the frame is only as tall as the list, so
        // the dim area is seen only after reSize gives more height.
        root.addView(recyclerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    public ListPopUp reSize(int width, int height) {
        setWidth(width);
        setHeight(height);
        return this;
    }
}
