/*
 * Lists a scene's conditions. Each row is a SceneDeviceConditionWapperBean that pairs a display
 * bean with its SceneCondition request. A row shows an icon, a title and an optional subtitle, and
 * for entity type 6 the subtitle is split into text and a time. The status view is always hidden.
 * Click and long-click listeners are set anew on each bind and pass the wrapper to whichever
 * listeners are registered. setData replaces the rows without notifying, so the caller must
 * redraw.
 */
package com.tuya.smart.scene.base.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.scene.R;
import com.tuya.smart.sdk.TuyaSdk;
import com.syteno.stencil.bean.SceneDeviceConditionBean;
import com.syteno.stencil.bean.SceneDeviceConditionWapperBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtil3;
import unnamed.LanguageUtil;

public class SceneConditionAdapter extends RecyclerView.Adapter<SceneConditionAdapter.SceneDeviceConditionViewHolder> {

    private List<SceneDeviceConditionWapperBean> mSceneConditionBeen;
    private final Context mContext;
    private OnSceneConditionItemLongClickListener mOnItemLongClickListener;
    private OnSceneConditionItemClickListener mItemClickListener;

    /**
     * Static, so it reads no adapter state and uses the SDK application context for dp
     * conversions.
     */
    static class SceneDeviceConditionViewHolder extends RecyclerView.ViewHolder{
        SimpleDraweeView ivIcon;
        TextView tvTitle;
        TextView tvSubTitle;
        TextView tvTime;
        TextView tvStatus;
        View contentView;

        SceneDeviceConditionViewHolder(View itemView) {
            super(itemView);
            contentView = itemView;
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvSubTitle = (TextView) itemView.findViewById(R.id.tv_subtitle);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
            tvStatus = (TextView) itemView.findViewById(R.id.tv_status);
            ivIcon = (SimpleDraweeView) itemView.findViewById(R.id.iv_icon);

        }

        /**
         * getDeviceTaskBean and getConditionReqBean are dereferenced right away, so both must be
         * non-null for every row.
         */
        public void update(SceneDeviceConditionWapperBean conditionBean) {
            SceneDeviceConditionBean deviceTaskBean = conditionBean.getDeviceTaskBean();
            SceneCondition conditionReqBean = conditionBean.getConditionReqBean();
            String iconUrl = deviceTaskBean.getIconUrl();
            //判断一下设备是否存在
            boolean deviceExist = !TextUtils.isEmpty(deviceTaskBean.getDevId()) &&
                    TuyaHomeSdk.getDataInstance().getDeviceBean(deviceTaskBean.getDevId()) != null;
            // Entity type 6 always gets the timer icon. Otherwise, when the device exists in the
            // home data cache, the local control-device drawable wins over the icon URL. Without a
            // URL, a missing device falls back to the default condition icon.
            if (conditionReqBean.getEntityType() == 6) {
                ivIcon.setImageResource(R.drawable.scene_timer);
            } else if (!TextUtils.isEmpty(iconUrl)) {
                if(deviceExist){
                    ivIcon.setImageResource(R.drawable.scene_control_device);
                }else{
                    ivIcon.setImageURI(Uri.parse(iconUrl));
                }

            } else {
                ivIcon.setImageResource(deviceExist?R.drawable.scene_control_device:R.drawable.scene_condition_default);
            }
            tvTitle.setText(deviceTaskBean.getTitle());
            String subTitle = deviceTaskBean.getSubTitle();
            // An empty or null subtitle hides both the subtitle and the time, so only the title is
            // shown.
            if (TextUtils.isEmpty(subTitle)) {
                tvSubTitle.setVisibility(View.GONE);
                tvTime.setVisibility(View.GONE);
            } else {
                tvSubTitle.setVisibility(View.VISIBLE);
                // Default width cap of 180 dp. Type-6 rows narrow it to 150 dp for right-to-left
                // locales.
                tvSubTitle.setMaxWidth(DensityUtil3.dpToPx(TuyaSdk.getApplication().getApplicationContext(), 180));
                if (conditionReqBean.getEntityType() == 6) {
                    if (LanguageUtil.isRtl(TuyaSdk.getApplication().getApplicationContext())) {
                        tvSubTitle.setMaxWidth(DensityUtil3.dpToPx(TuyaSdk.getApplication().getApplicationContext(), 150));
                    } else {
                        tvSubTitle.setMaxWidth(DensityUtil3.dpToPx(TuyaSdk.getApplication().getApplicationContext(), 180));
                    }
                    // Splits on "_". For example, "Every day_08:00" becomes subtitle "Every day"
                    // and time "08:00". Parts after the second are dropped, and text without "_"
                    // is shown whole with the time hidden.
                    String[] splits = subTitle.split("_");
                    if (splits.length > 1) {
                        tvSubTitle.setText(splits[0]);
                        tvTime.setText(splits[1]);
                        tvTime.setVisibility(View.VISIBLE);
                    } else {
                        tvSubTitle.setText(subTitle);
                        tvTime.setVisibility(View.GONE);
                    }


                } else {
                    tvSubTitle.setText(subTitle);
                    tvTime.setVisibility(View.GONE);
                }
            }
            // The status view is hidden on every row.
            tvStatus.setVisibility(View.GONE);
        }
    }

    public SceneConditionAdapter(Context context) {
        mContext = context;
        mSceneConditionBeen = new ArrayList<>();
    }

    @Override
    public SceneDeviceConditionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.scene_recycle_itemdevice_condition, parent, false);
        SceneDeviceConditionViewHolder holder = new SceneDeviceConditionViewHolder(contentView);
        return holder;
    }

    @Override
    public void onBindViewHolder(SceneDeviceConditionViewHolder holder, final int position) {
        // The wrapper and position are captured at bind time. A click reports that position even
        // if items have moved since without a rebind.
        final SceneDeviceConditionWapperBean wrapper = mSceneConditionBeen.get(position);
        holder.update(wrapper);
        holder.contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(wrapper, position);
                }
            }
        });

        holder.contentView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mOnItemLongClickListener != null)
                    mOnItemLongClickListener.onItemLongClick(wrapper);
                // Returning false leaves the long press unconsumed, so the click listener can also
                // fire when the finger lifts.
                return false;

            }
        });
    }

    @Override
    public int getItemCount() {
        return mSceneConditionBeen.size();
    }

    public void setmItemClickListener(OnSceneConditionItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }

    public void setmOnItemLongClickListener(OnSceneConditionItemLongClickListener mOnItemLongClickListener) {
        this.mOnItemLongClickListener = mOnItemLongClickListener;
    }


    /**
     * A null argument just empties the list, and there is no notify here.
     */
    public void setData(List<SceneDeviceConditionWapperBean> sceneConditionBeen) {
        mSceneConditionBeen.clear();
        if (null != sceneConditionBeen) {
            mSceneConditionBeen.addAll(sceneConditionBeen);
        }
    }

    /**
     * An index at or past the end returns a new empty wrapper instead of throwing. A negative
     * index still throws from get.
     */
    public SceneDeviceConditionWapperBean getConditionBean(int i) {
        if (mSceneConditionBeen.size() > i) {
            return mSceneConditionBeen.get(i);
        }

        return new SceneDeviceConditionWapperBean();
    }

    public interface OnSceneConditionItemClickListener {
        void onItemClick(SceneDeviceConditionWapperBean sceneConditionBean, int position);
    }

    public interface OnSceneConditionItemLongClickListener {
        void onItemLongClick(SceneDeviceConditionWapperBean sceneConditionBean);
    }

}
