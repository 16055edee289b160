/*
 * List adapter for period choices. Each row shows the option title, its subtitle in parentheses
 * when the subtitle is non-empty, and a check icon that is tinted with the primary button color
 * only while the option is checked.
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
import com.tuya.smart.scene.house.bean.PeriodOptionBean;

import java.util.ArrayList;

public class PeriodOptionAdapter extends BaseAdapter {
    private static final String TAG = "PeriodOptionAdapter";

    private final LayoutInflater mInflater;
    private ArrayList<PeriodOptionBean> mNameList = new ArrayList<PeriodOptionBean>();

    private Context mContext;

    /**
     * Returns the held list itself, so changes made by the caller appear on the next redraw.
     */
    public ArrayList<PeriodOptionBean> getOptionList() {
        return this.mNameList;
    }

    public void setOptionList(ArrayList<PeriodOptionBean> nameList) {
        // Requires at least four options, or get(3) throws. When the fourth option is unchecked,
        // its subtitle is cleared in the caller's list, so that row shows no parenthesised text.
        if (!nameList.get(3).isCheck()) {
            nameList.get(3).setSubTitle("");
        }
        this.mNameList = nameList;
    }

    public PeriodOptionAdapter(Activity activity) {
        super();
        mInflater = LayoutInflater.from(activity);
        mContext = activity;
    }

    @Override
    public int getCount() {
        return mNameList.size();
    }

    @Override
    public PeriodOptionBean getItem(int position) {
        return mNameList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.scene_list_choose_period, parent, false);
        }

        TextView tvWeekday = (TextView) convertView.findViewById(R.id.tv_weekday);
        tvWeekday.setText(mNameList.get(position).getTitle());

        TextView tv_subtxt = (TextView) convertView.findViewById(R.id.tv_subtxt);
        // getSubTitle must not return null here. When it returns an empty string, tv_subtxt is
        // cleared.
        if (mNameList.get(position).getSubTitle().length() > 0) {
            tv_subtxt.setText("(" + mNameList.get(position).getSubTitle() + ")");
        } else {
            tv_subtxt.setText("");
        }

        ImageView cb = (ImageView) convertView.findViewById(R.id.iv_choose);
        // The row's tag is its check ImageView, so whoever handles row clicks can reach the icon
        // through getTag.
        convertView.setTag(cb);
        cb.setImageResource(mNameList.get(position).isCheck() ? R.drawable.uispecs_svg_checked : R.drawable.uispecs_svg_unchecked);
        cb.setColorFilter(mNameList.get(position).isCheck() ? mContext.getResources().getColor(R.color.primary_button_bg_color) : Color.TRANSPARENT);
        View lineLong = convertView.findViewById(com.syteno.stencil.R.id.line_long);
        // The long divider from the stencil layout is always hidden in these rows.
        lineLong.setVisibility(View.GONE);
        return convertView;
    }
}
