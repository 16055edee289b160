/*
 * Shows a scene's action tasks as rows in a RecyclerView, all built from one layout.
 * onBindViewHolder sorts each task into a device, linked-scene or message row from its action
 * executor string. It then builds a status string from the task's display map and works out online
 * state from the SDK's device cache. SceneDeviceTaskViewHolder.update fills the row in a way that
 * depends on that row kind. The mType and isGroup fields are rewritten on every bind, so they hold
 * only the values of the row bound last. Both listeners must be set before any row is tapped,
 * because the handlers call them without a null check.
 */
package com.tuya.smart.scene.base.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.house.bean.SmartSceneBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.syteno.stencil.bean.SceneDeviceTaskBean;
import com.syteno.stencil.bean.SceneDeviceTaskWapperBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.DeviceOnlineUtil;

public class SceneDeviceTaskAdapter extends RecyclerView.Adapter<SceneDeviceTaskAdapter.SceneDeviceTaskViewHolder> {


    //智能类型
    private static final int TYPE_DEVICE = 0;
    /**
     * Row kinds that onBindViewHolder picks and update switches on: 0 device, 1 linked scene, 2
     * push or voice message.
     */
    private static final int TYPE_SCENE = 1;
    private static final int TYPE_MESSAGE = 2;
    private final LayoutInflater mLayoutInflater;
    private Context mContext;
    private List<SceneDeviceTaskWapperBean> mData;
    private OnSceneTaskItemClickListener mItemClickListener;
    private OnSceneTaskItemLongClickListener mOnItemLongClickListener;
    /**
     * Keyed by the task's devId; scene rows look up the linked scene here by that id.
     */
    private Map<String, SmartSceneBean> mSceneMap = new HashMap<>();
    /**
     * Working value for the row being bound, not a property of the adapter as a whole.
     */
    private int mType = TYPE_DEVICE;
    private boolean isGroup = false;



    /**
     * mData starts as an empty list, so getItemCount returns 0 before setData is ever called.
     */
    public SceneDeviceTaskAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        mData = new ArrayList<>();

    }

    /**
     * Copies the elements into the adapter's own list after clearing it, so later changes to the
     * caller's list don't show. It doesn't notify the RecyclerView, so the caller must refresh it.
     * ArrayList.addAll(null) throws NullPointerException.
     */
    public void setData(List<SceneDeviceTaskWapperBean> bean) {
        mData.clear();
        this.mData.addAll(bean);
    }

    /**
     * Keeps the caller's map itself, not a copy, so later changes to that map show on the next
     * bind.
     */
    public void setSceneMap(Map<String, SmartSceneBean> sceneMap) {
        this.mSceneMap = sceneMap;
    }

    public void setmItemClickListener(OnSceneTaskItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public void setmOnItemLongClickListener(OnSceneTaskItemLongClickListener mOnItemLongClickListener) {
        this.mOnItemLongClickListener = mOnItemLongClickListener;
    }

    @Override
    public SceneDeviceTaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType isn't overridden, so every row shares this layout and one holder type;
        // update therefore resets what a different row kind may have changed.
        return new SceneDeviceTaskViewHolder(mLayoutInflater.inflate(R.layout.scene_recycle_item_device_task, parent, false));
    }

    @Override
    public void onBindViewHolder(SceneDeviceTaskViewHolder holder, final int position) {
        final SceneDeviceTaskWapperBean taskWapperBean = mData.get(position);
        final SceneDeviceTaskBean taskBean = taskWapperBean.getDeviceTaskBean();
        SceneTask sceneTask = taskWapperBean.getTask();
        String actionExecutor = sceneTask.getActionExecutor();

        // Example: an executor starting with "rule" gives TYPE_SCENE, "appPushTrigger" or
        // "mobileVoiceSend" gives TYPE_MESSAGE, and anything else, including null or empty, gives
        // TYPE_DEVICE.
        if (!TextUtils.isEmpty(actionExecutor) && sceneTask.getActionExecutor().startsWith("rule")) {
            mType = TYPE_SCENE;
        } else {
            if (TextUtils.equals("appPushTrigger", actionExecutor) || TextUtils.equals("mobileVoiceSend", actionExecutor)) {
                mType = TYPE_MESSAGE;
            } else {
                mType = TYPE_DEVICE;
            }
        }
        // Worked independently of the type: "deviceGroupDpIssue" neither starts with "rule" nor
        // matches a message executor, so such a task is a device row with isGroup true.
        if (TextUtils.equals("deviceGroupDpIssue", sceneTask.getActionExecutor())) {
            isGroup = true;
        } else {
            isGroup = false;
        }
        Map<String, List<String>> actionDisplayNew = sceneTask.getActionDisplayNew();
        // Each entry with at least two strings overwrites the status with "first:second", for
        // example ["Switch","On"] gives "Switch:On". When several entries qualify, the last one
        // iterated wins. Entries with fewer strings leave the status as it was. This writes to the
        // bean held in mData.
        if (actionDisplayNew != null && actionDisplayNew.size() > 0) {
            Set<Map.Entry<String, List<String>>> entries = actionDisplayNew.entrySet();
            for (Map.Entry<String, List<String>> entry : entries) {
                List<String> stringList = entry.getValue();

                if (stringList != null && stringList.size() > 1) {
                    taskBean.setStatus(stringList.get(0) + ":" + stringList.get(1));
                }

            }

        }

        String devId = taskBean.getDevId();
        DeviceBean device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        //是否在线，非设备默认在线true，涂鸦蓝牙mesh设备以云在线为判断
        boolean online = true;
        // When no device is found for devId, as with scene or message tasks, online stays true.
        if (device != null) {
            if (device.isBleMesh()) {
                online = DeviceOnlineUtil.isCloudOnline(device);
            } else {
                online = device.getIsOnline();
            }
        }
        // Group tasks are always shown as online, whatever the device lookup returned.
        if (isGroup) {
            online = true;
        }
        holder.update(taskBean, isGroup, online, mType, mSceneMap, mContext);
        // The position is fixed at bind time and is passed to onItemClicked as it was then.
        holder.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClickListener.onItemClicked(taskWapperBean, position);
            }
        });

        holder.contentView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                mOnItemLongClickListener.onItemLongClicked(taskWapperBean);
                // Returning false leaves the long press unconsumed, so the click listener can also
                // fire when the finger lifts.
                return false;
            }
        });


    }


    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    /**
     * A position past the end returns a new empty wrapper instead of throwing. For example, with 3
     * items, position 5 gives a new bean. A negative position still reaches mData.get and throws.
     */
    public SceneDeviceTaskWapperBean getBean(int position) {
        if (mData.size() > position)
            return mData.get(position);
        return new SceneDeviceTaskWapperBean();
    }

    public interface OnSceneTaskItemClickListener {
        void onItemClicked(SceneDeviceTaskWapperBean taskBean, int position);
    }

    public interface OnSceneTaskItemLongClickListener {
        void onItemLongClicked(SceneDeviceTaskWapperBean taskBean);
    }

    static class SceneDeviceTaskViewHolder extends RecyclerView.ViewHolder {

        SimpleDraweeView ivIcon;
        TextView tvTitle;
        TextView tvSubTitle;
        TextView tvStatus;
        TextView tyOutline;
        TextView tvGroup;
        View contentView;


        LinearLayout ll_bottom;

        ColorStateList statusColors;
        ImageView.ScaleType iconScaleType;
        Drawable iconBackground;

        public SceneDeviceTaskViewHolder(View itemView) {
            super(itemView);
            contentView = itemView;
            tvGroup = (TextView) itemView.findViewById(R.id.tv_group);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvSubTitle = (TextView) itemView.findViewById(R.id.tv_subtitle);
            tyOutline = (TextView) itemView.findViewById(R.id.ty_outline);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            ivIcon = (SimpleDraweeView) itemView.findViewById(R.id.iv_icon);

            ll_bottom = (LinearLayout) itemView.findViewById(R.id.ll_bottom);
            // Saves the layout's own status colour, icon scale type and icon background, so update
            // can restore them before every bind after a message row has changed them on a
            // recycled holder.
            statusColors = tvStatus.getTextColors();
            iconScaleType = ivIcon.getScaleType();
            iconBackground = ivIcon.getBackground();

        }

        /**
         * Looks up the device again by devId for the offline text, then resets the shared view
         * state, then fills the fields used by the given row kind.
         */
        public void update(SceneDeviceTaskBean taskBean, boolean isGroup, boolean online, int type, Map<String, SmartSceneBean> sceneMap, Context context) {
            DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(taskBean.getDevId());
            tvGroup.setText("");
            tvStatus.setTextColor(statusColors);
            ivIcon.setScaleType(iconScaleType);
            ivIcon.setBackgroundDrawable(iconBackground);
            switch (type) {
                case TYPE_DEVICE:
                    if (isGroup) {
                        // The group label takes a full-width colon as its suffix.
                        String groupitem = context.getResources().getString(R.string.group_item_flag);
                        tvGroup.setText(groupitem + "：");
                    } else {
                        tvGroup.setText("");
                    }
                    tvTitle.setText(taskBean.getTitle());

                    String roomName = taskBean.getRoomName();


                    if (TextUtils.isEmpty(roomName)) {
                        tvSubTitle.setVisibility(View.GONE);
                    } else {
                        tvSubTitle.setVisibility(View.VISIBLE);
                        tvSubTitle.setText(roomName);
                    }

                    tvStatus.setText(taskBean.getStatus());
                    // Chooses mesh-specific or general offline text. With no device, online is
                    // true from onBindViewHolder, so tyOutline is hidden and any old text in it
                    // never shows.
                    if (deviceBean != null) {
                        String deviceOffline = null;
                        if (deviceBean.isBleMesh()) {
                            deviceOffline = context.getString(R.string.ty_mesh_ble_not_cnnct_gw);
                        } else {
                            deviceOffline = context.getString(R.string.ty_smart_scene_device_offline);
                        }
                        tyOutline.setText(deviceOffline);
                    }

                    tyOutline.setVisibility(online ? View.GONE : View.VISIBLE);

                    // The bottom row is hidden only when both the room name and the offline notice
                    // are hidden.
                    if (tyOutline.getVisibility() == View.GONE && tvSubTitle.getVisibility() == View.GONE) {
                        ll_bottom.setVisibility(View.GONE);
                    } else {
                        ll_bottom.setVisibility(View.VISIBLE);
                    }


                    if (!TextUtils.isEmpty(taskBean.getIconUrl())) {
                        ivIcon.setImageURI(Uri.parse(taskBean.getIconUrl()));
                    } else {
                        // Clears the image so a recycled holder doesn't keep the previous row's
                        // icon.
                        ivIcon.setImageURI((Uri) null);
                    }
                    break;
                case TYPE_SCENE:

                    // When the linked scene is found, its name is the title, and its background
                    // image is used only if the task has no icon URL of its own.
                    SmartSceneBean smartSceneBean = sceneMap.get(taskBean.getDevId());
                    if (smartSceneBean != null) {
                        tvTitle.setText(smartSceneBean.getName());
                        if (TextUtils.isEmpty(taskBean.getIconUrl())) {
                            ivIcon.setImageURI(Uri.parse(smartSceneBean.getBackground()));
                        } else {
                            ivIcon.setImageURI(Uri.parse(taskBean.getIconUrl()));
                        }
                    } else {
                        tvTitle.setText(taskBean.getTitle());
                        if (!TextUtils.isEmpty(taskBean.getIconUrl())) {
                            ivIcon.setImageURI(Uri.parse(taskBean.getIconUrl()));
                        }
                    }
                    // Scene rows always show the bottom row with the subtitle and never show the
                    // offline notice.
                    ll_bottom.setVisibility(View.VISIBLE);
                    tvSubTitle.setText(taskBean.getSubTitle());
                    tvSubTitle.setVisibility(View.VISIBLE);
                    tvStatus.setText(taskBean.getStatus());
                    tyOutline.setVisibility(View.GONE);
                    break;
                case TYPE_MESSAGE:
                    ivIcon.setImageResource(R.drawable.scene_push);
                    ivIcon.setScaleType(ImageView.ScaleType.CENTER);
                    ivIcon.setBackgroundResource(R.drawable.scene_shape_circle_bg);
                    tvTitle.setText(taskBean.getTitle());
                    tvStatus.setText(taskBean.getStatus());
                    // Any status other than the "open" message text is shown in red; the "open"
                    // text is shown in the dark colour.
                    if (!TextUtils.equals(context.getString(R.string.scene_push_message_open), taskBean.getStatus())) {
                        tvStatus.setTextColor(context.getResources().getColor(R.color.red));
                    } else {
                        tvStatus.setTextColor(context.getResources().getColor(R.color.black_22242C));
                    }
                    tvSubTitle.setVisibility(View.GONE);
                    tyOutline.setVisibility(View.GONE);
                    break;

            }
        }


    }


}
