/*
 * Backs an action sheet with a list of PanelMenuBean, one centred single-line row per bean, built
 * on the platform's simple_list_item_1 layout. Row ids come from each bean's own id rather than
 * from its position.
 */
package com.syteno.stencil.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syteno.stencil.bean.PanelMenuBean;

import java.util.List;

/**
 * The rows of an action sheet: one centred title each.
 */
public class ActionSheetAdapter extends BaseAdapter {

    private final List<PanelMenuBean> data;
    private final LayoutInflater inflater;

    public ActionSheetAdapter(List<PanelMenuBean> data, Context context) {
        this.data = data;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // A null list shows as an empty sheet, so getItem is never asked for a position.
        return data == null ? 0 : data.size();
    }

    @Override
    public PanelMenuBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return getItem(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because the root of simple_list_item_1 is a TextView. A recycled row is
        // reused as it is, so gravity and text are set again on every call.
        TextView view = (TextView) (convertView != null ? convertView
                : inflater.inflate(android.R.layout.simple_list_item_1, parent, false));
        view.setGravity(Gravity.CENTER);
        view.setText(getItem(position).getTitle());
        return view;
    }
}
