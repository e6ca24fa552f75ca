/*
 * Builds the home screen header: a banner carousel plus eight shortcut tiles. The ViewHolder
 * constructor does the one-time work: it sizes, styles and starts the banner, and it wires every
 * tile to a single shared click handler. onBindViewHolder only puts in the banner image URLs and
 * sets the banner's click listener. The shared handler, setOnClick, first checks
 * MyApplication.isLogin(). It then starts the screen that matches the clicked view's id, so a new
 * tile needs both an id and a case in its switch.
 */
package com.eltavik.property.viewbinder;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.eltavik.property.R;
import com.eltavik.property.application.MyApplication;
import com.eltavik.property.bean.HomeBannerBean;
import com.eltavik.property.glide.BannerImageLoader;
import com.eltavik.property.pages.home.bill.UserBillMainActivity;
import com.eltavik.property.pages.home.convient.ConvientActivity;
import com.eltavik.property.pages.home.fix.FixActivity;
import com.eltavik.property.pages.home.fix.FixPriceActivity;
import com.eltavik.property.pages.home.guys.GuysActivity;
import com.eltavik.property.pages.home.message.MessageActivity;
import com.eltavik.property.pages.home.news.NewsActivity;
import com.eltavik.property.pages.home.report.ReportActivity;
import com.eltavik.property.pages.mine.user.LoginActivity;
import com.eltavik.property.tools.ContextTools;
import com.eltavik.property.tools.ScreenTools;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class HomeHeaderViewBinder extends ItemViewBinder<HomeBannerBean, HomeHeaderViewBinder
        .ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup
            parent) {
        View root = inflater.inflate(R.layout.header_recyclerview_home, parent, false);
        return new ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final HomeBannerBean
            item) {
        // The URLs are added in the same order as getBanners(), so a click at a given position
        // refers to the banner whose image is shown there.
        List<String> images = new ArrayList<>();
        for (HomeBannerBean homeBannerBean : item.getBanners()) {
            images.add(homeBannerBean.getThumb_img());
        }
        // update() gives the already started banner the new image list; the banner is not built
        // again on each bind.
        holder.banner.update(images);
        // Each bind sets a new listener that holds the current item, so clicks use the latest
        // banner list.
        holder.banner.setOnBannerListener(new OnBannerListener() {
            @Override public void OnBannerClick(int position) {
                // As with single ads, type 1 opens the edited description and any other type opens
                // the link URL. The title comes from the same banner in both cases.
                if (item.getBanners().get(position).getAd_type_select() == 1) {
                    ContextTools.openWebWithCode(holder.banner.getContext(),
                            item.getBanners().get(position).getTitle_text(),
                            item.getBanners().get(position).getDescription_editor());
                }else {
                    ContextTools.openWebWithCode(holder.banner.getContext(),
                            item.getBanners().get(position).getTitle_text(),
                            item.getBanners().get(position).getLink_url());
                }
            }
        });
    }

    /**
     * The holder outlives many binds, so the banner setup and tile wiring here run once for each
     * holder, not once for each item.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout user_bill, fix_price_lin, convient, message, report, fix, news,
                guys_lin;
        @NonNull
        private Banner banner;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            banner = itemView.findViewById(R.id.banner);
            // The banner fills the parent's width, and its height comes from
            // ScreenTools.getScreenH with a factor of 1.98. Because these are LinearLayout params,
            // the banner's parent has to be a LinearLayout.
            banner.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                    .MATCH_PARENT, ScreenTools.getScreenH(banner.getContext(), 1.98f)));
            banner.setBannerStyle(1);
            banner.setIndicatorGravity(6);
            banner.setBannerAnimation(Transformer.Default);
            // The image loader, style, indicator and animation are all set before start() and
            // before any update() from binding.
            banner.setImageLoader(new BannerImageLoader());
            //开始
            banner.start();
            user_bill = itemView.findViewById(R.id.user_bill);
            fix_price_lin = itemView.findViewById(R.id.fix_price_lin);
            convient = itemView.findViewById(R.id.convient);
            message = itemView.findViewById(R.id.message);
            report = itemView.findViewById(R.id.report);
            fix = itemView.findViewById(R.id.fix);
            news = itemView.findViewById(R.id.news);
            guys_lin = itemView.findViewById(R.id.guys_lin);
            // The eight tiles share one handler. Which screen opens depends only on the tile's
            // view id.
            setOnClick(user_bill);
            setOnClick(fix_price_lin);
            setOnClick(convient);
            setOnClick(message);
            setOnClick(report);
            setOnClick(fix);
            setOnClick(news);
            setOnClick(guys_lin);
        }
    }

    /**
     * This method is static because it uses nothing but the view it is given. The captured view is
     * used rather than the click argument, and both refer to the same tile.
     */
    private static void setOnClick(final View view) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                Context context = view.getContext();
                // The login check runs before the switch, so every tile leads to the login screen
                // while the user is not logged in.
                if (!MyApplication.isLogin()) {
                    context.startActivity(new Intent(context, LoginActivity.class));
                    return;
                }
                // An id with no matching case does nothing. Each case starts exactly one screen
                // and then breaks.
                switch (view.getId()) {
                    case R.id.user_bill:
                        context.startActivity(new Intent(context, UserBillMainActivity.class));
                        break;
                    case R.id.fix_price_lin:
                        context.startActivity(new Intent(context, FixPriceActivity.class));
                        break;
                    case R.id.convient:
                        context.startActivity(new Intent(context, ConvientActivity.class));
                        break;
                    case R.id.message:
                        context.startActivity(new Intent(context, MessageActivity.class));
                        break;
                    case R.id.report:
                        context.startActivity(new Intent(context, ReportActivity.class));
                        break;
                    case R.id.fix:
                        context.startActivity(new Intent(context, FixActivity.class));
                        break;
                    case R.id.news:
                        context.startActivity(new Intent(context, NewsActivity.class));
                        break;
                    case R.id.guys_lin:
                        context.startActivity(new Intent(context, GuysActivity.class));
                        break;
                }
            }
        });
    }
}
