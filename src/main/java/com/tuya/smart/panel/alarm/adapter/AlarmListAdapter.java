/*
 * Binds the timer list. Each row shows the timer's time and a repeat text built from its
 * seven-character loops string. It also shows the labels of the values in the timer's JSON value,
 * found through the data-point beans given by setDpBean, and a switch where status 1 is on. Row
 * taps go to the OnItemClickListener with the position, and switch taps go to the
 * OnModifyTimerListener with the new status. Confirmed results come back by timer id through
 * setSwitchButtonChecked and deleteData, while setData swaps the list without notifying.
 */
package com.tuya.smart.panel.alarm.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.device.bean.AlarmTimerBean;
import com.tuya.smart.panel.R;
import com.tuya.smart.uispecs.component.recyclerView.OnItemClickListener;
import com.syteno.stencil.bean.AlarmDpBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The timers of the schedule page: time, repeat days (from Monday), the values each sets and its
 * on/off switch; a tap on a row opens it, the switch goes to the OnModifyTimerListener.
 */
public class AlarmListAdapter extends RecyclerView.Adapter<AlarmListAdapter.ViewHolder> {

    /** Told that the user switched a timer on (1) or off (0). */
    public interface OnModifyTimerListener {
        void onTimerSwitched(AlarmTimerBean timer, int status);
    }

    /**
     * Indexed by loops position: 0 is Monday through 6 for Sunday.
     */
    private static final int[] SHORT_DAYS = {R.string.short_monday, R.string.short_tuesday, R.string.short_wednesday,
            R.string.short_thursday, R.string.short_friday, R.string.short_saturday, R.string.short_sunday};

    private final Context context;
    private final int layoutId;
    /**
     * Fixed at construction and applied to every bound row, whatever the system's direction.
     */
    private final boolean isRTL;
    private List<AlarmTimerBean> data;
    private List<AlarmDpBean> dpBeans;
    private String gwId;
    private String devId;
    private long groupId;
    private OnModifyTimerListener onModifyTimerListener;
    private OnItemClickListener onItemClickListener;

    public AlarmListAdapter(Context context, int layoutId, List<AlarmTimerBean> data, boolean isRTL) {
        this.context = context;
        this.layoutId = layoutId;
        this.data = data;
        this.isRTL = isRTL;
    }

    public void setDpBean(List<AlarmDpBean> dpBeans) {
        this.dpBeans = dpBeans;
    }

    public void setGwId(String gwId) {
        this.gwId = gwId;
    }

    public void setDevId(String devId) {
        this.devId = devId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setOnModifyTimerListener(OnModifyTimerListener listener) {
        this.onModifyTimerListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public List<AlarmTimerBean> getData() {
        return data;
    }

    public void setData(List<AlarmTimerBean> data) {
        this.data = data;
    }

    /** Shows the switch of the timer with the same id as {@code bean} in its state. */
    public void setSwitchButtonChecked(AlarmTimerBean bean) {
        for (int i = 0; i < data.size(); i++) {
            if (TextUtils.equals(data.get(i).getTimerId(), bean.getTimerId())) {
                // Copies only the status into the list's own bean so the row shows the confirmed
                // state; every entry with that id is updated, duplicates included.
                data.get(i).setStatus(bean.getStatus());
                notifyItemChanged(i);
            }
        }
    }

    public void deleteData(AlarmTimerBean bean) {
        // Walks backward so that removing an entry does not shift the indexes still to be checked;
        // every entry with the timer's id is removed.
        for (int i = data.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(data.get(i).getTimerId(), bean.getTimerId())) {
                data.remove(i);
            }
        }
        // A full refresh, since the removed rows may sit anywhere in the list.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AlarmTimerBean bean = data.get(position);
        // Set on each bind because a recycled row would otherwise keep the direction of its last
        // use.
        holder.itemView.setLayoutDirection(isRTL ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        holder.time.setText(bean.getTime());
        holder.repeat.setText(repeatText(bean.getLoops()));
        holder.values.setText(valuesText(bean.getValue()));
        // Any status other than 1 shows as off.
        holder.onOff.setChecked(bean.getStatus() == 1);
    }

    /**
     * All zeros is a one-time timer and all ones is every day; otherwise the short names of the
     * days marked 1 are joined by spaces, so "1010100" gives Monday, Wednesday and Friday. A null
     * or empty string gives empty text, and characters past the seventh are ignored.
     */
    private String repeatText(String loops) {
        if ("0000000".equals(loops)) {
            return context.getString(R.string.clock_timer_once);
        }
        if ("1111111".equals(loops)) {
            return context.getString(R.string.everyday);
        }
        StringBuilder text = new StringBuilder();
        for (int i = 0; loops != null && i < loops.length() && i < SHORT_DAYS.length; i++) {
            if (loops.charAt(i) == '1') {
                // A space goes only between names, never before the first.
                text.append(text.length() > 0 ? " " : "").append(context.getString(SHORT_DAYS[i]));
            }
        }
        return text.toString();
    }

    /** The names of the values the timer sets, in the order of the data points. */
    private String valuesText(String value) {
        // With no value, or no data points given yet, no labels are shown.
        if (TextUtils.isEmpty(value) || dpBeans == null) {
            return "";
        }
        JSONObject dps = JSON.parseObject(value);
        List<String> names = new ArrayList<>();
        for (AlarmDpBean dp : dpBeans) {
            // Looks up the timer's value for this point among the point's range keys, and that
            // index picks the label. For example, keys [a, b] with labels [On, Off] and a value of
            // b give index 1, which is Off. A value that is not among the keys gives -1 and adds
            // nothing.
            int index = dp.getRangeKeys() == null ? -1 : dp.getRangeKeys().indexOf(dps.get(dp.getDpId()));
            // The upper bound skips keys that have no matching label.
            if (index >= 0 && index < dp.getRangeValues().size()) {
                names.add(dp.getRangeValues().get(index));
            }
        }
        // Labels follow the order of dpBeans, not the order of the JSON.
        return TextUtils.join(" · ", names);
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final TextView time;
        final TextView repeat;
        final TextView values;
        final CompoundButton onOff;

        ViewHolder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.tv_timer_time);
            repeat = itemView.findViewById(R.id.tv_timer_repeat);
            values = itemView.findViewById(R.id.tv_timer_values);
            onOff = itemView.findViewById(R.id.sb_timer_switch);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap with no listener, or while the row has no position, is dropped.
                    if (onItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        onItemClickListener.onItemClick(v, getAdapterPosition());
                    }
                }
            });
            onOff.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onModifyTimerListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        // isChecked is read after the switch has toggled itself, so this is the
                        // new state. The list's bean keeps its old status until
                        // setSwitchButtonChecked is called.
                        onModifyTimerListener.onTimerSwitched(data.get(getAdapterPosition()), onOff.isChecked() ? 1 : 0);
                    }
                }
            });
        }
    }
}
