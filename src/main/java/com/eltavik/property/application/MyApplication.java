/*
 * Keeps the app's login, house, area and push-notification state in static fields that any screen
 * can read. onCreate starts JPush, saves the application context that the static helpers use for
 * requests, toasts and push calls, then starts an async fetch of the area list and restores the
 * user and default house from the "userinfo" preference store. The user and house setters save
 * their changes to that store and re-register the JPush alias and tags. State changes and failures
 * go out over EventBus as string messages (DEFAULT_CHANGE, GET_AREAS_SUCCESS, HOME_ERROR,
 * LOGIN_OUT) for screens to react to.
 */
package com.eltavik.property.application;

import android.app.Application;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.eltavik.property.R;
import com.eltavik.property.bean.AreaBean;
import com.eltavik.property.bean.BusMessage;
import com.eltavik.property.bean.HouseBean;
import com.eltavik.property.bean.LoginBgBean;
import com.eltavik.property.bean.UserBean;
import com.eltavik.property.glide.GlideTool;
import com.eltavik.property.http.common.ZYHttpMethods;
import com.eltavik.property.http.common.ZYProgressSubscriber;
import com.eltavik.property.http.common.ZYResponseError;
import com.eltavik.property.http.common.bean.ZYHttpListResult;
import com.eltavik.property.http.request.CommonRequest;
import com.eltavik.property.tools.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class MyApplication extends Application {
	//当前登录用户
	public static UserBean user;
	//当前默认应用的房屋
	public static HouseBean defaultHouse;
	//用户未登录时，按区域显示，默认和列表都使用该区域
	public static AreaBean defaultArea = new AreaBean();
	//全部区域列表
	public static List<AreaBean> areas = new ArrayList<>();
	/**
	 * Set in onCreate; every static helper below that makes a request, shows a toast or calls
	 * JPush reads it, so they must not run before onCreate.
	 */
	public static Context applicationContext;
	//物业电话
	public static String phone = "000-0000000";

	@Override
	public void onCreate() {
		super.onCreate();
		JPushInterface.setDebugMode(true);    // 设置开启日志,发布时请关闭日志
		JPushInterface.init(this);            // 初始化 JPush
		// Must come before getDefaultAreaListId, whose subscriber and error toast use this
		// context.
		applicationContext = this.getApplicationContext();
		//获取全部区域列表
		getDefaultAreaListId();
		//获取并设置user
		initUser();
		//获取并设置默认defaultHouse
		initDefaultHouse();
	}


	/**
	 * 获取并设置默认application user
	 */
	private void initUser() {
		// The fallback keeps user non-null from here on, so later static methods can call
		// user.getHouses() and user.getMobile_text() without checking.
		user = (UserBean) SharedPreferenceUtil.get("userinfo", "user");
		if (user == null) user = new UserBean();
	}


	/**
	 * 获取并设置默认application houseBean
	 */
	private void initDefaultHouse() {
		defaultHouse = (HouseBean) SharedPreferenceUtil.get("userinfo", "defaulthouse");
		// A stored default house wins; otherwise the first of the user's houses is used, and an
		// empty house list leaves defaultHouse null.
		if (defaultHouse == null && user.getHouses().size() > 0) {
			defaultHouse = user.getHouses().get(0);
		}

	}

	public static UserBean getCurrentUser() {
		return user;
	}

	public static void setUser(UserBean user) {
		SharedPreferenceUtil.save("userinfo", "user", user);
		MyApplication.user = user;
		// An existing default house is kept even if the new user does not own it; the argument
		// must be non-null because its houses are read at once.
		if (defaultHouse == null && user.getHouses().size() > 0) {
			defaultHouse = user.getHouses().get(0);
		}

		setAlias(user.getDev_id_text());
		setTags();
	}

	/**
	 * 获取默认选择的区域ID（包含默认房屋所在区域情况）
	 * 有默认房屋时返回该房屋的区域id，否则返回默认区域的id
	 */
	public static int getDefaultAreaId() {
		// Example: with a default house in area 5, this returns 5 even if defaultArea is area 2.
		if (defaultHouse == null) return defaultArea.getId();
		return defaultHouse.getArea_id();
	}

	public static void setDefaultArea(AreaBean area) {
		// Unlike setDefaultHouse, the area is held only in memory; on the next start
		// getDefaultAreaListId sets it again.
		defaultArea = area;
		EventBus.getDefault().post(new BusMessage().setMessage("DEFAULT_CHANGE"));
	}


	public static void setDefaultHouse(HouseBean house) {
		// Passing null is allowed; getDefaultAreaId and getDefaultHouseName then fall back to
		// defaultArea.
		defaultHouse = house;
		SharedPreferenceUtil.save("userinfo", "defaulthouse", defaultHouse);
		EventBus.getDefault().post(new BusMessage().setMessage("DEFAULT_CHANGE"));

	}

	/**
	 * 获取默认选择房屋的名称
	 */
	public static String getDefaultHouseName() {
		if (defaultHouse == null) return defaultArea.getName_text();
		// The four parts are joined with no separator.
		return defaultHouse.getArea_name() + defaultHouse.getBuilding_name() + defaultHouse.getUnit_name() + defaultHouse.getHouse_text();
	}

	/**
	 * 设置默认区域（针对未登录的情况，获取所有的区域用于列表）
	 */
	public static void getDefaultAreaListId() {
		ZYHttpMethods.getInstance().getAreas(1)
				.subscribe(new ZYProgressSubscriber<ZYHttpListResult<AreaBean>>(applicationContext, false, true) {
					@Override
					public void onSuccess(ZYHttpListResult<AreaBean> areaBeanZYHttpListResult) {
						// The list is cleared and refilled in place, so a list obtained earlier
						// from getAreas() sees the new areas.
						areas.clear();
						areas.addAll(areaBeanZYHttpListResult.getList());
						// An empty response leaves defaultArea unchanged and posts no success
						// message.
						if (areaBeanZYHttpListResult.getList().size() > 0) {
							defaultArea = areaBeanZYHttpListResult.getList().get(0);
							EventBus.getDefault().post(new BusMessage().setMessage("GET_AREAS_SUCCESS"));
						}
					}

					@Override
					public void onErrorH(ZYResponseError error) {
						EventBus.getDefault().post(new BusMessage().setMessage("HOME_ERROR"));
						Toast.makeText(applicationContext,error.getErrorResponse(),Toast.LENGTH_SHORT).show();
					}
				});
	}

	public static List<HouseBean> getUserHouses() {
		return user.getHouses();
	}

	public static void setUserHouses(List<HouseBean> HouseBeanList) {
		// Tags are rebuilt from the new houses before the user is saved; an existing default house
		// is kept here even if it is missing from the new list.
		user.setHouses(HouseBeanList);
		setTags();
		SharedPreferenceUtil.save("userinfo", "user", user);
		if (user.getHouses().size() > 0 && defaultHouse == null)
			defaultHouse = HouseBeanList.get(0);
	}

	public static List<AreaBean> getAreas() {
		return areas;
	}

	/**
	 * 设置别名（设备号）
	 */
	public static void setAlias(final String alias) {
		// user is null only before initUser has run in onCreate.
		if (user == null) return;
		JPushInterface.setAlias(applicationContext, alias, new TagAliasCallback() {
			@Override
			public void gotResult(int responseCode, String responseAlias, Set<String> responseTags) {
				// Code 0 needs no action and 6002 retries with the same alias; other codes are
				// ignored.
				switch (responseCode) {
					case 0:
						break;
					case 6002://如果超时，继续重连
						setAlias(alias);
						break;
					case -996://用户登陆不在线
						break;
				}
			}
		});
	}

	/**
	 * 设置Tag 为当前登录用户所绑定的房屋的区域以及房屋id（推送会根据区域推送数据）
	 */
	public static void setTags() {
		// The HashSet drops repeats: houses 10 and 11, both in area 3, give {"area3", "house10",
		// "house11"}.
		Set<String> set = new HashSet<>();
		for (HouseBean houseBean : user.getHouses()) {
			set.add("area" + houseBean.getArea_id());
			set.add("house" + houseBean.getId());
		}
		//用户没设置房屋
		// With no houses, the tags set for earlier houses are cleared.
		if (set.size() == 0) {
			clearTags();
			return;
		}

		// The callback takes no action on any result code.
		JPushInterface.setTags(applicationContext, set, new TagAliasCallback() {
			@Override
			public void gotResult(int responseCode, String responseAlias, Set<String> responseTags) {
				switch (responseCode) {
					case 0:
						break;
					case 6002:
						break;
				}
			}
		});
	}


	/**
	 * 清空已设置的tag
	 */
	public static void clearTags() {
		// Sending an empty set to JPush replaces every tag with none.
		Set<String> set = new HashSet<>();
		JPushInterface.setTags(applicationContext, set, new TagAliasCallback() {
			@Override
			public void gotResult(int responseCode, String responseAlias, Set<String> responseTags) {

			}
		});
	}

	/**
	 * 是否登录
	 */
	public static boolean isLogin() {
		// Login is judged only by a non-empty mobile text on user, not by the stored token.
		return !TextUtils.isEmpty(user.getMobile_text());
	}

	/**
	 * 登出
	 */
	public static void loginOut() {
		// In-memory state is reset first, then the push alias and tags, the token, and the stored
		// "userinfo" file; LOGIN_OUT is posted last, so listeners see the cleared state.
		user = new UserBean();
		defaultHouse = null;
		//清空设备号
		setAlias("");
		//清空Tags
		clearTags();
		//清空token
		TokenUtil.getInstance().clearToken();
		//清空登录信息
		SharedPreferenceUtil.clearFile("userinfo");
		JPushInterface.setTags(applicationContext, new HashSet<>(), new TagAliasCallback() {
			@Override
			public void gotResult(int responseCode, String responseAlias, Set<String> responseTags) {

			}
		});
		EventBus.getDefault().post(new BusMessage().setMessage("LOGIN_OUT"));
	}


	/**
	 * 获取首页背景
	 */
	public static void initLoginBG(Context mContext) {
		ZYHttpMethods.getInstance().getLoginBg()
				.subscribe(new ZYProgressSubscriber<ZYHttpListResult<LoginBgBean>>(mContext, false, true) {
					@Override
					public void onSuccess(ZYHttpListResult<LoginBgBean> resultZYHttpListResult) {

						if (resultZYHttpListResult.getList().size() > 0) {
							// Only the first item is used; an empty list or an error leaves the
							// Theme defaults in place.
							Theme.isDarkTheme = resultZYHttpListResult.getList().get(0).isType_boolean();
							Theme.bg_url = resultZYHttpListResult.getList().get(0).getBg_img();
							//主题变白改变各个地方样式
							if (Theme.isDarkTheme) {
								// The dark theme uses the normal popup row layout; the light theme
								// uses the white variant.
								Theme.POPUP_ITEM_LAYOUT_ID = R.layout.item_popup_list;
							} else {
								Theme.POPUP_ITEM_LAYOUT_ID = R.layout.item_popup_list_white;
							}
						}


					}

					@Override
					public void onErrorH(ZYResponseError error) {
					}
				});
	}


	public static void loadLoginBg(ImageView LoginBg) {
		// With no URL from initLoginBG, the bundled bg1 image is decoded directly; otherwise Glide
		// loads the URL, with bg1 passed as well.
		if (TextUtils.isEmpty(Theme.bg_url)) {
			LoginBg.setImageBitmap(BitmapFactory.decodeResource(LoginBg.getContext().getResources(), R.mipmap.bg1));

		} else GlideTool.load(LoginBg.getContext(), Theme.bg_url, LoginBg, R.mipmap.bg1);
	}

	/**
	 * 刷新我的房屋列表
	 */
	public static void getHouses(Context mContext) {
		// Refreshes the user's houses, re-registers tags and keeps the default house only if its
		// id appears in the new list.
		CommonRequest.getHouses(mContext, false, new CommonRequest.OnHouseRequest() {

			@Override
			public void onSuccess(List<HouseBean> houseBeans) {
				//设置Tag
				MyApplication.setTags();
				//判断当前默认房屋是否在新列表
				for (HouseBean mHouse : houseBeans) {
					// Example: default id 7 and a new list of 3 and 7 returns here with no event;
					// a list of 3 and 4 clears the default. If defaultHouse is already null, this
					// never returns, so the reset below runs on every success.
					if (defaultHouse != null && mHouse.getId() == defaultHouse.getId()) return;
				}
				//没有则将默认房屋置空
				MyApplication.setDefaultHouse(null);
				EventBus.getDefault().post(new BusMessage().setMessage("DEFAULT_CHANGE"));
			}

			@Override
			public void onError(ZYResponseError error) {
				// Failures show the server's error text and post HOME_ERROR, the same message a
				// failed area fetch sends.
				Toast.makeText(applicationContext,error.getErrorResponse(),Toast.LENGTH_SHORT).show();
				EventBus.getDefault().post(new BusMessage().setMessage("HOME_ERROR"));
			}


		});
	}


}
