/*
 * Lists the data points a timer sets, each with one label picked from its range values by its
 * selected index. A tap on a row opens a single-choice dialog over that point's labels. The chosen
 * index is written back into the same AlarmDpBean the caller holds, and only that row is rebound.
 * setData swaps the list without notifying, so the caller must refresh the view itself.
 */
package com.tuya.smart.panel.alarm.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.smart.panel.R;
import com.syteno.stencil.bean.AlarmDpBean;

import java.util.List;

import unnamed.DialogFactory;

/**
 * The data points a timer sets, each with its chosen value; a tap on a row offers its values.
 */
public class AlarmDpListAdapter extends RecyclerView.Adapter<AlarmDpListAdapter.ViewHolder> {

    private final Context context;
    private final int layoutId;
    /**
     * Shared with the caller: choices are written into these beans in place.
     */
    private List<AlarmDpBean> data;

    public AlarmDpListAdapter(Context context, int layoutId, List<AlarmDpBean> data) {
        this.context = context;
        this.layoutId = layoutId;
        this.data = data;
    }

    public void setData(List<AlarmDpBean> data) {
        this.data = data;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AlarmDpBean dp = data.get(position);
        holder.name.setText(dp.getDpName());
        // The selected index must lie within the range values; for example, selected 1 over labels
        // [Off, On] shows On.
        holder.value.setText(dp.getRangeValues().get(dp.getSelected()));
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of failing.
        return data == null ? 0 : data.size();
    }

    private void choose(final int position) {
        final AlarmDpBean dp = data.get(position);
        DialogFactory.createAlertDialogBuilder(context)
                .setTitle(dp.getDpName())
                .setSingleChoiceItems(dp.getRangeValues().toArray(new String[0]), dp.getSelected(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dp.setSelected(which);
                        // Only this row is rebound, since only this point's label changed.
                        notifyItemChanged(position);
                        dialog.dismiss();
                    }
                })
                .show();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView value;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_setting_name);
            value = itemView.findViewById(R.id.tv_setting_value);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION appears while a row is being removed or rebound; a tap at that
                    // moment is ignored.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        choose(getAdapterPosition());
                    }
                }
            });
        }
    }
}
