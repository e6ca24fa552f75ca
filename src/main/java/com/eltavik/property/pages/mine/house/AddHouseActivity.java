/*
 * Lets the user register a house by picking a community, then a building, then a unit from pop-up
 * lists, and then typing a room number. It sends the chosen unit id and the room number to the
 * server. Each list is fetched once through CommonRequest and cached in a field, and later taps
 * reuse that cache. Buildings and units are filtered in memory by the current parent selection.
 * The three selection fields form a cascade: choosing a parent clears every selection below it,
 * and the building and unit pickers refuse to open until their parent is set. On success a
 * HOUSE_CHANGE message is posted on EventBus so that subscribed screens reload.
 */
package com.eltavik.property.pages.mine.house;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.eltavik.property.R;
import com.eltavik.property.activity.BaseActivity;
import com.eltavik.property.bean.AreaBean;
import com.eltavik.property.bean.BuildingBean;
import com.eltavik.property.bean.BusMessage;
import com.eltavik.property.bean.UnitBean;
import com.eltavik.property.dialog.TipsDialog;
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

public class AddHouseActivity extends BaseActivity {

    @BindView(R.id.area_tx)
    TextView area_tx;

    @BindView(R.id.building_tx)
    TextView building_tx;

    @BindView(R.id.unit_tx)
    TextView unit_tx;

    @BindView(R.id.area_lin)
    LinearLayout area_lin;

    @BindView(R.id.building_lin)
    LinearLayout building_lin;

    @BindView(R.id.unit_lin)
    LinearLayout unit_lin;

    @BindView(R.id.submit)
    TextView submit;

    @BindView(R.id.room)
    EditText room;


    /**
     * Holds whichever list pop-up was built last; each show method replaces it, and the row click
     * handlers dismiss the pop-up through this field.
     */
    ListPopUp listPopUp;

    /**
     * Full server lists, filled on the first non-empty fetch; an empty list means nothing is
     * cached yet, so the next tap sends a new request.
     */
    List<AreaBean> areas = new ArrayList<>();
    List<BuildingBean> buildings = new ArrayList<>();
    List<UnitBean> units = new ArrayList<>();

    /**
     * Current cascade choice, where null means not chosen. A non-null value implies the values
     * above it are non-null, because picking a parent resets its children and each picker needs
     * its parent first.
     */
    AreaBean selectAreas;
    BuildingBean selectBuilding;
    UnitBean selectUnit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_house);
        ButterKnife.bind(this);
        setTitle("添加房产");
    }

    /**
     * One ButterKnife handler for the three picker rows and the submit button; submit runs only
     * after checkData passes, which guarantees that selectUnit is non-null.
     */
    @OnClick({R.id.area_lin, R.id.building_lin, R.id.unit_lin, R.id.submit})
    public void onClick(View v) {
        switch (v.getId()) {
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
                if (checkData())
                    submit();
                break;
        }
    }

    /**
     * Only the unit id and the trimmed room number go into the request; the community and building
     * choices are not sent.
     */
    private void submit() {
        String roomNo = room.getText().toString().trim();
        ZYHttpMethods.getInstance()
                .addHouse(selectUnit.getId(),roomNo)
                .subscribe(new ZYProgressSubscriber<Object>(this) {
                    @Override
                    public void onSuccess(Object o) {
                        // Posted before the dialog is built, so HouseActivity, which subscribes to
                        // HOUSE_CHANGE, reloads its list.
                        EventBus.getDefault().post(new BusMessage().setMessage("HOUSE_CHANGE"));
                        // Both the confirm callback and dismissal call finish, so either path
                        // closes this screen.
                        new TipsDialog(AddHouseActivity.this)
                                .setTitle("提交成功")
                                .setContent("您已提交成功,请等待审核")
                                .setOnSubLintener(new TipsDialog.OnSubListener() {
                                    @Override
                                    public void OnSumbit() {
                                        finish();
                                    }
                                })
                                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        finish();
                                    }
                                });

                    }

                    @Override
                    public void onErrorH(ZYResponseError e) {
                        // The selections are kept on failure, so the user can retry without
                        // picking them again.
                        showToast(e.getErrorResponse());
                    }
                });
    }

    /**
     * Checks follow the cascade order, so the toast names the first missing step.
     */
    private boolean checkData() {
        if (selectAreas == null) {
            showToast("请选择小区");
            return false;
        }
        if (selectBuilding == null) {
            showToast("请选择楼栋");
            return false;
        }
        if (selectUnit == null) {
            showToast("请选择单元");
            return false;
        }
        // Trimming makes whitespace-only input count as empty, which matches the trimmed value
        // that submit sends.
        if (TextUtils.isEmpty(room.getText().toString().trim())) {
            showToast("请输入门牌号");
            return false;
        }
        return true;
    }


    /**
     * Shows the cached communities if any exist; otherwise it requests them and opens the pop-up
     * only when the response is non-empty.
     */
    private void getAreas() {
        if (areas.size() != 0) {
            showAreaPopUp();
        } else {
            CommonRequest.getAreas(this, 1, new CommonRequest.OnAreaRequest() {
                @Override
                public void onSuccess(List<AreaBean> list) {
                    areas.clear();
                    // An empty response leaves the cache empty, so the next tap requests the list
                    // again.
                    if (list.size() == 0) {
                        showToast("无小区列表,请稍后重试");
                    } else {
                        areas.addAll(list);
                        showAreaPopUp();
                    }
                }

                @Override
                public void onError(ZYResponseError e) {
                    // On failure nothing is cached and no pop-up opens.
                    showToast("获取小区列表失败,请稍后再试");
                }
            });
        }
    }

    private void showAreaPopUp() {
        // Builds a fresh adapter over the full cached list each time; convert binds each row and
        // attaches the click handler that records the choice.
        listPopUp = new ListPopUp(this, new CommonAdapter<AreaBean>(context, R.layout.item_popup_list_white, areas) {
            @Override
            public void convert(CommonViewHolder holder, AreaBean areaBean) {
                holder.setText(R.id.text, areaBean.getName_text());
                holder.getView(R.id.parent).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectAreas = areaBean;
                        area_tx.setText(areaBean.getName_text());
                        area_tx.setTextColor(getResources().getColor(R.color.black));

                        // A new community invalidates the building and unit chosen under the
                        // previous one, so both return to null and their labels go back to
                        // placeholder text in the faded color, even when the same community is
                        // picked again.
                        selectBuilding = null;
                        building_tx.setText("请选择栋数");
                        building_tx.setTextColor(getResources().getColor(R.color.app_color_trans50));

                        selectUnit = null;
                        unit_tx.setText("请选择单元");
                        unit_tx.setTextColor(getResources().getColor(R.color.app_color_trans50));
                        listPopUp.dismiss();
                    }
                });
            }

            @Override
            public void onBindViewHolder(CommonViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                // Hides the divider only on the last row; for example, with 3 areas, positions 0
                // and 1 show it and position 2 (size - 1) does not.
                holder.setVisibility(R.id.line, position == areas.size() - 1 ? View.GONE : View.VISIBLE);
            }
        });
        listPopUp.showAtLocation(area_lin, Gravity.TOP, 0, 0);
    }


    /**
     * Needs a community first. The building request does not depend on the chosen community: the
     * whole result is cached, and showBuildingPop filters it, so switching communities reuses the
     * cache.
     */
    private void getBuildings() {
        if (selectAreas == null) {
            showToast("请先选择小区");
            return;
        }
        if (buildings.size() == 0) {
            CommonRequest.getBuilding(this, 1, new CommonRequest.OnBuildingRequest() {
                @Override
                public void onSuccess(List<BuildingBean> list) {
                    buildings.clear();
                    if (list.size() == 0) {
                        showToast("无楼栋列表,请稍后重试");
                    } else {
                        buildings.addAll(list);
                        showBuildingPop();
                    }
                }

                @Override
                public void onError(ZYResponseError e) {
                    showToast("获取楼栋列表失败,请稍后再试");
                }
            });
        } else {
            showBuildingPop();
        }
    }

    private void showBuildingPop() {
        // Keeps the buildings whose area id equals the selected community's id; for example, with
        // cached area ids 1, 1, 2 and community 2 selected, one row is shown.
        final List<BuildingBean> building = new ArrayList<>();
        for (BuildingBean item : buildings) {
            if (item.getArea_id() == selectAreas.getId()) building.add(item);
        }
        // When no building matches, only a toast appears, and the current selections stay
        // unchanged.
        if (building.size() == 0) {
            showToast("该小区没有楼栋");
            return;
        }

        listPopUp = new ListPopUp(this, new CommonAdapter<BuildingBean>(this, R.layout.item_popup_list_white, building) {
            @Override
            public void convert(CommonViewHolder holder, BuildingBean buildingBean) {
                holder.setText(R.id.text, buildingBean.getName_text());
                holder.getView(R.id.parent).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectBuilding = buildingBean;
                        building_tx.setText(buildingBean.getName_text());
                        building_tx.setTextColor(getResources().getColor(R.color.black));

                        // Choosing a building resets only the unit, since the community stays the
                        // same.
                        selectUnit = null;
                        unit_tx.setText("请选择单元");
                        unit_tx.setTextColor(getResources().getColor(R.color.app_color_trans50));
                        listPopUp.dismiss();
                    }
                });
            }

            @Override
            public void onBindViewHolder(CommonViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                // Uses the filtered list size, because the adapter holds only the filtered rows.
                holder.setVisibility(R.id.line, position == building.size() - 1 ? View.GONE : View.VISIBLE);
            }
        });
        listPopUp.showAtLocation(building_lin, Gravity.TOP, 0, 0);
    }


    /**
     * Follows the same fetch-once pattern as buildings: it needs a building, fetches all units
     * once, and leaves the filtering by building id to showUnitsPopUp.
     */
    private void getUnits() {
        if (selectBuilding == null) {
            showToast("请先选择楼栋");
            return;
        }
        if (units.size() != 0) {
            showUnitsPopUp();
        } else {
            CommonRequest.getUnits(this, 1, new CommonRequest.OnUnitRequest() {
                @Override
                public void onSuccess(List<UnitBean> list) {
                    units.clear();
                    if (list.size() == 0) {
                        showToast("无单元列表,请稍后重试");
                    } else {
                        units.addAll(list);
                        showUnitsPopUp();
                    }
                }

                @Override
                public void onError(ZYResponseError e) {
                    showToast("获取单元列表失败,请稍后再试");
                }
            });
        }
    }

    private void showUnitsPopUp() {
        // Declared final so the anonymous adapter can read its size for the divider check.
        final List<UnitBean> unit = new ArrayList<>();
        for (UnitBean item : units) {
            if (item.getBuilding_id() == selectBuilding.getId()) {
                unit.add(item);
            }
        }
        if (unit.size() == 0) {
            showToast("该楼栋没有单元");
            return;
        }

        listPopUp = new ListPopUp(this, new CommonAdapter<UnitBean>(this, R.layout.item_popup_list_white, unit) {
            @Override
            public void convert(CommonViewHolder holder, UnitBean unitBean) {
                holder.setText(R.id.text, unitBean.getName_text());
                holder.getView(R.id.parent).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Last step of the cascade, with nothing below to reset; this is the value
                        // that submit sends.
                        selectUnit = unitBean;
                        unit_tx.setText(unitBean.getName_text());
                        unit_tx.setTextColor(getResources().getColor(R.color.black));
                        listPopUp.dismiss();
                    }
                });
            }

            @Override
            public void onBindViewHolder(CommonViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                holder.setVisibility(R.id.line, position == unit.size() - 1 ? View.GONE : View.VISIBLE);
            }
        });
        listPopUp.showAtLocation(unit_lin, Gravity.TOP, 0, 0);
    }
}
