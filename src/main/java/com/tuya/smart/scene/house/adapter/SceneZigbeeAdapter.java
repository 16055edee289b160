/*
 * Lists scene tasks after validation, with succeeded tasks first and failed ones after. Each row
 * shows room name, entity name and action display pairs, a success or fail icon, and a status
 * text. updateData rebuilds all four collections at once. Failure is looked up in failMap by task,
 * and the error code in mErrorCode by entity id.
 */
package com.tuya.smart.scene.house.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.R;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.SceneUtils;

public class SceneZigbeeAdapter extends RecyclerView.Adapter<SceneZigbeeAdapter.SceneZigbeeViewHolder> {

    private LayoutInflater mLayoutInflater;
    private List<SceneTask> mData;
    private List<SceneTask> failTasks;
    private Map<String, Integer> mErrorCode;
    private Map<SceneTask, Boolean> failMap;
    private static final String TAG = "SceneZigbeeAdapter";

    public SceneZigbeeAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        mData = new ArrayList<>();
        failTasks = new ArrayList<>();
        failMap = new HashMap<>();
        mErrorCode = new HashMap<>();
    }

    public void updateData(List<SceneTask> successTasks, List<SceneTask> failTasks, Map<String, Integer> errorCode) {
        // Everything is cleared first, so each call replaces the previous result instead of
        // appending to it.
        mData.clear();
        this.failTasks.clear();
        failMap.clear();
        mErrorCode.clear();
        mData.addAll(successTasks);
        mData.addAll(failTasks);
        this.failTasks.addAll(failTasks);
        mErrorCode.putAll(errorCode);

        // failMap keys are the same task objects placed in mData, so the lookup in update finds
        // them.
        for (SceneTask task : this.failTasks) {
            failMap.put(task, true);
        }
        // This already notifies, so callers need no extra refresh.
        super.notifyDataSetChanged();
    }

    @Override
    public SceneZigbeeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SceneZigbeeViewHolder(mLayoutInflater.inflate(R.layout.scene_recycle_item_zigbee_validated, parent, false));
    }

    @Override
    public void onBindViewHolder(SceneZigbeeViewHolder holder, int position) {
        holder.update(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class SceneZigbeeViewHolder extends RecyclerView.ViewHolder {

        ImageView ivDevIcon;
        TextView tvDevName;
        ProgressBar pbLoading;
        TextView tvStatus;

        public SceneZigbeeViewHolder(View itemView) {
            super(itemView);
            ivDevIcon = itemView.findViewById(R.id.iv_dev_icon);
            tvDevName = itemView.findViewById(R.id.tv_dev_name);
            pbLoading = itemView.findViewById(R.id.pb_scene_execute);
            tvStatus = itemView.findViewById(R.id.tv_scene_status);
        }

        public void update(SceneTask task) {
            StringBuilder builder = new StringBuilder();
            // The device is looked up by entity id. If no device is found, an empty list is passed
            // and the room prefix is skipped.
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(task.getEntityId());
            List<DeviceBean> deviceBeans = new ArrayList<>();
            if (null != deviceBean) {
                deviceBeans.add(deviceBean);
            }
            List<RoomBean> roomBeans = TuyaHomeSdk.newHomeInstance(SceneUtils.getCurrentHomeId()).queryRoomInfoByDevice(deviceBeans);
            if (null != roomBeans && !roomBeans.isEmpty()) {
                // Only the first room's name is used, followed by a space.
                builder.append(roomBeans.get(0).getName());
                builder.append(" ");
            }
            Map<String, List<String>> displays = task.getActionDisplayNew();
            builder.append(task.getEntityName());
            builder.append(" ");
            if (null != displays && !displays.isEmpty()) {
                for (Map.Entry<String, List<String>> entry : displays.entrySet()) {
                    List<String> strings = entry.getValue();
                    // Only values with at least two strings contribute, written as "first:second"
                    // with no separator between entries. For example, ["Switch","On"] appends
                    // "Switch:On".
                    if (!strings.isEmpty() && strings.size() > 1) {
                        builder.append(strings.get(0));
                        builder.append(":");
                        builder.append(strings.get(1));
                    }
                }
            }
            tvDevName.setText(builder.toString());

            Boolean isFail = failMap.get(task);
            // A task missing from failMap counts as a success.
            if (null == isFail) {
                isFail = false;
            }
            // The spinner is always hidden and the status text always shown, since rows here show
            // finished results only.
            pbLoading.setVisibility(View.GONE);
            ivDevIcon.setImageResource(isFail ? R.drawable.scene_validate_fail : R.drawable.scene_validate_suc);
            tvStatus.setVisibility(View.VISIBLE);
            if (isFail) {
                // The code is keyed by entity id, not by task. A missing code, or one outside 1 to
                // 6, leaves tvStatus text empty.
                tvStatus.setText("");
                Integer code = mErrorCode.get(task.getEntityId());
                if (code != null) {
                    switch (code) {
                        case 1:
                            tvStatus.setText(R.string.scene_device_over_number);
                            break;
                        case 2:
                            tvStatus.setText(R.string.scene_device_time_out);
                            break;
                        case 3:
                            tvStatus.setText(R.string.scene_device_over_area);
                            break;
                        case 4:
                            tvStatus.setText(R.string.scene_device_write_error);
                            break;
                        case 5:
                            tvStatus.setText(R.string.scene_device_other_error);
                            break;
                        case 6:
                            tvStatus.setText(R.string.scene_device_gw_time_out);
                            break;
                    }
                }
            } else {
                tvStatus.setText(R.string.scene_device_add_success);
            }
        }
    }
}
