/*
 * Adapter that binds WheelData entries into wheel item rows, each showing an entry's name and
 * icon; it reuses recycled row views through a ViewHolder stored in the view's tag.
 */
package com.tuya.smart.panel.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.smart.homepage.adapter.BaseWheelAdapter;
import com.tuya.smart.panel.R;

import unnamed.WheelData;

public class HomeWheelAdapter extends BaseWheelAdapter<WheelData> {


    private Context mContext;

    public HomeWheelAdapter(Context context) {
        this.mContext = context;
    }
    /**
     * With no recycled view, it inflates the row (with no parent) and caches its text and image
     * views in a holder. Otherwise it reads the holder back from the tag. It then sets the text
     * from getName and treats getId as a drawable resource id for the icon.
     */
    @Override
    protected View bindView(int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
        view = LayoutInflater.from(mContext).inflate(R.layout.homepage_wheelview_item, null);
            holder.description = (TextView) view.findViewById(R.id.tv_des);
            holder.icon = (ImageView) view.findViewById(R.id.iv_icon);
            view.setTag(holder);
        } else {
            view=convertView;
            holder = (ViewHolder) view.getTag();
        }
        holder.description.setText(mList.get(position).getName());
        holder.icon.setImageResource(mList.get(position).getId());
        return view;
    }

    static class ViewHolder {
        TextView description;
        ImageView icon;
    }
}
