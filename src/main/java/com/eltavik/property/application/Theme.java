/*
 * Shared theme state that initLoginBG fills from the server and screens read.
 */
package com.eltavik.property.application;

import com.eltavik.property.R;

public class Theme {
	//首页熏染色为深色还是浅色
	public static boolean isDarkTheme = true;
	//选择框样式
	public static int POPUP_ITEM_LAYOUT_ID = R.layout.item_popup_list;
	//首页背景地址
	public static String bg_url = "";
}
