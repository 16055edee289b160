/*
 * Backs a list of options given as string resource ids, where the choice string marks each row by
 * position. A '1' at index i ticks row i; any other character, or a string too short to reach i,
 * leaves the row unticked. For example, choice "0100" over four options ticks only the second.
 * setOptionList swaps both together without notifying.
 */
package com.tuya.smart.panel.alarm.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tuya.smart.panel.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the timer option page: a name each, ticked where the choice string has "1". A row's
 * tag is its tick view.
 */
public class AlarmOptionAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Starts empty so that getCount works before setOptionList is called.
     */
    private List<Integer> options = new ArrayList<>();
    private String choice;

    public AlarmOptionAdapter(Context context, String choice) {
        this.context = context;
        this.choice = choice;
    }

    public void setOptionList(List<Integer> options, String choice) {
        this.options = options;
        this.choice = choice;
    }

    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public Integer getItem(int position) {
        return options.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when one is given; the binding below resets both the name and the
        // tick, so a reused row shows no stale state.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.panel_item_alarm_option, parent, false);
        ((TextView) view.findViewById(R.id.tv_option_name)).setText(options.get(position));
        View tick = view.findViewById(R.id.iv_option_tick);
        boolean chosen = choice != null && position < choice.length() && choice.charAt(position) == '1';
        tick.setVisibility(chosen ? View.VISIBLE : View.GONE);
        // The row keeps its tick view as its tag, so a click handler can toggle it without another
        // lookup.
        view.setTag(tick);
        return view;
    }
}
