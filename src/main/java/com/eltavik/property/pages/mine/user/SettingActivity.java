/*
 * Profile settings screen. It shows the cached user's avatar, name and phone, and allows a rename
 * unless the user owns an accepted house. It also uploads a new square avatar, opens password
 * reset, and logs out. Photo capture comes from PhotoActivity: takePhotoSuccess starts a two-step
 * upload, which posts the file, stores the returned URL in http_urls, and then has setImage save
 * it as the avatar. A successful rename or avatar change updates the cached user in MyApplication
 * and posts USER_NAME_CHANGE or USER_IMAGE_CHANGE on the default EventBus.
 */
package com.eltavik.property.pages.mine.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.joooonho.SelectableRoundedImageView;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TResult;
import com.eltavik.property.R;
import com.eltavik.property.activity.PhotoActivity;
import com.eltavik.property.application.MyApplication;
import com.eltavik.property.bean.BusMessage;
import com.eltavik.property.bean.HouseBean;
import com.eltavik.property.bean.UserBean;
import com.eltavik.property.bean.requestbean.ImageRequest;
import com.eltavik.property.dialog.EditDialog;
import com.eltavik.property.dialog.PhotoDialog;
import com.eltavik.property.glide.GlideTool;
import com.eltavik.property.http.common.ZYHttpMethods;
import com.eltavik.property.http.common.ZYProgressSubscriber;
import com.eltavik.property.http.common.ZYResponseError;

import io.reactivex.Flowable;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.reactivestreams.Publisher;

public class SettingActivity extends PhotoActivity {

    /**
     * URL from the image upload, written just before setImage reads it.
     */
    String http_urls;
    @BindView(R.id.user_image)
    SelectableRoundedImageView user_image;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.phone)
    TextView phone;
    @BindView(R.id.image)
    LinearLayout image;
    @BindView(R.id.resetpassword)
    LinearLayout resetpassword;
    @BindView(R.id.chenge_username_for)
    ImageView chenge_username_for;
    @BindView(R.id.username_lin)
    LinearLayout username_lin;

    /**
     * Read once in initView; name and phone are not refreshed if the cached user changes
     * elsewhere.
     */
    UserBean user;
    /**
     * Square 1:1 crop settings shared by the camera and gallery picks.
     */
    CropOptions cropOptions;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        setTitle("个人设置");
        initView();
        initUsername();

    }

    private void initView() {
        cropOptions = new CropOptions.Builder().setAspectX(1).setAspectY(1).setWithOwnCrop(false).create();
        // getCurrentUser must return a user here. Avatar, name and phone are read once, at creation.
        user = MyApplication.getCurrentUser();
        GlideTool.load(this, user.getAvatar_img(), user_image);
        name.setText(user.getUsername_text());
        phone.setText(user.getMobile_text());
    }

    private void initUsername() {
        // Set when any house is "accepted" and belongs to the logged-in user. An empty list leaves
        // it false, so the name stays editable.
        boolean flag=false;
        List<HouseBean> houseBeanList = MyApplication.getUserHouses();
        for (HouseBean houseBean:houseBeanList){
            // equals is called on the state, so every house checked before a match must have a
            // non-null workflow state.
            if(houseBean.getHouse_workflow_state().equals("accepted")&&houseBean.getUser_id()==MyApplication.user.getId()){
                flag=true;
                break;
            }
        }
        if(flag){
            // INVISIBLE keeps the arrow's space in the layout, and no click listener is attached,
            // so the name row does nothing.
            chenge_username_for.setVisibility(View.INVISIBLE);
        }else {
            chenge_username_for.setVisibility(View.VISIBLE);
            username_lin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                changeUsername();
                }
            });
        }
    }
    private void changeUsername() {
        EditDialog editDialog = new EditDialog(this);
        // The entered text is captured as final so the success callback can write the same value
        // into the cache and the label.
        editDialog.setTitle("修改用户名").setOnSubLintener(new EditDialog.OnSubListener() {
            @Override
            public void OnSumbit(final String text) {
                ZYHttpMethods.getInstance().setUsername(text).subscribe(new ZYProgressSubscriber<UserBean>(SettingActivity.this) {
                    @Override
                    public void onSuccess(UserBean userBean) {
                        // The cached user and the label take the text the user typed.
                        MyApplication.getCurrentUser().setUsername_text(text);
                       name.setText(text);
                        EventBus.getDefault().post(new BusMessage().setMessage("USER_NAME_CHANGE"));
                    }

                    @Override
                    public void onErrorH(ZYResponseError ex) {
                        showToast(ex.getErrorResponse());
                    }
                });
            }
        });
    }

    @Override
    protected void takePhotoSuccess(TResult result) {
        // The compressed file path is uploaded, not the original capture.
        String image_path = result.getImage().getCompressPath();
        postImage(image_path);
    }

    private void postImage(String image_path) {

        // Turns the path into a File, then flattens the upload Publisher into the chain, so one
        // progress subscriber covers the whole upload.
        Flowable.just(image_path).map(new Function<String, File>() {
            @Override
            public File apply(String values) throws Exception {
                return new File(values);
            }
        }).flatMap(new Function<File, Publisher<ImageRequest>>() {
            @Override
            public Publisher<ImageRequest> apply(File file) throws Exception {
                return ZYHttpMethods.getInstance().postImage(file);
            }
        }).subscribe(new ZYProgressSubscriber<ImageRequest>(this) {
            @Override
            public void onSuccess(ImageRequest imageRequest) {
                // The URL goes through this field because setImage takes no argument; setImage is
                // called only from here.
                http_urls=imageRequest.getUrl();
                setImage();
            }

            @Override
            public void onErrorH(ZYResponseError ex) {
                showToast(ex.getErrorResponse());
            }
        });
    }



    private void setImage() {
      ZYHttpMethods.getInstance().setUserImg(http_urls).subscribe(new ZYProgressSubscriber<UserBean>(this) {
          @Override
          public void onSuccess(UserBean userBean) {
              // The avatar is taken from the server's response, so the cache and the view show
              // what the server stored.
              MyApplication.getCurrentUser().setAvatar_img(userBean.getAvatar_img());
              GlideTool.load(SettingActivity.this,userBean.getAvatar_img(),user_image);
              EventBus.getDefault().post(new BusMessage().setMessage("USER_IMAGE_CHANGE"));
          }

          @Override
          public void onErrorH(ZYResponseError ex) {
              showToast(ex.getErrorResponse());
          }
      });
    }

    @OnClick({R.id.login_out, R.id.resetpassword, R.id.image})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login_out:
                // Clears the login through MyApplication, then closes this screen.
                MyApplication.loginOut();
                finish();
                break;
            case R.id.resetpassword:
                startActivity(new Intent(this,ResetPassWordActivity.class));
                break;
            case R.id.image:
                new PhotoDialog(SettingActivity.this, new PhotoDialog.OnPick() {
                    @Override
                    public void takephoto() {
                        // getRandomUri and takePhoto come from PhotoActivity; the cropped result
                        // arrives later in takePhotoSuccess.
                        takePhoto.onPickFromCaptureWithCrop(getRandomUri(), cropOptions);
                    }
                    @Override
                    public void gallery() {
                        takePhoto.onPickFromGalleryWithCrop(getRandomUri(), cropOptions);
                    }
                });
                break;
        }
    }
}
