/*
 * Collects a repair request (house, title, repair type, description and optional photos) and
 * submits it to the server. onCreate binds the views, wires the right-title phone action, starts
 * the user refresh and support-phone fetch, and builds the adapters. Taps go through onClick,
 * which opens list popups that set the shared house and fixType fields, adds photos through the
 * inherited takePhoto helper, or submits. On submit, checkData runs first; if local photos exist,
 * postImage uploads them and collects server URLs into http_urls before calling postFix, otherwise
 * postFix runs directly. A successful post posts a bus message and closes the screen.
 */
package com.eltavik.property.pages.home.fix;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.eltavik.property.R;
import com.eltavik.property.activity.PhotoActivity;
import com.eltavik.property.application.MyApplication;
import com.eltavik.property.bean.BusMessage;
import com.eltavik.property.bean.FixPhoneBean;
import com.eltavik.property.bean.FixType;
import com.eltavik.property.bean.HouseBean;
import com.eltavik.property.bean.requestbean.ImageRequest;
import com.eltavik.property.dialog.LoadingProgressDialog;
import com.eltavik.property.dialog.PhotoDialog;
import com.eltavik.property.dialog.TipsDialog;
import com.eltavik.property.http.common.ZYHttpMethods;
import com.eltavik.property.http.common.ZYProgressSubscriber;
import com.eltavik.property.http.common.ZYResponseError;
import com.eltavik.property.http.common.bean.ZYHttpListResult;
import com.eltavik.property.http.request.CommonRequest;
import com.eltavik.property.popup.ListPopUp;
import com.eltavik.property.view.tools.adapter.CommonAdapter;
import com.eltavik.property.view.tools.adapter.CommonViewHolder;
import com.eltavik.property.view.tools.adapter.FullyGridLayoutManager;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;
import io.reactivex.subscribers.ResourceSubscriber;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.animators.ScaleInAnimator;

import org.greenrobot.eventbus.EventBus;
import org.reactivestreams.Publisher;

public class FixActivity extends PhotoActivity {
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.select_house_lin)
    LinearLayout select_house_lin;
    @BindView(R.id.select_house_tx)
    TextView select_house_tx;
    @BindView(R.id.image_add)
    LinearLayout image_add;
    @BindView(R.id.select_theme_lin)
    LinearLayout select_theme_lin;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.select_fix_tx)
    TextView select_fix_tx;
    @BindView(R.id.description)
    EditText description;
    /**
     * image_adapter and theme_adapter are built once in initView; house_adapter is rebuilt on
     * every showHousePopUp call so it reflects the current user's house list.
     */
    CommonAdapter image_adapter, theme_adapter, house_adapter;
    @BindView(R.id.fix_price_lin)
    LinearLayout fix_price_lin;
    @BindView(R.id.title)
    EditText title;
    /**
     * Holds whichever popup was shown last; the row handlers in both the house and theme adapters
     * dismiss through this field, so it must be assigned before any row can be tapped.
     */
    ListPopUp listPopUp;
    /**
     * house and fixType stay null until a popup row is tapped; checkData refuses to submit while
     * either is still null.
     */
    HouseBean house;
    FixType fixType;
    /**
     * urls holds local compressed image paths and backs the image grid directly; http_urls
     * collects the server URLs returned by uploads and is cleared at the start of each postImage
     * run.
     */
    List<String> urls = new ArrayList<>(), http_urls = new ArrayList<>();
    LoadingProgressDialog progressDialog;
    /**
     * Stays null until getFixPhone succeeds; getPhoneNum falls back to MyApplication.phone until
     * then.
     */
    String online_phone_num;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fix);
        ButterKnife.bind(this);
        setTitle("维修服务");
        setRightTitle("电话联系");
        setRightTitleOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The call starts only from the dialog's submit callback, and the number is read
                // at that moment, so a fetched number is used if it has arrived by then.
                // ACTION_CALL dials directly and needs the CALL_PHONE permission.
                new TipsDialog(FixActivity.this)
                        .setTitle("拨打电话")
                        .setContent("是否呼叫:  " + getPhoneNum())
                        .setOnSubLintener(new TipsDialog.OnSubListener() {
                            @Override
                            public void OnSumbit() {
                                Intent intent = new Intent(Intent.ACTION_CALL);
                                intent.setData(Uri.parse("tel:" + getPhoneNum()));
                                startActivity(intent);
                            }
                        });
            }
        });
        // The user refresh and phone fetch are asynchronous; initView reads MyApplication.user
        // immediately and does not wait for the refresh.
        CommonRequest.refreshUser();
        getFixPhone();
        initView();
    }

    private String getPhoneNum() {
        // With online_phone_num still null the application-wide number is returned; after a
        // successful fetch the fetched number wins.
        return online_phone_num==null?MyApplication.phone:online_phone_num;
    }

    //获取各租物业客服电话
    private void getFixPhone() {
        // Takes only the first entry of the returned list. The error handler is empty, so a failed
        // fetch keeps the fallback number.
        ZYHttpMethods.getInstance().getFixPhone()
                .map(new Function<ZYHttpListResult<FixPhoneBean>, FixPhoneBean>() {
                    @Override
                    public FixPhoneBean apply(ZYHttpListResult<FixPhoneBean> fixPhoneBeanZYHttpListResult) throws Exception {
                        return fixPhoneBeanZYHttpListResult.getList().get(0);
                    }
                }).subscribe(new ZYProgressSubscriber<FixPhoneBean>(this, false, true) {
            @Override
            public void onSuccess(FixPhoneBean fixPhoneBean) {
                online_phone_num = fixPhoneBean.getTelephone_text();
            }

            @Override
            public void onErrorH(ZYResponseError error) {

            }
        })
        ;
    }

    @Override
    protected void takePhotoSuccess(TResult result) {
        // Appends each picked image's compressed path to the list backing the grid.
        for (TImage image : result.getImages()) {
            urls.add(image.getCompressPath());
        }
        // The inserted range starts at the old size: with 2 images shown and 3 new ones,
        // getItemCount is 5, so items 2 to 4 are announced as inserted.
        image_adapter.notifyItemRangeInserted(image_adapter.getItemCount() - result.getImages().size(), result.getImages().size());
    }

    private void initView() {
        name.setText(MyApplication.user.getUsername_text());
        // The adapter shares the urls list, so every add or remove on urls must be followed by a
        // matching notify call to keep the grid in step.
        image_adapter = new CommonAdapter<String>(this, R.layout.item_select_image, urls) {
            @Override
            public void convert(CommonViewHolder holder, String s) {
                holder.setImage(R.id.image, s);
            }

            @Override
            public void onBindViewHolder(CommonViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                // The listener is reattached on every bind and reads the holder's current adapter
                // position at click time instead of the bound position.
                holder.getView(R.id.delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        urls.remove(holder.getAdapterPosition());
                        image_adapter.notifyItemRemoved(holder.getAdapterPosition());
                    }
                });
            }
        };
        recyclerview.setItemAnimator(new ScaleInAnimator());
        // Lays the picked images out three per row.
        recyclerview.setLayoutManager(new FullyGridLayoutManager(this, 3));
        recyclerview.setAdapter(image_adapter);
        // Each row click stores the chosen type, shows its name in black, and shows the price-list
        // link only when the type id is 1.
        theme_adapter = new CommonAdapter<FixType>(this, R.layout.item_list_item_light, FixType.getTypes()) {
            @Override
            public void convert(CommonViewHolder holder, FixType fixType) {
                holder.setText(R.id.text, fixType.getName());
                holder.getView(R.id.parent).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        FixActivity.this.fixType = fixType;
                        select_fix_tx.setTextColor(getResources().getColor(R.color.black));
                        select_fix_tx.setText(fixType.getName());
                        fix_price_lin.setVisibility(fixType.getId() == 1 ? View.VISIBLE : View.GONE);
                        listPopUp.dismiss();
                    }
                });
            }
        };
        // Created once and reused by every postImage run.
        progressDialog = new LoadingProgressDialog(FixActivity.this, R.style.dialog);
    }

    /**
     * Checks run in order: house, title, type, description. The first failure shows a toast and
     * returns false. Whitespace-only text passes these checks, because trimming happens only in
     * postFix.
     */
    private boolean checkData() {
        if (house == null) {
            this.showToast("请选择户址");
            return false;
        }
        if (TextUtils.isEmpty(title.getText().toString())) {
            this.showToast("请输入标题");
            return false;
        }
        if (fixType == null) {
            this.showToast("请选择主题");
            return false;
        }
        if (TextUtils.isEmpty(description.getText().toString())) {
            this.showToast("请描述问题");
            return false;
        }
        return true;
    }

    private void postImage() {
        progressDialog.show();
        http_urls.clear();
        // Each local path becomes a File and then an upload request. flatMap may run the uploads
        // together, so http_urls follows completion order, which may differ from the order in
        // urls.
        Flowable.fromIterable(urls)
                .map(new Function<String, File>() {
                    @Override
                    public File apply(String s) throws Exception {
                        return new File(s);
                    }
                })
                .flatMap(new Function<File, Publisher<ImageRequest>>() {
                    @Override
                    public Publisher<ImageRequest> apply(File file) throws Exception {
                        return ZYHttpMethods.getInstance().postImage(file);
                    }
                })
                .subscribe(new ResourceSubscriber<ImageRequest>() {
                    @Override
                    public void onNext(ImageRequest imageRequest) {
                        http_urls.add(imageRequest.getUrl());
                    }

                    @Override
                    public void onError(Throwable t) {
                        // The first failed upload ends the stream, so postFix is never called and
                        // the report is not sent.
                        progressDialog.dismiss();
                        showToast(t.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        // onComplete fires only after every upload has emitted, so http_urls holds
                        // all returned URLs at this point.
                        progressDialog.dismiss();
                        postFix();
                    }
                })
        ;

    }

    private void postFix() {
        // Joins the uploaded URLs with commas. For ["a","b"] this builds "a,b," and the trailing
        // comma is then cut to give "a,b"; with no uploads the result stays empty.
        String urls = "";
        for (String url : http_urls) {
            urls += (url + ",");
        }
        String u = urls.isEmpty()?urls: urls.substring(0, urls.length() - 1);
        // house and fixType are non-null here because both submit paths run only after checkData
        // passes.
        ZYHttpMethods.getInstance()
                .postFix(
                        house.getId(),
                        title.getText().toString().trim(),
                        fixType.getId(),
                        description.getText().toString().trim(),
                        u)
                .subscribe(new ZYProgressSubscriber<Object>(FixActivity.this) {
                    @Override
                    public void onSuccess(Object o) {
                        showToast("提交成功");
                        // Posts a bus message carrying "POST_FIX" before closing the screen.
                        EventBus.getDefault().post(new BusMessage().setMessage("POST_FIX"));
                        finish();
                    }

                    @Override
                    public void onErrorH(ZYResponseError error) {
                        showToast(error.getErrorResponse());
                    }
                })
        ;
    }

    private void showHousePopUp() {
        // With no houses, only a long toast is shown and no popup opens.
        if (MyApplication.getCurrentUser().getHouses().size() == 0) {
            showLongToast("您尚未添加户址");
            return;
        }
        house_adapter = new CommonAdapter<HouseBean>(this, R.layout.item_list_item_light, MyApplication.getCurrentUser().getHouses()) {
            @Override
            public void convert(CommonViewHolder holder, HouseBean houseBean) {
                // The row label joins area, building, unit and house text with no separator; the
                // same string is shown in the header when the row is picked.
                holder.setText(R.id.text, houseBean.getArea_name() + houseBean.getBuilding_name() + houseBean.getUnit_name() + houseBean.getHouse_text());
                holder.getView(R.id.parent).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        FixActivity.this.house = houseBean;
                        select_house_tx.setText(houseBean.getArea_name() + houseBean.getBuilding_name() + houseBean.getUnit_name() + houseBean.getHouse_text());
                        select_house_tx.setTextColor(getResources().getColor(R.color.black));
                        listPopUp.dismiss();
                    }
                });
            }
        };
        // Creates a new full-size popup on each call and replaces the previous one in listPopUp.
        listPopUp = new ListPopUp(this, house_adapter).reSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        listPopUp.showAsDropDown(select_house_tx);
    }

    private void showThemePopUp() {
        // Reuses the theme adapter built in initView.
        listPopUp = new ListPopUp(this, theme_adapter).reSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        listPopUp.showAsDropDown(select_house_tx);
    }

    @OnClick({R.id.select_house_lin, R.id.image_add, R.id.select_theme_lin, R.id.submit, R.id.fix_price_lin})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_house_lin:
                showHousePopUp();
                break;
            case R.id.image_add:
                // The camera option captures into a fresh URI; the gallery option lets the user
                // pick up to 10 images. Both deliver their results to takePhotoSuccess.
                new PhotoDialog(this, new PhotoDialog.OnPick() {
                    @Override
                    public void takephoto() {
                        takePhoto.onPickFromCapture(getRandomUri());
                    }

                    @Override
                    public void gallery() {
                        takePhoto.onPickMultiple(10);

                    }
                });
                break;
            case R.id.select_theme_lin:
                showThemePopUp();
                break;
            case R.id.submit:
                // After validation, uploads go first only when local images exist; otherwise the
                // report is posted with an empty image list.
                if (checkData())
                    if (urls.size() > 0)
                        postImage();
                    else postFix();
                break;
            case R.id.fix_price_lin:
                // Opens the price list screen.
                startActivity(new Intent(this, FixPriceActivity.class));
                break;
        }
    }
}
