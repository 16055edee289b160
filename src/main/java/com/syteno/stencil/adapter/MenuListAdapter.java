/*
 * Shows its own copy of a MenuBean list as two-line rows, title above subtitle, using the
 * platform's simple_list_item_2 layout. setData replaces the copy and a null list empties it.
 * setData does not notify, so a caller changing the data of a shown list must call
 * notifyDataSetChanged itself.
 */
package com.syteno.stencil.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syteno.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of menu rows: title and value.
 */
public class MenuListAdapter extends BaseAdapter {

    private final LayoutInflater inflater;
    /**
     * The adapter owns this copy, so later changes to the caller's list do not reach it.
     */
    private final List<MenuBean> data = new ArrayList<>();

    public MenuListAdapter(Context context, List<MenuBean> data) {
        this.inflater = LayoutInflater.from(context);
        setData(data);
    }

    public void setData(List<MenuBean> menuBeans) {
        data.clear();
        if (menuBeans != null) {
            data.addAll(menuBeans);
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public MenuBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids are not stable across setData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, so both texts are rewritten on every call.
        View view = convertView != null ? convertView
                : inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        MenuBean bean = getItem(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(bean.getTitle());
        ((TextView) view.findViewById(android.R.id.text2)).setText(bean.getSubTitle());
        return view;
    }
}
