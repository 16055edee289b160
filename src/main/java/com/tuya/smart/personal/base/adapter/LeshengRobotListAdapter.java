/*
 * Adapts a list of SDK DeviceBean robots for a RecyclerView, showing each one's name, an offline
 * overlay, a selection marker and a battery icon. The selected robot is the one whose id matches
 * the value stored in preferences under RobotListPresenter.currentRobotIdKey. Binding that row
 * posts a UI update event on the SDK event bus. Row taps and marker taps both go to one
 * OnRobotItemClickListener, so the caller decides what selecting a robot does.
 */
package com.tuya.smart.personal.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.personal.R;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.syteno.stencil.event.type.UIUpdateEventModel;
import com.syteno.stencil.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.RobotListPresenter;

public class LeshengRobotListAdapter extends RecyclerView.Adapter<LeshengRobotListAdapter.ViewHolder> {
    private Context mContext;
    private List<DeviceBean> deviceList;
    private LeshengRobotListAdapter.OnRobotItemClickListener onItemClickListener;
    public LeshengRobotListAdapter(Context context) {
        mContext = context;

        deviceList = new ArrayList<>();
    }

    @Override
    public LeshengRobotListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layoutView = LayoutInflater.from(mContext).inflate(R.layout.lesheng_recycler_robot_item_view, parent, false);
        LeshengRobotListAdapter.ViewHolder viewHolder = new LeshengRobotListAdapter.ViewHolder(layoutView);
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(LeshengRobotListAdapter.ViewHolder holder, int position) {
        final DeviceBean device =  deviceList.get(position);
        // Offline robots get both the text label and the background view shown; online robots hide
        // both.
        if(device.getIsOnline()){
            holder.tvOffline.setVisibility(View.GONE);
            holder.viewBg.setVisibility(View.GONE);
        }else{
            holder.tvOffline.setVisibility(View.VISIBLE);
            holder.viewBg.setVisibility(View.VISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(device);
                }
            }
        });

        // Read on every bind, so a change to the stored id shows once the list is rebound.
        String curRobotId = PreferencesUtil.getString(RobotListPresenter.currentRobotIdKey);
        holder.leshengRobotName.setText(device.getName());

        boolean selected = TextUtils.equals(curRobotId, device.getDevId());
        // The event is posted each time the selected row is bound, including rebinds from
        // scrolling or setData.
        if (selected){
            TuyaSmartSdk.getEventBus().post(new UIUpdateEventModel(10000));
        }
        holder.leshengRobotSel.setSelected(selected);
        holder.leshengRobotSel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the marker of the already selected robot does nothing; only a different
                // robot triggers onItemSelect.
                if (!holder.leshengRobotSel.isSelected()) {
                    onItemClickListener.onItemSelect(device);
                }
            }
        });

        Map<String,Object> dps =  device.getDps();
        // The battery icon appears only when the value under key "108" is a number. A missing,
        // null or non-numeric value hides the icon.
        if (dps != null && dps.get("108") instanceof Number) {
            int bat = ((Number) dps.get("108")).intValue();
            holder.leshengBatImage.setVisibility(View.VISIBLE);
            holder.leshengBatImage.setBackgroundResource(getBatImge(bat));

        }else{
            holder.leshengBatImage.setVisibility(View.GONE);
        }

    }
    /**
     * Maps the value to one of four icons in steps of 25: 10 gives level 1, 60 gives level 3, and
     * 75 or more gives level 4. A negative value fails every range check and also falls to level
     * 4.
     */
    public int getBatImge(int value){
        if (value >= 0 && value < 25) {
            return R.drawable.ic_bat_lvl1;
        } else if (value >= 25 && value < 50) {
            return R.drawable.ic_bat_lvl2;
        } else if (value >= 50 && value < 75) {
            return R.drawable.ic_bat_lvl3;
        } else {
            return R.drawable.ic_bat_lvl4;
        }
    }


    /**
     * Copies the given devices into the internal list; null clears it.
     */
    public void setData(List<DeviceBean> menuBeans) {
        deviceList.clear();
        if (menuBeans != null) {
            deviceList.addAll(menuBeans);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return deviceList.size();
    }


    public void setOnItemClickListener(OnRobotItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnRobotItemClickListener {
        void onItemClick(DeviceBean deviceBean);

        void onItemSelect(DeviceBean deviceBean);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView leshengRobotSel;
        private TextView leshengRobotName;
        private ImageView leshengBatImage;
        private View viewBg;
        private TextView tvOffline;
        public ViewHolder(View itemView) {
            super(itemView);
            leshengRobotSel = (TextView) itemView.findViewById(R.id.lesheng_robot_sel);
            leshengRobotName = (TextView) itemView.findViewById(R.id.lesheng_robot_name);
            leshengBatImage = (ImageView) itemView.findViewById(R.id.lesheng_bat_image);
            viewBg = itemView.findViewById(R.id.view_bg);
            tvOffline = (TextView)itemView.findViewById(R.id.tv_offline);
        }

    }
}
