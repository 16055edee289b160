/*
 * Runs the operation screen for a single condition. The condition comes either straight from the
 * intent or, in task mode, from an asynchronous model query that answers with message 40001. The
 * presenter then shows a number picker or a choice list and writes the chosen key and operator
 * back into the wrapper. Entity type 3 conditions also get a city: place lookups by coordinates go
 * through PlaceSearchModel, and a place can be picked through a chooser activity or a map route.
 * Lookup results arrive as handler messages or event-bus events, and both paths end in applyPlace.
 * The constructor registers on the event bus and onDestroy unregisters, so onDestroy must be
 * called.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.device.bean.ValueSchemaBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.home.sdk.bean.scene.ConditionExtraInfoBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.activity.ConditionOperateListActivity;
import com.tuya.smart.scene.base.activity.PlaceChooseActivity;
import com.tuya.smart.scene.base.bean.ConditionBeanWrapper;
import com.tuya.smart.scene.base.view.IOperateListView;
import com.tuya.smart.scene.house.activity.SceneMapActivity;
import com.tuya.smart.sdk.TuyaSdk;
import com.syteno.stencil.bean.OperateBean;
import com.syteno.stencil.bean.PlaceFacadeBean;
import com.syteno.stencil.bean.location.LocationBean;
import com.syteno.stencil.event.LocationUpdateEvent;
import com.syteno.stencil.event.PlaceChooseEvent;
import com.syteno.stencil.event.type.LocationEventModel;
import com.syteno.stencil.event.type.PlaceChooseEventModel;
import com.syteno.stencil.utils.ActivityUtils;
import com.syteno.stencil.utils.CheckPermissionUtils;
import com.syteno.stencil.utils.TemperatureUtils;

import java.util.List;

public class OperateConditionPresenter extends OperatePresenter implements LocationUpdateEvent, PlaceChooseEvent {

    private ConditionBeanWrapper conditionBean;
    /**
     * Field initializers run after the superclass constructor returns, so this sees whatever
     * activity and mHandler the parent constructor set.
     */
    private final PlaceSearchModel locationPresenter = new PlaceSearchModel(activity, mHandler);
    public OperateConditionPresenter(Activity activity, IOperateListView view) {
        super(activity, view);
        TuyaSdk.getEventBus().register(this);
        // In task mode conditionBean is still null here and checkLocation would dereference it.
        // The 40001 handler calls checkLocation once the condition arrives.
        if (!taskMode) {
            checkLocation();
        }
    }

    @Override
    protected void loadArguments() {
        // A missing or unparsable "extra_operate_data" yields null, which switches to task mode
        // below; tempId defaults to 0.
        conditionBean = JSONObject.parseObject(activity.getIntent().getStringExtra("extra_operate_data"), ConditionBeanWrapper.class);
        tempId = activity.getIntent().getIntExtra("extra_condition_temp_id", 0);

        percent = activity.getIntent().getBooleanExtra("extra_operate_percent", false);
        percentOne = activity.getIntent().getBooleanExtra("extra_operate_percent_1", false);

        if (conditionBean == null) {
            taskMode = true;
            sceneCondition = JSONObject.parseObject(activity.getIntent().getStringExtra("extra_task_data"), SceneCondition.class);
            devId = activity.getIntent().getStringExtra("extra_dev_id");
            // Without a device id the condition is looked up generically, otherwise for that
            // device; either reply comes back through handleMessage.
            if (TextUtils.isEmpty(devId)) {
                model.queryConditionList(sceneCondition);
            } else {
                model.queryDeviceConditionList(sceneCondition, devId);
            }
        } else {
            taskMode = false;
            operateData = conditionBean;
            chooseKey = conditionBean.getChooseKey();
        }
    }

    private void checkLocation() {
        // Only type 3 shows the location row. An empty entity id means no city is set yet, so one
        // is looked up from the SDK's current longitude and latitude.
        if (conditionBean.getEntityType() == 3) {
            view.showLocation();
            if (TextUtils.isEmpty(conditionBean.getEntityId())) {
                locationPresenter.requestPlaceByCoordinates(TuyaSdk.getLongitude(), TuyaSdk.getLatitude());
            } else {
                view.setLocationCityName(conditionBean.getEntityName());
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // condition loaded
            case 40001:
                Result result = (Result) msg.obj;
                // A null result object leaves operateData null and shows nothing.
                conditionBean = (ConditionBeanWrapper) result.getObj();
                operateData = conditionBean;
                if (conditionBean != null) {
                    chooseKey = conditionBean.getChooseKey();
                    showOperateView();
                    checkLocation();
                }
                break;
            case 40002:
                result = (Result) msg.obj;
                // Errors are shown only when present and non-empty.
                if (result != null
                        && !TextUtils.isEmpty(result.getError())) {
                    view.showToast(result.getError());
                }
                break;
            // place lookup failed
            case 1:
            case 6:
                result = (Result) msg.obj;
                // Unlike 40002, these codes assume a non-null result.
                view.showToast(result.getError());
                break;
            // place lookup succeeded
            case 5:
            case 2:
                result = (Result) msg.obj;
                PlaceFacadeBean bean = (PlaceFacadeBean) result.getObj();
                applyPlace(bean);
                break;
        }
        // Every message, handled here or not, is also passed to the parent.
        return super.handleMessage(msg);
    }

    @Override
    protected void hideFinishMenu() {
        // Location conditions keep the finish menu, because they are saved only through an
        // explicit submit.
        if (conditionBean.getEntityType() != 3) {
            super.hideFinishMenu();
        }
    }

    @Override
    public void onChooseItem(OperateBean bean) {
        // Non-location choices are saved and the screen closes at once; for location conditions
        // picking an item just records it.
        if (conditionBean.getEntityType() != 3) {
            submitChoose();
            EventPoster.postDefaultEvent();
            view.finishActivity();
        }
    }

    @Override
    protected void showNumPicker() {
        // Marks the condition as numeric so submitChoose reads the operator from the picker.
        isValueType = true;
        ValueSchemaBean valueSchemaBean = conditionBean.getValueSceheamData();
        if (valueSchemaBean != null) {
            unit = valueSchemaBean.getUnit();
            view.showNumPicker(valueSchemaBean.getMax(), valueSchemaBean.getMin(), valueSchemaBean.getStep());
            if (conditionBean.getChooseKey() == null) {
                // With no prior choice the picker starts at the schema minimum.
                conditionBean.setChooseKey(valueSchemaBean.getMin());
            }
        }

        if (conditionBean.getOperators() != null) {
            view.showOperateList(conditionBean.getOperators());
        }

        // Accepts an Integer or numeric-string key. A key still null because there is no schema
        // becomes "null" and throws NumberFormatException.
        int data = Integer.parseInt(String.valueOf(conditionBean.getChooseKey()));
        view.setNumPikerDefaultValue(data);

        final String chooseOpera = conditionBean.getChoosedOperator();
        List<String> operates = conditionBean.getOperators();
        if (chooseOpera != null && operates != null) {
            int len = operates.size();
            // If several operators match, the last one becomes the default; with no match the
            // picker keeps its own default.
            for (int i = 0; i < len; i++) {
                if (TextUtils.equals(operates.get(i), chooseOpera)) {
                    view.setOperatePickerDefaultValue(i);
                }
            }
        }
    }

    @Override
    protected void showChooseList() {
        super.showChooseList();
        // List choices always compare by equality, and this is set after the parent has built the
        // list.
        conditionBean.setChoosedOperator("==");
    }

    @Override
    public void submitChoose() {
        // Nothing is saved until the condition has an entity id, which for location conditions is
        // the city id.
        if (TextUtils.isEmpty(conditionBean.getEntityId())) {
            return;
        }
        if (conditionBean.getEntityType() == 3
                && activity instanceof ConditionOperateListActivity
                && ((ConditionOperateListActivity) activity).isCityEmpty()) {
            return;
        }
        if (isValueType) {
            // The picker index must be within the operator list's range, or get throws.
            int operateIndex = view.getOperater();
            if (conditionBean.getOperators() != null
                    && conditionBean.getOperators().size() > 0) {
                conditionBean.setChoosedOperator(conditionBean.getOperators().get(operateIndex));
            }
        }
        super.submitChoose();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The parent's teardown runs first, then the place lookups stop and the event-bus
        // registration from the constructor is removed.
        locationPresenter.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
    }

    @Override
    public void onEvent(PlaceChooseEventModel eventModel) {
        applyPlace(eventModel.getBean());
    }

    private void applyPlace(PlaceFacadeBean placeFacadeBean) {
        // For example, a place with city id 101 gives entity id "101".
        conditionBean.setEntityId(String.valueOf(placeFacadeBean.getCityId()));
        conditionBean.setEntityName(placeFacadeBean.getCity());
        // Extra info is created only when absent, taking the current temperature unit; an existing
        // bean keeps its unit and only gets the city name.
        if (conditionBean.getExtraInfo() == null) {
            ConditionExtraInfoBean conditionExtraInfoBean = new ConditionExtraInfoBean();
            conditionExtraInfoBean.setTempUnit(TemperatureUtils.getTempUnit());
            conditionBean.setExtraInfo(conditionExtraInfoBean);
        }
        conditionBean.getExtraInfo().setCityName(placeFacadeBean.getCity());
        view.setLocationCityName(placeFacadeBean);
    }

    @Override
    public void onEvent(LocationEventModel eventModel) {
        LocationBean location = eventModel.getLocation();
        if (location != null) {
            // Longitude is passed before latitude, the same order used in checkLocation and
            // handleMapResult.
            locationPresenter.requestPlaceByCoordinates(String.valueOf(location.getLon()), String.valueOf(location.getLat()));
        }
    }

    @Override
    public void release() {
        Intent intent = new Intent();
        // The place chooser is used when the Maps API key meta-data is blank or the account is not
        // foreign; otherwise the map route is used.
        if (TextUtils.isEmpty(SceneUtils.getMetaDataString("com.google.android.geo.API_KEY", activity))
                || !TuyaSdk.isForeginAccount()) {
            intent.setClass(activity, PlaceChooseActivity.class);
            if (!TextUtils.isEmpty(conditionBean.getEntityName())) {
                // Preselects the current city only when one has a name.
                intent.putExtra("intent_select_city_index", conditionBean.getEntityId());
            }
            ActivityUtils.startActivity(activity, intent, 0, false);
        } else {
            // Stops here when the coarse location permission is not yet granted; the map opens
            // only on a later call once it is.
            if (!CheckPermissionUtils.requestPermission(activity, "android.permission.ACCESS_COARSE_LOCATION", 1, activity.getString(R.string.location_permission))) {
                return;
            }
            Bundle bundle = new Bundle();
            // Request code 10001 identifies the map result that handleMapResult later processes.
            UrlRouter.execute(UrlRouter.makeBuilder(activity, "map_location_setting", bundle, 10001));
        }
    }

    public boolean isLocationType() {
        // Null-safe, so it can be called before a task-mode condition has loaded.
        return conditionBean != null && conditionBean.getEntityType() == 3;
    }

    public void handleMapResult(int requestCode, int resultCode, Intent data){
        // requestCode is not checked. Missing extras default to 0, so a result without coordinates
        // looks up 0,0.
        if (resultCode == SceneMapActivity.MAP_RESULT_OK && data != null) {
            double lat = data.getDoubleExtra("lat", 0d);
            double lng = data.getDoubleExtra("lng", 0d);
            locationPresenter.requestPlaceByCoordinates(String.valueOf(lng), String.valueOf(lat));
        }
    }

}
