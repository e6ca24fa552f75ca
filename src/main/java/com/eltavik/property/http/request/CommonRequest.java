/*
 * Static helpers that send lookup requests through the ZYHttpMethods singleton and pass the list
 * unwrapped from each ZYHttpListResult to a caller's callback. Area, building and unit lookups use
 * the default progress subscriber, which shows a cancelable dialog. The house lookup lets the
 * caller hide the dialog and stores the list in MyApplication before calling back. refreshUser
 * runs with no dialog or callback and only updates the application's user on success.
 */
package com.eltavik.property.http.request;

import android.content.Context;

import com.eltavik.property.application.MyApplication;
import com.eltavik.property.bean.AreaBean;
import com.eltavik.property.bean.BuildingBean;
import com.eltavik.property.bean.HouseBean;
import com.eltavik.property.bean.UnitBean;
import com.eltavik.property.bean.requestbean.UserRequest;
import com.eltavik.property.http.common.ZYHttpMethods;
import com.eltavik.property.http.common.ZYProgressSubscriber;
import com.eltavik.property.http.common.ZYResponseError;
import com.eltavik.property.http.common.bean.ZYHttpListResult;

import io.reactivex.subscribers.ResourceSubscriber;

import java.util.List;

public class CommonRequest {

    /**
     * onError receives the already translated ZYResponseError, including code 0 when the user
     * cancels the dialog.
     */
    public interface OnAreaRequest {
        void onSuccess(List<AreaBean> list);
        void onError(ZYResponseError e);
    }

    public interface OnBuildingRequest {
        void onSuccess(List<BuildingBean> list);
        void onError(ZYResponseError e);
    }

    public interface OnUnitRequest {
        void onSuccess(List<UnitBean> list);
        void onError(ZYResponseError e);
    }

    /**
     * context must be an Activity on a Looper thread, as ZYProgressSubscriber requires for its
     * dialog and for login redirects on a 401 error. pid is passed unchanged to getAreas.
     */
    public static void getAreas(Context context, int pid, OnAreaRequest onAreaRequest) {
        ZYHttpMethods.getInstance().getAreas(pid).subscribe(new ZYProgressSubscriber<ZYHttpListResult<AreaBean>>(context){
            @Override
            public void onSuccess(ZYHttpListResult<AreaBean> result) {
                // getList() is forwarded unchanged, so the callback receives whatever the result
                // holds, with no null check.
                onAreaRequest.onSuccess(result.getList());
            }

            @Override
            public void onErrorH(ZYResponseError e) {
                onAreaRequest.onError(e);
            }
        });
    }

    /**
     * villageId is passed as-is to getBuildings. The dialog and error handling are the same as in
     * getAreas.
     */
    public static void getBuilding(Context context, int villageId, OnBuildingRequest onBuildingRequest) {
        ZYHttpMethods.getInstance().getBuildings(villageId).subscribe(new ZYProgressSubscriber<ZYHttpListResult<BuildingBean>>(context){
            @Override
            public void onSuccess(ZYHttpListResult<BuildingBean> result) {
                onBuildingRequest.onSuccess(result.getList());
            }

            @Override
            public void onErrorH(ZYResponseError e) {
                onBuildingRequest.onError(e);
            }
        });
    }

    /**
     * buildingId is passed as-is to getUnits. The dialog and error handling are the same as in
     * getAreas.
     */
    public static void getUnits(Context context, int buildingId, OnUnitRequest onUnitRequest) {
        ZYHttpMethods.getInstance().getUnits(buildingId).subscribe(new ZYProgressSubscriber<ZYHttpListResult<UnitBean>>(context){
            @Override
            public void onSuccess(ZYHttpListResult<UnitBean> result) {
                onUnitRequest.onSuccess(result.getList());
            }

            @Override
            public void onErrorH(ZYResponseError e) {
                onUnitRequest.onError(e);
            }
        });
    }

    public static void refreshUser() {
        // A plain ResourceSubscriber skips the dialog and error translation. Errors are swallowed,
        // so a failed refresh leaves the stored user unchanged.
        ZYHttpMethods.getInstance().getUser().subscribe(new ResourceSubscriber<UserRequest>() {
            @Override
            public void onNext(UserRequest user) {
                MyApplication.setUser(user.getUser());
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    public interface OnHouseRequest {
        void onSuccess(List<HouseBean> list);
        void onError(ZYResponseError e);
    }
    public static void getHouses(Context context, boolean showProgress, OnHouseRequest onHouseRequest) {
        // The flags map to showDialog = showProgress and cancelable = true. With showProgress
        // false, no dialog is shown, but errors are still translated.
        ZYHttpMethods.getInstance().getHouses().subscribe(new ZYProgressSubscriber<ZYHttpListResult<HouseBean>>(context, showProgress, true){
            @Override
            public void onSuccess(ZYHttpListResult<HouseBean> houseBeanZYHttpListResult) {
                // The list is stored before the callback runs, so the callback already sees the
                // updated houses in MyApplication.
                MyApplication.setUserHouses(houseBeanZYHttpListResult.getList());
                onHouseRequest.onSuccess(houseBeanZYHttpListResult.getList());
            }

            @Override
            public void onErrorH(ZYResponseError e) {
                onHouseRequest.onError(e);
            }
        });
    }

}
