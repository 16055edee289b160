/*
 * Shows each task of a scene run as a row with an icon, a name, an action text and an execution
 * status. updateData replaces the rows, and setSceneMap supplies the names used by scene-type
 * rows. Neither method redraws the list, so the caller must notify the adapter. On each bind,
 * update picks a layout by the task's action executor. Scene enable, disable and trigger rows show
 * a done mark and post a NamedFlag on the SDK event bus. Device-group rows show a group tag.
 * Device rows look the device up in the home SDK data cache and show one of five states: done,
 * timed out, waiting, offline or missing.
 */
package com.tuya.smart.scene.base.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.device.enums.ModeEnum;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.house.bean.SceneTaskWrapper;
import com.tuya.smart.scene.house.bean.SmartSceneBean;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.DeviceOnlineUtil;
import unnamed.NamedFlag;

public class MatrixSceneExecuteAdapter extends RecyclerView.Adapter<MatrixSceneExecuteAdapter.SceneExecuteViewHolder> {
    /**
     * Backing list, created once in the constructor. updateData copies the caller's items into it,
     * so later edits to the caller's list do not change the rows.
     */
    private List<SceneTaskWrapper> mData;
    private final LayoutInflater mLayoutInflater;
    private  Context mContext;
    /**
     * Keyed by scene entity id, and used only to look up a display name for scene enable, disable
     * and trigger rows.
     */
    private Map<String, SmartSceneBean> mSceneMap = new HashMap<>();
    /**
     * Entity id mapped to a boolean. updateData clears it, and exeSmartScene posts one NamedFlag
     * per entry.
     */
    private Map<String, Boolean> mExeSmartSceneMap = new HashMap<>();


    public MatrixSceneExecuteAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        mData = new ArrayList<>();
        mContext = context;

    }

    /**
     * Replaces the rows and drops any pending scene flags, but does not call notifyDataSetChanged.
     * A null list throws from addAll after the old rows are already cleared.
     */
    public void updateData(List<SceneTaskWrapper> sceneItemBean) {
        mData.clear();
        mData.addAll(sceneItemBean);
        mExeSmartSceneMap.clear();
    }

    /**
     * Posts a NamedFlag built from each map entry's key and value. The map is not cleared
     * afterwards, so calling this twice posts every entry twice.
     */
    public void exeSmartScene(){
        if( !mExeSmartSceneMap.isEmpty() )
        for (Map.Entry<String, Boolean> entry : mExeSmartSceneMap.entrySet()) {
            NamedFlag excutePicEvent = new NamedFlag(entry.getKey(),entry.getValue());
            TuyaSdk.getEventBus().post(excutePicEvent);
        }
    }

    /**
     * Returns the live map, not a copy. Entries a caller puts here are what exeSmartScene posts,
     * until the next updateData clears them.
     */
    public Map<String, Boolean> getExeSmartSceneMap(){
        return mExeSmartSceneMap;
    }

    /**
     * Copies the entries into the adapter's own map, so later changes to the argument do not leak
     * in. A null argument throws from putAll.
     */
    public void setSceneMap(Map<String, SmartSceneBean> sceneMap){
        mSceneMap.clear();
        mSceneMap.putAll(sceneMap);
    }

    /**
     * Inner, not static, because update reads mSceneMap and mContext. Every branch of update
     * resets the views it uses, because a recycled row still carries the previous item's state.
     */
    class SceneExecuteViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView ivDevIcon;
        TextView tvDevName;
        TextView tvDevGroup;
        TextView tvTaskOperate;
        TextView tvStatus;
        ProgressBar pbLoading;

        public SceneExecuteViewHolder(View itemView) {
            super(itemView);
            ivDevIcon = (SimpleDraweeView) itemView.findViewById(R.id.iv_dev_icon);
            tvDevGroup = (TextView) itemView.findViewById(R.id.tv_dev_group);
            tvDevName = (TextView) itemView.findViewById(R.id.tv_dev_name);
            tvTaskOperate = (TextView) itemView.findViewById(R.id.tv_task_describe);
            pbLoading = (ProgressBar) itemView.findViewById(R.id.pb_scene_execute);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_scene_status);
        }

        public void update(SceneTaskWrapper sceneDeviceWrapper) {
            // Start time for the bind-duration log written at the end of update.
            long t = System.currentTimeMillis();
            String iconUrl = sceneDeviceWrapper.getDevIconUrl();
            // An empty or null URL clears the image, so a recycled row does not keep the previous
            // task's icon.
            if (!TextUtils.isEmpty(iconUrl)) {
                ivDevIcon.setImageURI(Uri.parse(iconUrl));
            } else {
                ivDevIcon.setImageURI((Uri) null);
            }

            // Scene enable or disable row. The name comes from mSceneMap, or is blank if the scene
            // is not there. The action text is ty_touch for ruleEnable and ty_disable otherwise,
            // and the status shows the done icon straight away.
            if (TextUtils.equals(sceneDeviceWrapper.getActionExecutor(), "ruleEnable") || TextUtils.equals(sceneDeviceWrapper.getActionExecutor(), "ruleDisable")) {
                if( mSceneMap != null ) {
                    SmartSceneBean bean = mSceneMap.get(sceneDeviceWrapper.getEntityId());
                    tvDevName.setText(bean != null ? bean.getName() : "");
                tvDevGroup.setVisibility(View.GONE);
                pbLoading.setVisibility(View.GONE);
                tvTaskOperate.setText(TextUtils.equals(sceneDeviceWrapper.getActionExecutor(),"ruleEnable") ? mContext.getString(R.string.ty_touch) : mContext.getString(R.string.ty_disable));
                tvStatus.setVisibility(View.VISIBLE);
                tvStatus.setText("");
                tvStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.scene_execute_ok), null);
                    // Posted on every bind of this row, so scrolling it back into view posts the
                    // flag again. The value is true for ruleEnable and false for ruleDisable.
                    NamedFlag excutePicEvent = new NamedFlag(sceneDeviceWrapper.getEntityId(),TextUtils.equals(sceneDeviceWrapper.getActionExecutor(),"ruleEnable"));
                    TuyaSdk.getEventBus().post(excutePicEvent);
                }
            } else if (TextUtils.equals(sceneDeviceWrapper.getActionExecutor(), "ruleTrigger")) {
                if( mSceneMap != null ) {
                    SmartSceneBean bean = mSceneMap.get(sceneDeviceWrapper.getEntityId());
                    tvDevName.setText(bean != null ? bean.getName() : "");
                tvDevGroup.setVisibility(View.GONE);
                pbLoading.setVisibility(View.GONE);
                tvTaskOperate.setText(mContext.getString(R.string.ty_exe));
                tvStatus.setVisibility(View.VISIBLE);
                tvStatus.setText("");
                tvStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.scene_execute_ok), null);
                    // The value is the ruleEnable comparison, which is false on this branch.
                    NamedFlag excutePicEvent = new NamedFlag(sceneDeviceWrapper.getEntityId(),TextUtils.equals(sceneDeviceWrapper.getActionExecutor(),"ruleEnable"));
                    TuyaSdk.getEventBus().post(excutePicEvent);
                }
            } else if (TextUtils.equals(sceneDeviceWrapper.getActionExecutor(), "deviceGroupDpIssue")) {//设备组

                // Device-group row: a group tag, no progress bar, and a done icon without checking
                // any device state.
                tvDevGroup.setText(R.string.group_item_flag);
                tvDevGroup.setVisibility(View.VISIBLE);
                tvDevName.setText(sceneDeviceWrapper.getEntityName());
                pbLoading.setVisibility(View.GONE);

                // Joins each action entry that has at least two items as "first:second/". For
                // example, ["Switch","On"] and ["Brightness","50%"] give
                // "Switch:On/Brightness:50%". Entries with fewer than two items are skipped, and
                // the order follows the map's iteration order.
                StringBuilder actionSb = new StringBuilder();
                Map<String, List<String>> actionDisplay = sceneDeviceWrapper.getActionDisplayNew();
                if (actionDisplay != null && actionDisplay.size() > 0) {
                    Set<Map.Entry<String, List<String>>> entrys = actionDisplay.entrySet();
                    for (Map.Entry<String, List<String>> entry : entrys) {
                        List<String> action = entry.getValue();
                        if (action != null && action.size() > 1) {
                            actionSb.append(action.get(0) + ":" + action.get(1) + "/");
                        }
                    }
                    // Only reached with at least one appended pair, so removing the last character
                    // drops just the trailing "/".
                    if (!TextUtils.isEmpty(actionSb)) {
                        tvTaskOperate.setText(actionSb.substring(0, actionSb.length() - 1));
                    } else {
                        tvTaskOperate.setText("");
                    }
                } else {
                    tvTaskOperate.setText("");
                }

                tvStatus.setVisibility(View.VISIBLE);
                tvStatus.setText("");
                tvStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.scene_execute_ok), null);

            } else {
                // Single-device row: the action text is built the same way, then the status
                // depends on the cached device.
                tvDevName.setText(sceneDeviceWrapper.getEntityName());
                tvDevGroup.setVisibility(View.GONE);

                StringBuilder actionSb = new StringBuilder();
                Map<String, List<String>> actionDisplay = sceneDeviceWrapper.getActionDisplayNew();
                if (actionDisplay != null && actionDisplay.size() > 0) {
                    Set<Map.Entry<String, List<String>>> entrys = actionDisplay.entrySet();
                    for (Map.Entry<String, List<String>> entry : entrys) {
                        List<String> action = entry.getValue();
                        if (action != null && action.size() > 1) {
                            actionSb.append(action.get(0) + ":" + action.get(1) + "/");
                        }
                    }
                    if (!TextUtils.isEmpty(actionSb)) {
                        tvTaskOperate.setText(actionSb.substring(0, actionSb.length() - 1));
                    } else {
                        tvTaskOperate.setText("");
                    }
                } else {
                    tvTaskOperate.setText("");
                }

                // Looks the device up in the home SDK's cached data. A null result shows the
                // device-missing text with no status icon.
                DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(sceneDeviceWrapper.getEntityId());
                if (deviceBean != null) {
                    boolean canControl = deviceBean.getIsOnline();
                    // For BLE mesh devices, getIsOnline is replaced by
                    // DeviceOnlineUtil.isCloudOnline to decide whether the device can be
                    // controlled.
                    if (deviceBean.isBleMesh()) {
                        canControl = DeviceOnlineUtil.isCloudOnline(deviceBean);
                    }
                    if (canControl) {
                        // True as soon as any schema data point has a mode equal to ModeEnum.WR's
                        // type. It stays false when the product bean or the schema map is missing
                        // or empty.
                        boolean hasControlDP = false;
                        if (deviceBean.getProductBean() != null) {
                            Map<String, SchemaBean> schemaBeanMap = deviceBean.getProductBean().getSchemaInfo().getSchemaMap();
                            if (schemaBeanMap != null && !schemaBeanMap.isEmpty()) {
                                for (Map.Entry<String, SchemaBean> entry : schemaBeanMap.entrySet()) {
                                    SchemaBean schemaBean = entry.getValue();
                                    if (schemaBean.getMode().equals(ModeEnum.WR.getType())) {
                                        hasControlDP = true;
                                        break;
                                    }
                                }
                            }
                        }

                        // True only if every executor property has a current data point value
                        // equal to its target. For example, target {"1": true} against dps {"1":
                        // true} gives true, while dps {"1": false}, or no "1" at all, gives false
                        // and stops the loop. An empty property map leaves it false.
                        boolean isDPSAllow = false;
                        // 判断执行属性是否与设备当前的dp值一致
                        Map<String, Object> executorProperty = sceneDeviceWrapper.getExecutorProperty();
                        for (Map.Entry<String, Object> entry : executorProperty.entrySet()) {
                            Object executorValue = entry.getValue();
                            Object currentValue = deviceBean.getDps().get(entry.getKey());
                            if (currentValue != null && executorValue != null && executorValue.equals(currentValue)) {
                                isDPSAllow = true;
                            } else {
                                isDPSAllow = false;
                                break;
                            }
                        }

                        // Shows done immediately when the product capability equals 8192, a
                        // writable data point exists, or the device already holds the target
                        // values. Otherwise the wrapper's execution flags decide.
                        if ((deviceBean.getProductBean() != null && deviceBean.getProductBean().getCapability() == 8192) || hasControlDP || isDPSAllow) {
                            pbLoading.setVisibility(View.GONE);
                            tvStatus.setVisibility(View.VISIBLE);
                            tvStatus.setText("");
                            tvStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.scene_execute_ok), null);
                        } else {
                            // Success shows the done icon, and time-out shows the no-respond text
                            // with the ill icon. Anything else shows the spinner and hides the
                            // status with INVISIBLE, which keeps its layout space.
                            if (sceneDeviceWrapper.isExecuteSuccess()) {
                                pbLoading.setVisibility(View.GONE);
                                tvStatus.setVisibility(View.VISIBLE);
                                tvStatus.setText("");
                                tvStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.scene_execute_ok), null);
                            } else if (sceneDeviceWrapper.isTimeOut()) {
                                pbLoading.setVisibility(View.GONE);
                                tvStatus.setVisibility(View.VISIBLE);
                                tvStatus.setText(mContext.getString(R.string.ty_smart_scene_feedback_no_respond));
                                tvStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.scene_execute_ill), null);
                            } else {
                                tvStatus.setVisibility(View.INVISIBLE);
                                pbLoading.setVisibility(View.VISIBLE);
                            }
                        }
                    } else {
                        pbLoading.setVisibility(View.GONE);
                        tvStatus.setVisibility(View.VISIBLE);
                        // Offline rows: mesh devices get the gateway-not-connected text, and every
                        // other device gets the offline text.
                        if (deviceBean.isBleMesh()) {
                            tvStatus.setText(mContext.getString(R.string.ty_mesh_ble_not_cnnct_gw));
                        } else {
                            tvStatus.setText(mContext.getString(R.string.ty_smart_scene_feedback_offline));
                        }
                        tvStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, mContext.getResources().getDrawable(R.drawable.scene_execute_ill), null);
                    }
                } else {
                    pbLoading.setVisibility(View.GONE);
                    tvStatus.setVisibility(View.VISIBLE);
                    tvStatus.setText(mContext.getString(R.string.ty_smart_scene_device_null));
                    tvStatus.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                }
            }
            // Logs how long this bind took, in milliseconds, under tag UPDATE_SS.
            Log.i("UPDATE_SS",sceneDeviceWrapper.getEntityId()+"--"+sceneDeviceWrapper.getEntityName()+"："+String.valueOf(System.currentTimeMillis()-t));
        }
    }

    @Override
    public SceneExecuteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View contentView = mLayoutInflater.inflate(R.layout.scene_recycle_item_matrix_excute, parent, false);
        return new SceneExecuteViewHolder(contentView);
    }

    @Override
    public void onBindViewHolder(SceneExecuteViewHolder holder, int position) {
        // All branching lives in the holder's update, so binding only passes the task at this
        // position.
        holder.update(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData != null ? mData.size() : 0;
    }
}
