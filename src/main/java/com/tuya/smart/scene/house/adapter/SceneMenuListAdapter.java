package com.tuya.smart.scene.house.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.syteno.stencil.adapter.MenuListAdapter;
import com.syteno.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The data points of a device to pick for an action; those the scene already sets are greyed.
 */
public class SceneMenuListAdapter extends MenuListAdapter {
    private final List<String> dps = new ArrayList<>();

    public SceneMenuListAdapter(Context context, List<MenuBean> data) {
        super(context, data);
    }

    /** The tags of the rows already used. */
    public void setDps(List<String> selected) {
        dps.clear();
        if (selected != null) {
            dps.addAll(selected);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        view.setAlpha(dps.contains(getItem(position).getTag()) ? 0.4f : 1f);
        return view;
    }
}
