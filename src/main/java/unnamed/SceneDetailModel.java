/*
 * Builds the display rows for a scene's detail screen from a scene bean and a map of scenes, both
 * read from the hosting Activity's intent. createConditionWrappers turns each condition into a
 * title and subtitle bean paired with the raw condition. createTaskWrappers does the same for each
 * action, using the SDK's cached device and group data for icon, name, room and online status.
 * Both builders dereference the inherited sceneBean, and createTaskWrappers also reads
 * sceneBeanMap and appends to localTasks, so the base class must have set these before they run.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.model.IBaseSceneModel;
import com.tuya.smart.scene.house.bean.SmartSceneBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.syteno.stencil.bean.SceneDeviceConditionBean;
import com.syteno.stencil.bean.SceneDeviceConditionWapperBean;
import com.syteno.stencil.bean.SceneDeviceTaskBean;
import com.syteno.stencil.bean.SceneDeviceTaskWapperBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class SceneDetailModel extends BaseSceneModel implements IBaseSceneModel {
    public SceneDetailModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    protected List<SceneDeviceConditionWapperBean> createConditionWrappers() {

        // A null condition list yields an empty list rather than null, so callers can iterate the
        // result directly.
        List<SceneDeviceConditionWapperBean> sceneDeviceConditionWapperBeans = new ArrayList<>();
        List<SceneCondition> sceneConditionBeans = sceneBean.getConditions();

        if (sceneConditionBeans == null)
            return sceneDeviceConditionWapperBeans;

        for (SceneCondition sceneCondition : sceneConditionBeans) {
            SceneDeviceConditionWapperBean sceneDeviceConditionWapperBean = new SceneDeviceConditionWapperBean();
            SceneDeviceConditionBean sceneDeviceConditionBean = new SceneDeviceConditionBean();
            sceneDeviceConditionBean.setDevId(sceneCondition.getEntityId());
            sceneDeviceConditionBean.setIconUrl(sceneCondition.getIconUrl());
            // Entity type 6 gets a timer title and a subtitle built from its first expression map.
            // Type 7 and every other type take the condition's entity name and display expression
            // unchanged.
            if (sceneCondition.getEntityType() == 6) {

                sceneDeviceConditionBean.setTitle(mContext.getString(R.string.timer));
                List<Object> expList = sceneCondition.getExpr();
                String subTitle = "";
                if (expList != null && expList.size() > 0) {
                    // Expects the first expression element to be a string map with optional
                    // "loops", "time" and "date" keys. Any further elements are ignored.
                    Map<String, String> expr = (Map<String, String>) expList.get(0);
                    String loops = expr.get("loops");
                    String time = expr.get("time");
                    if (!TextUtils.isEmpty(time)) {
                        // The 24-hour "HH:mm" value is rewritten with an am or pm label. For
                        // example 14 becomes 2 pm, 12 stays 12 pm, and 0 becomes 12 am. If the
                        // split or the number parsing fails, for example when there is no colon,
                        // the exception is caught and time keeps its original text.
                        if (LanguageUtil.isTwelveHourFormat(mContext)) {
                            String[] times = time.split(":");
                            try {
                                Integer hour = Integer.valueOf(times[0]);
                                Integer minutes = Integer.valueOf(times[1]);
                                if (hour >= 12) {
                                    if (hour != 12) {
                                        hour -= 12;
                                    }

                                    time = mContext.getString(R.string.timer_pm) + " " + LanguageUtil.formatTimeUnit(hour) + ":" + LanguageUtil.formatTimeUnit(minutes);
                                } else {
                                    if (hour.equals(0))
                                        hour = 12;
                                    time = mContext.getString(R.string.timer_am) + " " + LanguageUtil.formatTimeUnit(hour) + ":" + LanguageUtil.formatTimeUnit(minutes);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // The repeat description is derived from the loops string. Until then subTitle
                    // stays empty, which selects the time-only branch below.
                    if (!TextUtils.isEmpty(loops)) {
                        subTitle = SceneUtils.getRepeatDescription(loops);
                    }
                    if (!TextUtils.isEmpty(subTitle)) {
                        // Loops of exactly seven zeros replace the repeat description with the
                        // expression's "date" (parsed as yyyyMMdd), reformatted as month and day
                        // and joined to the time with an underscore. If parsing throws
                        // ParseException, subTitle keeps the repeat description without any time.
                        if (TextUtils.equals(loops, "0000000")) {
                            String date = expr.get("date");
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
                            try {
                                Date d = sdf.parse(date);
                                if (LanguageUtil.isChinese()) {
                                    // The Chinese locale uses a month-day pattern with Chinese
                                    // characters, and other locales use "MM/dd".
                                    subTitle = new SimpleDateFormat("M\u6708dd\u65e5").format(d) + "_" + time;
                                } else {
                                    subTitle = new SimpleDateFormat("MM/dd").format(d) + "_" + time;
                                }

                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // Any other repeat pattern gives "description_time". If time is empty
                            // this ends in a bare underscore.
                            subTitle += "_" + time;
                        }
                    } else if (!TextUtils.isEmpty(time)) {
                        // With no repeat description, the time alone becomes the subtitle.
                        subTitle = time;
                    }
                }
                // Ensures a non-null subtitle even when no expression was present.
                if (TextUtils.isEmpty(subTitle)) {
                    subTitle = "";
                }
                sceneDeviceConditionBean.setSubTitle(subTitle);
            } else if (sceneCondition.getEntityType() == 7) {
                sceneDeviceConditionBean.setTitle(sceneCondition.getEntityName());
                sceneDeviceConditionBean.setSubTitle(sceneCondition.getExprDisplay());
            } else {
                sceneDeviceConditionBean.setTitle(sceneCondition.getEntityName());
                sceneDeviceConditionBean.setSubTitle(sceneCondition.getExprDisplay());
            }


            // The condition id is stored as the row's task id, and the wrapper keeps the original
            // SceneCondition alongside its display bean.
            sceneDeviceConditionBean.setTaskId(sceneCondition.getId());
            sceneDeviceConditionWapperBean.setConditionReqBean(sceneCondition);
            sceneDeviceConditionWapperBean.setDeviceTaskBean(sceneDeviceConditionBean);
            sceneDeviceConditionWapperBeans.add(sceneDeviceConditionWapperBean);
        }

        return sceneDeviceConditionWapperBeans;
    }

    @Override
    protected List<SceneDeviceTaskWapperBean> createTaskWrappers() {
        // Returns an empty list when the scene has no actions.
        List<SceneDeviceTaskWapperBean> sceneDeviceTaskWapperBeans = new ArrayList<>();
        List<SceneTask> sceneTaskBeans = sceneBean.getActions();
        if (sceneTaskBeans == null)
            return sceneDeviceTaskWapperBeans;
        // Every action is appended to the inherited localTasks without clearing it first, so each
        // call adds the full action list again.
        localTasks.addAll(sceneTaskBeans);
        for (SceneTask sceneTask : sceneTaskBeans) {
            Map<String, List<String>> actionDisplays = sceneTask.getActionDisplayNew();
            // Actions with no display map, or with the mobileVoiceSend executor, become non-device
            // rows described by their executor type. They never get a task id, unlike device rows.
            if (actionDisplays == null || actionDisplays.size() <= 0 || TextUtils.equals(sceneTask.getActionExecutor(), "mobileVoiceSend")) {
                SceneDeviceTaskWapperBean sceneDeviceTaskWapperBean1 = new SceneDeviceTaskWapperBean();
                SceneDeviceTaskBean deviceTaskBean1 = new SceneDeviceTaskBean();
                deviceTaskBean1.setTitle(sceneTask.getEntityName());
                deviceTaskBean1.setDevId(sceneTask.getEntityId());
                String actionExecutor = sceneTask.getActionExecutor();
                deviceTaskBean1.setIconUrl(sceneTask.getDevIcon());
                if (!TextUtils.isEmpty(actionExecutor)) {
                    // When the entity id names a scene in sceneBeanMap, that scene's background
                    // replaces the action's device icon.
                    SmartSceneBean smartSceneBean = sceneBeanMap.get(deviceTaskBean1.getDevId());
                    if (smartSceneBean != null) {
                        deviceTaskBean1.setIconUrl(smartSceneBean.getBackground());
                    }
                    // ruleTrigger, ruleEnable and ruleDisable set a scene or automation subtitle
                    // plus an action status. appendPushTrigger is not among them: appPushTrigger
                    // and mobileVoiceSend instead override the title. Other executor values keep
                    // the entity name with no subtitle or status.
                    if (TextUtils.equals(actionExecutor, "ruleTrigger")) {
                        deviceTaskBean1.setSubTitle(mContext.getString(R.string.ty_scene));
                        deviceTaskBean1.setStatus(mContext.getString(R.string.ty_exe));
                    } else if (TextUtils.equals(actionExecutor, "ruleEnable")) {
                        deviceTaskBean1.setSubTitle(mContext.getString(R.string.ty_automatic));
                        deviceTaskBean1.setStatus(mContext.getString(R.string.ty_touch));
                    } else if (TextUtils.equals(actionExecutor, "ruleDisable")) {
                        deviceTaskBean1.setSubTitle(mContext.getString(R.string.ty_automatic));
                        deviceTaskBean1.setStatus(mContext.getString(R.string.ty_disable));
                    } else if (TextUtils.equals(actionExecutor, "appPushTrigger")) {
                        deviceTaskBean1.setTitle(mContext.getString(R.string.scene_push_message_phone));
                        deviceTaskBean1.setStatus(mContext.getString(R.string.scene_push_message_open));
                    } else if (TextUtils.equals(actionExecutor, "mobileVoiceSend")) {
                        // For a voice-send action, the first entry under
                        // "voice_package_has_expired" becomes the status. A missing or empty entry
                        // falls back to the open-message text.
                        if (sceneTask.getActionDisplayNew() != null && !sceneTask.getActionDisplayNew().isEmpty()) {
                            List<String> min_count = sceneTask.getActionDisplayNew().get("voice_package_has_expired");
                            if (min_count != null && min_count.size() > 0) {
                                String value = min_count.get(0);
                                deviceTaskBean1.setStatus(value);
                            } else {
                                deviceTaskBean1.setStatus(mContext.getString(R.string.scene_push_message_open));
                            }
                        } else {
                            deviceTaskBean1.setStatus(mContext.getString(R.string.scene_push_message_open));
                        }
                        deviceTaskBean1.setTitle(mContext.getString(R.string.scene_phone_notice));
                    }
                }
                sceneDeviceTaskWapperBean1.setDeviceTaskBean(deviceTaskBean1);
                sceneDeviceTaskWapperBean1.setTask(sceneTask);
                sceneDeviceTaskWapperBeans.add(sceneDeviceTaskWapperBean1);
                // Skips the device and group lookups below, which apply only to actions with
                // display data.
                continue;
            }
            SceneDeviceTaskWapperBean sceneDeviceTaskWapperBean = new SceneDeviceTaskWapperBean();
            SceneDeviceTaskBean deviceTaskBean = new SceneDeviceTaskBean();
            deviceTaskBean.setDevId(sceneTask.getEntityId());
            // Device rows start with an empty subtitle. Only the status and room name are filled
            // in below.
            deviceTaskBean.setSubTitle("");
            deviceTaskBean.setTaskId(sceneTask.getId());
            sceneDeviceTaskWapperBean.setDeviceTaskBean(deviceTaskBean);
            sceneDeviceTaskWapperBean.setTask(sceneTask);

            List<RoomBean> roomBeans = new ArrayList<>();
            //Check whether the task targets a device or a device group. For a group, fall back to the first member device's icon and name.
            DeviceBean deviceBean = null;
            // For group actions the entity id must parse as a long; a non-numeric id throws
            // NumberFormatException here.
            if (TextUtils.equals(sceneTask.getActionExecutor(), "deviceGroupDpIssue")) {
                GroupBean groupBean = TuyaHomeSdk.getDataInstance().getGroupBean(Long.parseLong(sceneTask.getEntityId()));
                // A group missing from the cache drops the action entirely, so no row is added for
                // it.
                if (groupBean == null)
                    continue;
                deviceTaskBean.setIconUrl(groupBean.getIconUrl());
                deviceTaskBean.setTitle(groupBean.getName());
                // Writes the chosen icon back into the SceneTask itself. The same object is held
                // in localTasks, so the change is visible there too.
                sceneTask.setDevIcon(groupBean.getIconUrl());
                List<DeviceBean> deviceBeans = groupBean.getDeviceBeans();
                if (deviceBeans != null && deviceBeans.size() > 0) {
                    // The group's first member supplies the fallback icon and name, and it is also
                    // the device checked for online status below.
                    deviceBean = deviceBeans.get(0);
                    if (TextUtils.isEmpty(groupBean.getIconUrl())) {
                        deviceTaskBean.setIconUrl(deviceBean.getIconUrl());
                        sceneTask.setDevIcon(deviceBean.getIconUrl());
                    }
                    if (TextUtils.isEmpty(groupBean.getName())) {
                        deviceTaskBean.setTitle(deviceBean.getName());
                    }
                }
                // Room lookup takes a list, so the single group is wrapped in one.
                List<GroupBean> groupBeans = new ArrayList<>();
                groupBeans.add(groupBean);
                roomBeans.addAll(TuyaHomeSdk.newHomeInstance(SceneUtils.getCurrentHomeId())
                        .queryRoomInfoByGroup(groupBeans));
            } else {
                // If the device is not cached, devBeans stays empty and no room is found, and the
                // row keeps no icon or title.
                deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(deviceTaskBean.getDevId());
                List<DeviceBean> devBeans = new ArrayList<>();
                if (deviceBean != null) {
                    deviceTaskBean.setIconUrl(deviceBean.getIconUrl());
                    deviceTaskBean.setTitle(deviceBean.getName());
                    devBeans.add(deviceBean);
                }
                roomBeans.addAll(TuyaHomeSdk.newHomeInstance(SceneUtils.getCurrentHomeId())
                        .queryRoomInfoByDevice(devBeans));
            }
            if (deviceBean != null) {
                // For groups this replaces the group id with the first member's device id.
                deviceTaskBean.setDevId(deviceBean.getDevId());
                // BLE mesh devices are judged by cloud reachability through a gateway, and other
                // devices by their own online flag. An online device leaves the status unset.
                if (deviceBean.isBleMesh()) {
                    if (!DeviceOnlineUtil.isCloudOnline(deviceBean)) {
                        deviceTaskBean.setStatus(mContext.getString(R.string.ty_mesh_ble_not_cnnct_gw));
                    }
                } else {
                    if (!deviceBean.getIsOnline())
                        deviceTaskBean.setStatus(mContext.getString(R.string.ty_smart_scene_device_offline));
                }
            }
            if (roomBeans != null && roomBeans.size() > 0) {
                // Only the first room returned is shown.
                RoomBean roomBean = roomBeans.get(0);
                deviceTaskBean.setRoomName(roomBean.getName());
            }

            //Skip dp tasks whose device no longer exists.
            if (!(deviceBean == null && TextUtils.equals("dpIssue", sceneTask.getActionExecutor()))) {
                // Only a dpIssue action with a missing device is dropped. A group with no members,
                // or any other executor, is still listed without online status.
                sceneDeviceTaskWapperBeans.add(sceneDeviceTaskWapperBean);
            }
        }
        return sceneDeviceTaskWapperBeans;
    }

    @Override
    protected SmartSceneBean createSceneBean() {
        // Requires mContext to be an Activity, otherwise the cast throws ClassCastException. The
        // scene is parsed by fastjson from the JSON string in the "scene_data" extra.
        Intent intent = ((Activity) mContext).getIntent();
        String scene_data = intent.getStringExtra("scene_data");
        return JSONObject.parseObject(scene_data, SmartSceneBean.class);
    }

    @Override
    protected Map<String, SmartSceneBean> createSceneBeanMap() {
        Intent intent = ((Activity) mContext).getIntent();
        // The "scene_map_data" extra is cast unchecked. getSerializableExtra returns null when the
        // extra is absent.
        return (Map<String, SmartSceneBean>) intent.getSerializableExtra("scene_map_data");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
