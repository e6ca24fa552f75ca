/*
 * Shows the home screen: a pull-to-refresh list built from one home request (banner header,
 * messages, orders, repairs, reports, picture ads and news), a header picker for the current house
 * or area, and an entry to messages. onCreateView binds the views, sets up the multi-type adapter
 * over the shared items list, then loads data. getData rebuilds items and notifies the adapter.
 * Reloads come from the swipe gesture or from EventBus messages, which the fragment receives
 * between onCreate and onDestroy. Picking a row in the house or area popup stores it as the
 * default in MyApplication and updates the header label.
 */
package com.eltavik.property.pages.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.youth.banner.Banner;
import com.eltavik.property.R;
import com.eltavik.property.application.MyApplication;
import com.eltavik.property.bean.AdBean;
import com.eltavik.property.bean.AreaBean;
import com.eltavik.property.bean.BusMessage;
import com.eltavik.property.bean.FixBean;
import com.eltavik.property.bean.HomeBannerBean;
import com.eltavik.property.bean.HomeBean;
import com.eltavik.property.bean.HouseBean;
import com.eltavik.property.bean.MessageBean;
import com.eltavik.property.bean.NewsBean;
import com.eltavik.property.bean.OrderBean;
import com.eltavik.property.bean.ReportBean;
import com.eltavik.property.fragment.BaseFragment;
import com.eltavik.property.http.common.ZYHttpMethods;
import com.eltavik.property.http.common.ZYProgressSubscriber;
import com.eltavik.property.http.common.ZYResponseError;
import com.eltavik.property.pages.home.message.MessageActivity;
import com.eltavik.property.pages.mine.user.LoginActivity;
import com.eltavik.property.popup.ListPopUp;
import com.eltavik.property.view.tools.adapter.CommonAdapter;
import com.eltavik.property.view.tools.adapter.CommonViewHolder;
import com.eltavik.property.view.tools.adapter.RecyclerViewDivider;
import com.eltavik.property.viewbinder.HomeAdViewBinder;
import com.eltavik.property.viewbinder.HomeCostPriceViewBinder;
import com.eltavik.property.viewbinder.HomeFixViewBinder;
import com.eltavik.property.viewbinder.HomeHeaderViewBinder;
import com.eltavik.property.viewbinder.HomeMessageViewBinder;
import com.eltavik.property.viewbinder.HomeNewsViewBinder;
import com.eltavik.property.viewbinder.HomeReportViewBinder;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.activity_right_lin)
    LinearLayout activity_right_lin;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.id_swipe_ly)
    SwipeRefreshLayout id_swipe_ly;
    @BindView(R.id.house)
    LinearLayout house;
    @BindView(R.id.house_selete_tx)
    TextView house_selete_tx;
    Banner banner;
    private MultiTypeAdapter adapter;
    /**
     * The adapter holds this list by reference from initView onward, and getData changes it in
     * place before calling notifyDataSetChanged, so the field must not be reassigned.
     */
    List<Object> items = new ArrayList<>();
    View view;
    /**
     * Holds whichever popup was shown last, house or area; the row click listeners dismiss it
     * through this field.
     */
    ListPopUp housePopUp;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home, container, false);
        // Binding must come before initView and getData, because both use the bound views.
        ButterKnife.bind(this, view);
        initView();
        // When no area is set, getData returns without a request, so the list stays empty until
        // GET_AREAS_SUCCESS arrives.
        getData();
        return view;
    }

    private void initView() {
        house_selete_tx.setText(MyApplication.getDefaultHouseName());
        // The adapter matches each item to a binder by its class, so every bean type that getData
        // adds to items needs a registration here.
        adapter = new MultiTypeAdapter();
        adapter.register(HomeBannerBean.class, new HomeHeaderViewBinder());
        adapter.register(OrderBean.class, new HomeCostPriceViewBinder());
        adapter.register(FixBean.class, new HomeFixViewBinder());
        adapter.register(ReportBean.class, new HomeReportViewBinder());
        adapter.register(AdBean.class, new HomeAdViewBinder());
        adapter.register(NewsBean.class, new HomeNewsViewBinder());
        adapter.register(MessageBean.class, new HomeMessageViewBinder());
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        // Inserts a 10 dp gap in the bg_grey colour between rows, converted to pixels with dip2px.
        recyclerview.addItemDecoration(new RecyclerViewDivider(
                context, LinearLayoutManager.VERTICAL, dip2px(context,10), getResources().getColor(R.color.bg_grey)));

        recyclerview.setAdapter(adapter);
        adapter.setItems(items);
        id_swipe_ly.setOnRefreshListener(this);
        id_swipe_ly.setColorSchemeResources(R.color.app_color, R.color.app_color,
                R.color.app_color);
    }

    @OnClick({R.id.activity_right_lin, R.id.house})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_right_lin:
                // Messages need a logged-in user; otherwise the login screen opens instead.
                if (!MyApplication.isLogin())
                    startActivity(new Intent(context, LoginActivity.class));
                else
                    startActivity(new Intent(context, MessageActivity.class));
                break;
            case R.id.house:
                // Without own houses the user picks an area instead
                if (MyApplication.getUserHouses().size()==0){
                    showAreaPopUp();
                }else
                    showHousePopUp();
                break;
        }
    }


    /**
     * Each row joins the area, building, unit and house text with no separators; for example, area
     * "A", building "3", unit "2" and house "101" show as "A32101".
     */
    private void showHousePopUp() {
        housePopUp = new ListPopUp(getActivity(), new CommonAdapter<HouseBean>(context, R.layout.item_popup_list_white, MyApplication.getUserHouses()) {
            @Override
            public void convert(CommonViewHolder holder, final HouseBean houseBean) {
                holder.setText(R.id.text, houseBean.getArea_name() + houseBean.getBuilding_name() + houseBean.getUnit_name() + houseBean.getHouse_text());
                holder.getView(R.id.parent).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The label gets the same joined text, the house is saved as the default,
                        // and only then is the popup closed.
                        house_selete_tx.setText(houseBean.getArea_name() + houseBean.getBuilding_name() + houseBean.getUnit_name() + houseBean.getHouse_text());
                        MyApplication.setDefaultHouse(houseBean);
                        housePopUp.dismiss();
                    }
                });
            }
        });
        housePopUp.showAsDropDown(house);
    }

    /**
     * Lists areas by name text; choosing one saves it as the default area instead of a house.
     */
    private void showAreaPopUp() {
        housePopUp = new ListPopUp(getActivity(), new CommonAdapter<AreaBean>(context, R.layout.item_popup_list_white, MyApplication.getAreas()) {
            @Override
            public void convert(CommonViewHolder holder, final AreaBean areaBean) {
                holder.setText(R.id.text, areaBean.getName_text());
                holder.getView(R.id.parent).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        house_selete_tx.setText(areaBean.getName_text());
                        MyApplication.setDefaultArea(areaBean);
                        housePopUp.dismiss();
                    }
                });
            }
        });
        housePopUp.showAsDropDown(house);
    }

    private void getData() {
        // No area chosen yet: fetch the area list first, loading resumes on GET_AREAS_SUCCESS
        if (MyApplication.getDefaultAreaId() == 0) {
            MyApplication.getDefaultAreaListId();
            return;
        }
        ZYHttpMethods.getInstance().getHomeList().subscribe(new ZYProgressSubscriber<HomeBean>(context) {
            @Override
            public void onSuccess(HomeBean o) {
                // Every successful load rebuilds the list from empty, so a refresh replaces the
                // rows and never appends to them.
                items.clear();
                // All banners are wrapped in one HomeBannerBean, which is always the first row;
                // its banner list is a new list filled from the response.
                HomeBannerBean bannerBean = new HomeBannerBean();
                List<HomeBannerBean> banners = new ArrayList<>();
                banners.addAll(o.getBanners());
                bannerBean.setBanners(banners);
                items.add(bannerBean);
                // The sections follow in a fixed order: messages, orders, repairs, reports,
                // picture ads, then news.
                items.addAll(o.getMsgs());
                items.addAll(o.getOrders());
                items.addAll(o.getRepairs());
                items.addAll(o.getReports());
                items.addAll(o.getPic_ad());
                // Only index 0 is flagged as first; with three news items, just the first gets the
                // flag. An empty news list skips the call, so get(0) is never reached on it.
                if (o.getNews().size() > 0) {
                    o.getNews().get(0).setFirst(true);
                }
                items.addAll(o.getNews());
                adapter.notifyDataSetChanged();
                // Stops the spinner whether the load came from a swipe or from an event.
                id_swipe_ly.setRefreshing(false);
            }

            @Override
            public void onErrorH(ZYResponseError error) {
                id_swipe_ly.setRefreshing(false);
                showToast(error.getErrorResponse());
            }
        });
    }

    /**
     * Besides reloading the list, asks MyApplication to fetch the user's houses and the area list
     * again.
     */
    @Override
    public void onRefresh() {
        getData();
        MyApplication.getHouses(context);
        MyApplication.getDefaultAreaListId();
    }

    /**
     * Runs on the main thread, so the handlers can update views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BusMessage m) {
        // Messages are matched by their exact string, and unknown messages are ignored.
        switch (m.getMessage()) {
            case "POST_FIX":
            case "REFRESH_FIX":
            case "POST_REPORT":
            case "REFRESH_REPORT":
            case "REFRESH_ORDER":
                getData();
                break;
            case "DEFAULT_CHANGE":
            // Each of these can change the selected house name, so the label is refreshed before
            // reloading.
            case "HOUSE_CHANGE":
            case "LOGIN_OUT":
            case "LOGIN_SUCCESS":
                house_selete_tx.setText(MyApplication.getDefaultHouseName());
                getData();
                break;
            case "GET_AREAS_SUCCESS":
                // Fills the label only while it is empty, so a name already shown there is not
                // overwritten.
                if (TextUtils.isEmpty(house_selete_tx.getText().toString())){
                    house_selete_tx.setText(MyApplication.getDefaultHouseName());
                }
                getData();
                break;
            case "HOME_ERROR":
                // Only stops the spinner; the current rows stay as they are.
                id_swipe_ly.setRefreshing(false);
                break;
        }
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts for the whole fragment lifetime and is paired with the unregister
        // call in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
