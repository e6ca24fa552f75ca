/*
 * Collects the profile details that finish a registration (name, identity, sex, age and, for the
 * first identity button, an area, building, unit and room) and sends them with the phone, code and
 * password taken from the launching Intent. The location pickers form a chain: areas are fetched
 * once and cached, while buildings and units are each fetched once as whole lists and then
 * filtered by the current area or building. Choosing a higher level clears the lower choices, so a
 * unit never belongs to a building other than the one shown. Every picker, the sex picker
 * included, reuses the single listPopUp field, and the submit tap only reaches the register
 * request after checkData passes.
 */
package com.eltavik.property.pages.mine.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltavik.property.R;
import com.eltavik.property.activity.BaseActivity;
import com.eltavik.property.activity.MainActivity;
import com.eltavik.property.application.MyApplication;
import com.eltavik.property.application.Theme;
import com.eltavik.property.bean.AreaBean;
import com.eltavik.property.bean.BuildingBean;
import com.eltavik.property.bean.BusMessage;
import com.eltavik.property.bean.SexBean;
import com.eltavik.property.bean.UnitBean;
import com.eltavik.property.bean.requestbean.UserRequest;
import com.eltavik.property.http.common.ZYHttpMethods;
import com.eltavik.property.http.common.ZYProgressSubscriber;
import com.eltavik.property.http.common.ZYResponseError;
import com.eltavik.property.http.request.CommonRequest;
import com.eltavik.property.popup.ListPopUp;
import com.eltavik.property.view.tools.adapter.CommonAdapter;
import com.eltavik.property.view.tools.adapter.CommonViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SetInfoActivity extends BaseActivity {

    @BindView(R.id.down1)
    ImageView down1;
    @BindView(R.id.down2)
    ImageView down2;
    @BindView(R.id.down3)
    ImageView down3;
    @BindView(R.id.down4)
    ImageView down4;
    @BindView(R.id.area_lin)
    LinearLayout area_lin;
    @BindView(R.id.building_lin)
    LinearLayout building_lin;
    @BindView(R.id.area_tx)
    TextView area_tx;
    @BindView(R.id.building_tx)
    TextView building_tx;
    @BindView(R.id.unit_tx)
    TextView unit_tx;
    @BindView(R.id.unit_lin)
    LinearLayout unit_lin;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.room)
    EditText room;
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.sex_tx)
    TextView sex_tx;
    @BindView(R.id.sex_lin)
    LinearLayout sex_lin;
    @BindView(R.id.radio_group)
    RadioGroup radio_group;
    @BindView(R.id.age)
    EditText age;
    @BindView(R.id.host_lin)
    LinearLayout host_lin;
    @BindView(R.id.bg)
    ImageView bg;

    /**
     * Unit picked in the unit popup; reset to null whenever a new area or building is picked, and
     * read by submit only when user_type_id is 1.
     */
    UnitBean selectUnit;

    /**
     * Current building; getUnits refuses to run without it and showUnitsPopUp filters by its id.
     */
    BuildingBean selectBuilding;
    /**
     * Current area; getBuildings refuses to run without it and showBuildingPop filters by its id.
     */
    AreaBean selectAreas;

    /**
     * Holds the popup shown last; row click listeners dismiss through this field, so it is
     * reassigned before each showAtLocation and always points at the visible list.
     */
    ListPopUp listPopUp;

    /**
     * Registration credentials copied from the Intent extras; they stay null when initView stops
     * early.
     */
    String phone;
    String code;
    String password;

    /**
     * Caches filled by the first successful request, so a non-empty list skips the network on
     * later taps. areas is shown whole, while buildings and units hold every entry and are
     * narrowed per selection.
     */
    List<AreaBean> areas =  new ArrayList<>();
    List<BuildingBean> buildings =  new ArrayList<>();
    List<UnitBean> units =  new ArrayList<>();

    /**
     * Chosen sex; null until a row of the sex popup is tapped, which checkData rejects.
     */
    SexBean sex;

    /**
     * Identity code set by the radio group: 1, 2 or 3 for the three buttons, and 0 while none is
     * checked. Only 1 shows the address block and requires a unit.
     */
    int user_type_id = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        // Binding must come before initView, which touches the bound views.
        ButterKnife.bind(this);
        initView();
        MyApplication.loadLoginBg(bg);
    }

    private void initView(){
        // Tints the four arrow icons white.
        down1.setColorFilter(getResources().getColor(R.color.white));
        down2.setColorFilter(getResources().getColor(R.color.white));
        down3.setColorFilter(getResources().getColor(R.color.white));
        down4.setColorFilter(getResources().getColor(R.color.white));
        // Initialization stops at the first missing extra, leaving the credentials null and the
        // identity listener unattached, so user_type_id stays 0.
        if(!getIntent().hasExtra("phone")) {
            return;
        }
        if(!getIntent().hasExtra("code")) {
            return;
        }
        if(!getIntent().hasExtra("password")) {
            return;
        }
        phone = getIntent().getStringExtra("phone");
        code = getIntent().getStringExtra("code");
        password = getIntent().getStringExtra("password");

        // Maps the checked button to user_type_id; for example, checking the custom button sets 2
        // and hides host_lin, so the address fields are neither shown nor validated.
        radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.host:
                        user_type_id = 1;
                        host_lin.setVisibility(View.VISIBLE);
                        break;
                    case R.id.custom:
                        user_type_id = 2;
                        host_lin.setVisibility(View.GONE);
                        break;
                    case R.id.famliy:
                        user_type_id = 3;
                        host_lin.setVisibility(View.GONE);
                        break;
                }
            }
        });

    }

    /**
     * Single handler for the five listed views; the submit case goes through checkData, so submit
     * can rely on the fields it validates.
     */
    @OnClick({R.id.area_lin,R.id.building_lin,R.id.unit_lin,R.id.submit,R.id.sex_lin})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.sex_lin:
                showSexPopUp();
                break;
            case R.id.area_lin:
                getAreas();
                break;
            case R.id.building_lin:
                getBuildings();
                break;
            case R.id.unit_lin:
                getUnits();
                break;
            case R.id.submit:
                if(checkData())
                    submit();
                break;
        }
    }

    /**
     * unit_id stays 0 for identities 2 and 3; for identity 1, checkData has already made
     * selectUnit non-null. Name, room and age are trimmed before sending, and age is parsed as an
     * int.
     */
    private void submit(){
        int unit_id = 0;
        if(user_type_id == 1) {
            unit_id = selectUnit.getId();
        }
        ZYHttpMethods.getInstance().register(phone,password,code,user_type_id,name.getText().toString().trim(),unit_id,room.getText().toString().trim(),sex.getSex(),Integer.parseInt(age.getText().toString().trim()))
                .subscribe(new ZYProgressSubscriber<UserRequest>(SetInfoActivity.this){
                    @Override
                    public void onSuccess(UserRequest user) {
                        // Stores the returned user globally, broadcasts LOGIN_SUCCESS over
                        // EventBus for other subscribers, opens the main screen and closes this
                        // one.
                        MyApplication.setUser(user.getUser());
                        EventBus.getDefault().post(new BusMessage().setMessage("LOGIN_SUCCESS"));
                        startActivity(new Intent(SetInfoActivity.this.context, MainActivity.class));
                        showToast("注册成功");
                        finish();
                    }

                    @Override
                    public void onErrorH(ZYResponseError zyResponseError) {
                        // A 422 error broadcasts CODE_WRONG and closes this screen so earlier
                        // screens can react; the server's message is shown as a long toast for
                        // every error.
                        if(zyResponseError.getErrorCode() == 422){
                            EventBus.getDefault().post(new BusMessage().setMessage("CODE_WRONG"));
                            finish();
                        }
                        showLongToast(zyResponseError.getErrorResponse());
                    }
                });
    }

    /**
     * Lists the entries of SexBean.getSexList(); tapping a row stores that entry, shows its text
     * in white and dismisses the popup.
     */
    private void showSexPopUp(){
        CommonAdapter<SexBean> adapter = new CommonAdapter<SexBean>(this, Theme.POPUP_ITEM_LAYOUT_ID,SexBean.getSexList()){
            @Override
            public void convert(CommonViewHolder holder, SexBean sex) {
                holder.setText(R.id.text,sex.getText());
                holder.getView(R.id.parent).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SetInfoActivity.this.sex = sex;
                        sex_tx.setText(sex.getText());
                        sex_tx.setTextColor(getResources().getColor(R.color.white));
                        listPopUp.dismiss();
                    }
                });
            }

            @Override
            public void onBindViewHolder(CommonViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                // Hides the divider under the last row only, comparing the position with the size
                // of a fresh getSexList call.
                holder.setVisibility(R.id.line,position == SexBean.getSexList().size() - 1 ? View.GONE : View.VISIBLE);
            }
        };
        listPopUp = new ListPopUp(this,adapter);
        listPopUp.showAtLocation(building_lin, Gravity.TOP,0,0);
    }

    /**
     * Runs checks in a fixed order and stops at the first failure with a toast: name, then for
     * identity 1 the area, building, unit and room, then identity, age and sex.
     */
    private boolean checkData(){
        if(TextUtils.isEmpty(name.getText().toString())){
            showToast("请输入姓名");
            return false;
        }
        if(user_type_id == 1) {
             if(selectAreas == null){
                showToast("请选择小区");
                return false;
             }
             if(selectBuilding == null){
                showToast("请选择楼栋");
                return false;
            }
            if(selectUnit == null){
                showToast("请选择单元");
                return false;
            }
            if(TextUtils.isEmpty(room.getText().toString())){
                showToast("请输入门牌号");
                return false;
            }
        }

        // Placed after the address block, which is skipped when the code is 0, so the outcome
        // matches checking it first.
        if(user_type_id == 0){
            showToast("请选择您的身份");
            return false;
        }

        if(TextUtils.isEmpty(age.getText().toString())){
            showToast("请输入年龄");
            return false;
        }

        if(sex == null){
            showToast("请选择性别");
            return false;
        }

        return true;
    }

    /**
     * Shows the cached areas when present; otherwise requests them and opens the popup from the
     * success callback.
     */
    private void getAreas(){
        if(areas.size() != 0){
            showAreaPopUp();
            return;
        }

        CommonRequest.getAreas(this, 1, new CommonRequest.OnAreaRequest() {

            @Override
            public void onSuccess(List<AreaBean> result) {
                // Clearing before adding keeps repeated responses from duplicating entries; an
                // empty result leaves the cache empty, so the next tap requests again.
                areas.clear();
                if(result.size() == 0) {
                    showToast("无小区列表,请稍后重试");
                }else {
                    areas.addAll(result);
                    showAreaPopUp();
                }
            }

            @Override
            public void onError(ZYResponseError zyResponseError) {
                showToast("获取小区列表失败,请稍后再试");
            }
        });
    }

    /**
     * Shows every cached area. Picking one also clears the building and unit choices and restores
     * their placeholder text in the half-transparent color, because both depend on the area.
     */
    private void showAreaPopUp(){

        CommonAdapter<AreaBean> tagAdapter = new CommonAdapter<AreaBean>(
                context,
                Theme.POPUP_ITEM_LAYOUT_ID,
                areas
        ) {

            @Override
            public void convert(CommonViewHolder holder, AreaBean areaBean) {
                holder.setText(R.id.text, areaBean.getName_text());
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SetInfoActivity.this.selectAreas = areaBean;
                        area_tx.setText(areaBean.getName_text());
                        area_tx.setTextColor(getResources().getColor(R.color.white));

                        selectBuilding = null;
                        building_tx.setText("请选择栋数");
                        building_tx.setTextColor(getResources().getColor(R.color.white_alp50));

                        selectUnit = null;
                        unit_tx.setText("请选择单元");
                        unit_tx.setTextColor(getResources().getColor(R.color.white_alp50));

                        listPopUp.dismiss();
                    }
                };
                holder.getView(R.id.parent).setOnClickListener(listener);
            }

            @Override
            public void onBindViewHolder(CommonViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                // Divider hidden only on the last area row.
                holder.setVisibility(R.id.line,position == SetInfoActivity.this.areas.size() - 1 ? View.GONE : View.VISIBLE);
            }
        };

        listPopUp = new ListPopUp(this, tagAdapter);
        listPopUp.showAtLocation(area_lin, Gravity.TOP, 0, 0);
    }

    /**
     * Requires an area first. Buildings for all areas arrive in one request on the first tap;
     * later taps only refilter the cache through showBuildingPop.
     */
    private void getBuildings(){
        if(selectAreas == null){
            showToast("请先选择小区");
            return;
        }
        if(buildings.size() == 0) {
            CommonRequest.getBuilding(this, 1, new CommonRequest.OnBuildingRequest() {

                @Override
                public void onSuccess(List<BuildingBean> result) {
                    buildings.clear();
                    if(result.size() == 0) {
                        showToast("无楼栋列表,请稍后重试");
                    }else{
                        buildings.addAll(result);
                        showBuildingPop();
                    }
                }

                @Override
                public void onError(ZYResponseError zyResponseError) {
                    showToast("获取楼栋列表失败,请稍后再试");
                }
            });
            // The popup is opened from the callback, so the cached path below must not also run.
            return;
        }

        showBuildingPop();
    }

    /**
     * Keeps buildings whose area_id equals the selected area's id; with area id 5, only entries
     * with area_id 5 are listed. No match shows a toast and no popup.
     */
    private void showBuildingPop(){
        List<BuildingBean> realBuilding = new ArrayList<>();
        for(BuildingBean bean :buildings){
            if(bean.getArea_id() == selectAreas.getId()){
                realBuilding.add(bean);
            }
        }
        if(realBuilding.size() == 0){
            showToast("该小区没有楼栋");
            return;
        }
        CommonAdapter<BuildingBean> tagAdapter = new CommonAdapter<BuildingBean>(
                this,
                Theme.POPUP_ITEM_LAYOUT_ID,
                realBuilding
        ) {

            @Override
            public void convert(CommonViewHolder holder, BuildingBean buildingBean) {
                holder.setText(R.id.text, buildingBean.getName_text());
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SetInfoActivity.this.selectBuilding = buildingBean;
                        building_tx.setText(buildingBean.getName_text());
                        building_tx.setTextColor(getResources().getColor(R.color.white));
                        // A new building invalidates the unit, so the unit resets to its
                        // placeholder.
                        selectUnit = null;
                        unit_tx.setText("请选择单元");
                        unit_tx.setTextColor(getResources().getColor(R.color.white_alp50));
                        listPopUp.dismiss();
                    }
                };
                holder.getView(R.id.parent).setOnClickListener(listener);
            }

            @Override
            public void onBindViewHolder(CommonViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                // Uses the filtered list's size, since the adapter shows only realBuilding.
                holder.setVisibility(R.id.line,position == realBuilding.size() - 1 ? View.GONE : View.VISIBLE);
            }
        };

        listPopUp = new ListPopUp(this, tagAdapter);
        listPopUp.showAtLocation(building_lin, Gravity.TOP, 0, 0);
    }

    /**
     * Requires a building first; units for all buildings are fetched once, then reused from the
     * cache.
     */
    private void getUnits(){
        if(selectBuilding == null){
            showToast("请先选择楼栋");
            return;
        }
        if(units.size() != 0) {
            showUnitsPopUp();
            return;
        }
        CommonRequest.getUnits(this, 1, new CommonRequest.OnUnitRequest() {

            @Override
            public void onSuccess(List<UnitBean> result) {
                // Same clear-then-fill rule as the other caches: an empty result keeps the cache
                // empty so the next tap retries.
                units.clear();
                if(result.size() == 0) {
                    showToast("无单元列表,请稍后重试");
                }else{
                    units.addAll(result);
                    showUnitsPopUp();
                }

            }

            @Override
            public void onError(ZYResponseError zyResponseError) {
                showToast("获取单元列表失败,请稍后再试");
            }
        });


    }

    /**
     * Keeps units whose building_id equals the selected building's id; no match shows a toast and
     * no popup. Picking a unit only updates the unit text.
     */
    private void showUnitsPopUp(){
        List<UnitBean> realUnits = new ArrayList<>();
        for(UnitBean bean :units){
            if(bean.getBuilding_id() == selectBuilding.getId()){
                realUnits.add(bean);
            }
        }
        if(realUnits.size() == 0){
            showToast("该楼栋没有单元");
            return;
        }
        CommonAdapter<UnitBean> tagAdapter = new CommonAdapter<UnitBean>(
                this,
                Theme.POPUP_ITEM_LAYOUT_ID,
                realUnits
        ) {

            @Override
            public void convert(CommonViewHolder holder, UnitBean unitBean) {
                holder.setText(R.id.text, unitBean.getName_text());
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        SetInfoActivity.this.selectUnit = unitBean;
                        unit_tx.setText(unitBean.getName_text());
                        unit_tx.setTextColor(getResources().getColor(R.color.white));
                        listPopUp.dismiss();
                    }
                };
                holder.getView(R.id.parent).setOnClickListener(listener);
            }

            @Override
            public void onBindViewHolder(CommonViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                // Divider hidden on the last filtered unit row.
                holder.setVisibility(R.id.line,position == realUnits.size() - 1 ? View.GONE : View.VISIBLE);
            }
        };

        listPopUp = new ListPopUp(this, tagAdapter);
        // Anchored at building_lin like the building and sex popups.
        listPopUp.showAtLocation(building_lin, Gravity.TOP, 0, 0);
    }

}
