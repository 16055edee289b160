/*
 * Supplies the rows of a wheel picker: each row shows the description text and icon of the
 * HomeWheelItem at that index in the list held by the base adapter.
 */
package com.tuya.smart.homepage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.smart.homepage.R;

import unnamed.HomeWheelItem;

public class HomeWheelAdapter extends BaseWheelAdapter<HomeWheelItem> {

    private Context mContext;

    public HomeWheelAdapter(Context context) {
        mContext = context;
    }

    @Override
    protected View bindView(final int index, View convertView, ViewGroup parent) {
        WheelItemHolder holder;
        if (convertView == null) {
            holder = new WheelItemHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.homepage_wheelview_item, null);
            holder.description = (TextView) convertView.findViewById(R.id.tv_des);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            convertView.setTag(holder);
        } else {
            holder = (WheelItemHolder) convertView.getTag();
        }

        holder.description.setText(mList.get(index).getDescription());
        holder.icon.setImageResource(mList.get(index).getIconResId());
        return convertView;
    }

    static class WheelItemHolder {
        TextView description;
        ImageView icon;
    }
}
