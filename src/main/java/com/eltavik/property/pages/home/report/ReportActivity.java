/*
 * Files a complaint or suggestion about one of the user's houses, with optional photos. The user
 * picks a house from a popup, enters a reason and a description, and adds photos through
 * PhotoActivity's takePhoto; results arrive in takePhotoSuccess and fill urls. On submit,
 * checkData validates the form. If there are photos, postImage uploads each one into http_urls and
 * calls postReport only after all uploads complete; otherwise postReport runs directly. A
 * successful report posts a "POST_REPORT" BusMessage on EventBus and closes the screen.
 */
package com.eltavik.property.pages.home.report;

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
import com.eltavik.property.bean.HouseBean;
import com.eltavik.property.bean.requestbean.ImageRequest;
import com.eltavik.property.dialog.LoadingProgressDialog;
import com.eltavik.property.dialog.PhotoDialog;
import com.eltavik.property.dialog.TipsDialog;
import com.eltavik.property.http.common.ZYHttpMethods;
import com.eltavik.property.http.common.ZYProgressSubscriber;
import com.eltavik.property.http.common.ZYResponseError;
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

public class ReportActivity extends PhotoActivity {

    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.select_house_lin)
    LinearLayout select_house_lin;
    @BindView(R.id.select_house_tx)
    TextView select_house_tx;
    @BindView(R.id.image_add)
    LinearLayout image_add;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.reason)
    TextView reason;
    @BindView(R.id.description)
    EditText description;

    CommonAdapter house_adapter;
    CommonAdapter image_adapter;
    ListPopUp listPopUp;

    /**
     * Covers only the upload stage: postImage shows it and dismisses it on error or on completion.
     */
    LoadingProgressDialog progressDialog;

    /**
     * Null until a popup row is tapped; checkData blocks submit while it is null, and postReport
     * reads its id.
     */
    HouseBean house;

    /**
     * urls holds local compressed paths of the picked photos. http_urls collects the server URLs
     * returned for them on upload, afresh on every submit.
     */
    List<String> urls = new ArrayList<>();
    List<String> http_urls = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        ButterKnife.bind(this);
        setTitle("投诉建议");
        setRightTitle("电话联系");
        // The right-hand title opens a confirmation that calls MyApplication.phone.
        setRightTitleOnClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new TipsDialog(ReportActivity.this)
                        .setTitle("拨打电话")
                        .setContent("是否呼叫:  " + MyApplication.phone)
                        .setOnSubLintener(new TipsDialog.OnSubListener() {
                            @Override
                            public void OnSumbit() {
                                // ACTION_CALL places the call directly instead of opening the
                                // dialer with the number filled in.
                                Intent intent = new Intent(Intent.ACTION_CALL);
                                Uri data = Uri.parse("tel:" + MyApplication.phone);
                                intent.setData(data);
                                startActivity(intent);
                            }
                        });
            }
        });
        CommonRequest.refreshUser();
        initView();
    }

    private void initView(){

        name.setText(MyApplication.user.getUsername_text());

        // Wraps the urls list itself, so each change to urls plus a notify call keeps the grid in
        // step.
        image_adapter = new CommonAdapter<String>(this, R.layout.item_select_image, urls) {
            @Override
            public void convert(CommonViewHolder holder, String s) {
                holder.setImage(R.id.image,s);
            }

            @Override
            public void onBindViewHolder(CommonViewHolder holder, final int position) {
                super.onBindViewHolder(holder, position);
                // Reads getAdapterPosition at click time, not the bound position, because earlier
                // deletions shift items and a captured index would point at the wrong photo.
                holder.getView(R.id.delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        urls.remove(holder.getAdapterPosition());
                        image_adapter.notifyItemRemoved(holder.getAdapterPosition());
                    }
                });
            }
        };
        recyclerview.setLayoutManager(new FullyGridLayoutManager(this,3));
        recyclerview.setAdapter(image_adapter);
        recyclerview.setItemAnimator(new ScaleInAnimator());

        progressDialog = new LoadingProgressDialog(this,R.style.dialog);
    }

    private void showHousePopUp() {
        // With no houses, only a toast is shown and no popup opens.
        if(MyApplication.getCurrentUser().getHouses().size()==0){
            showLongToast("您尚未添加户址");
            return;
        }
        // The adapter and popup are rebuilt on every open from the current user's house list.
        house_adapter = new CommonAdapter<HouseBean>(this,R.layout.item_list_item_light,MyApplication.getCurrentUser().getHouses()) {
            @Override
            public void convert(CommonViewHolder holder, final HouseBean houseBean) {
                // The label joins area, building, unit and house text with no separators; the same
                // string is copied to select_house_tx on selection.
                holder.setText(R.id.text,houseBean.getArea_name() + houseBean.getBuilding_name() + houseBean.getUnit_name() + houseBean.getHouse_text());
                holder.getView(R.id.parent).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        house = houseBean;
                        select_house_tx.setText(houseBean.getArea_name() + houseBean.getBuilding_name() + houseBean.getUnit_name() + houseBean.getHouse_text());
                        select_house_tx.setTextColor(getResources().getColor(R.color.black));
                        // listPopUp is read at click time and is assigned just below, before any
                        // row can be tapped.
                        listPopUp.dismiss();
                    }
                });
            }
        };
        listPopUp = new ListPopUp(this,house_adapter).reSize(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        listPopUp.showAsDropDown(select_house_tx);
    }

    @Override
    protected void takePhotoSuccess(TResult result) {
        for (TImage image: result.getImages()) {
            urls.add(image.getCompressPath());
        }
        // New paths are appended at the end, so the inserted range starts at the old count. With 2
        // photos and 3 picked, getItemCount is 5, so the range starts at 2 with length 3.
        image_adapter.notifyItemRangeInserted(image_adapter.getItemCount()-result.getImages().size(),result.getImages().size());
    }

    /**
     * Checks run in the order house, reason, description; the first missing one shows its toast
     * and stops submit. Text is checked untrimmed, while postReport sends it trimmed.
     */
    private boolean checkData(){
        if(house==null){
            showToast("请选择户址");
            return false;
        }
        if(TextUtils.isEmpty(reason.getText().toString())){
            showToast("请输入原因");
            return false;
        }
        if(TextUtils.isEmpty(description.getText().toString())){
            showToast("请描述问题");
            return false;
        }
        return true;
    }

    private void postImage(){
        progressDialog.show();
        // Cleared so that a retry after a failed upload does not keep URLs from the earlier
        // attempt.
        http_urls.clear();
        // Each local path becomes a File and is uploaded through postImage. flatMap merges the
        // uploads, so URLs land in http_urls in the order responses arrive, which need not match
        // urls.
        Flowable.fromIterable(urls)
                .map(new Function<String, File>() {
                    @Override
                    public File apply(String path) throws Exception {
                        return new File(path);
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
                        // Any upload error ends the stream here without calling postReport, so no
                        // report is sent with only some of the photos.
                        progressDialog.dismiss();
                        showToast(t.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        progressDialog.dismiss();
                        postReport();
                    }
                });
    }

    private void postReport(){
        // Joins the URLs with commas and drops the trailing one: ["a","b"] gives "a,b," and then
        // "a,b". With no uploads, s stays empty and is sent as is.
        String s = "";
        for (String url: http_urls) {
            s+=url+",";
        }
        if(!TextUtils.isEmpty(s)){
            s=s.substring(0,s.length()-1);
        }
        // house is non-null here because both submit paths pass checkData first.
        ZYHttpMethods.getInstance().postReport(house.getId(),reason.getText().toString().trim(),description.getText().toString().trim(),s)
                .subscribe(new ZYProgressSubscriber<Object>(this) {
                    @Override
                    public void onSuccess(Object o) {
                        showToast("提交成功");
                        EventBus.getDefault().post(new BusMessage().setMessage("POST_REPORT"));
                        finish();
                    }

                    @Override
                    public void onErrorH(ZYResponseError e) {
                        // On failure the screen stays open with its inputs; submitting again
                        // uploads every photo again, since postImage clears http_urls.
                        showToast(e.getErrorResponse());
                    }
                });
    }

    @OnClick({R.id.select_house_lin, R.id.image_add,R.id.submit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.select_house_lin:
                showHousePopUp();
                break;
            case R.id.image_add:
                new PhotoDialog(this, new PhotoDialog.OnPick() {
                   @Override
                   public void takephoto() {
                      takePhoto.onPickFromCapture(getRandomUri());
                   }

                   @Override
                   public void gallery() {
                      // Gallery picks pass 10 to the multi-pick call; each batch is appended to
                      // the photos already picked.
                      takePhoto.onPickMultiple(10);
                   }
                });
                break;
            case R.id.submit:
                if(checkData()){
                    // With photos, postImage's onComplete sends the report after the uploads;
                    // without photos, it is sent at once with an empty image string.
                    if(urls.size()>0){
                        postImage();
                    }else {
                        postReport();
                    }
                }
                break;
        }
    }
}
