/*
 * List adapter for day choices. mNameList holds string resource ids for the row labels, and
 * mOption is a string of flags where row i is checked only when character i is '1'. Checked rows
 * get the filled check icon tinted with the primary button color, and the others stay untinted.
 */
package com.tuya.smart.scene.house.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.smart.scene.R;

import java.util.ArrayList;

public class TimerOptionAdapter extends BaseAdapter {
    private static final String TAG = "AlarmOptionAdapter";

    private final LayoutInflater mInflater;
    private ArrayList<Integer> mNameList = new ArrayList<Integer>();


    private String mOption;

    public ArrayList<Integer> getOptionList() {
        return this.mNameList;
    }

    /**
     * The list is held, not copied. option must be at least as long as the list, or getView throws
     * StringIndexOutOfBoundsException for the extra rows.
     */
    public void setOptionList(ArrayList<Integer> nameList, String option) {
        this.mNameList = nameList;
        this.mOption = option;
    }

    private Context mContext;

    /**
     * Until setOptionList is called the list is empty, so the initial option string is never read.
     */
    public TimerOptionAdapter(Activity activity, String option) {
        super();
        mInflater = LayoutInflater.from(activity);
        mOption = option;
        mContext = activity;

    }

    @Override
    public int getCount() {
        return mNameList.size();
    }

    @Override
    public Integer getItem(int position) {
        return mNameList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.scene_list_choose_clock_day,
                    parent, false);
        }
        TextView tvWeekday = (TextView) convertView.findViewById(R.id.tv_weekday);
        // setText(int) treats the value as a string resource id, so the list must hold resource
        // ids, not numbers to print.
        tvWeekday.setText(mNameList.get(position).intValue());
        ImageView cb = (ImageView) convertView.findViewById(R.id.iv_choose);
        // The check icon is the row tag, so a click handler can reach it directly.
        convertView.setTag(cb);

        // For example, with seven rows and option "1000001", only the first and last rows are
        // checked.
        char c = mOption.charAt(position);
        cb.setImageResource(c == '1' ? R.drawable.uispecs_svg_checked : R.drawable.uispecs_svg_unchecked);
        cb.setColorFilter(c == '1' ? mContext.getResources().getColor(R.color.primary_button_bg_color) : Color.TRANSPARENT);
        View lineLong = convertView.findViewById(com.syteno.stencil.R.id.line_long);
        lineLong.setVisibility(View.GONE);
        return convertView;
    }
}
