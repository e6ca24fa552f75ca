/*
 * Reuses HouseAddViewBinder's row with the link layout and AddLinkActivity as its target; the
 * bound String is never read.
 */
package com.eltavik.property.viewbinder;

import com.eltavik.property.R;
import com.eltavik.property.pages.mine.link.AddLinkActivity;

/**
 * 添加关联的viewbinder：已关联列表开头的"link"行，点击打开 AddLinkActivity。
 * AddLinkActivity 成功后发 ADD_LINK，待关联列表收到后重新加载。
 */

public class AddLinkBiewBinder extends HouseAddViewBinder {

    public AddLinkBiewBinder() {
        super(R.layout.item_link_add, AddLinkActivity.class);
    }

}
