/*
 * Builds the room pages of a scene's device picker. updateData passes the rooms and the full
 * device list to the base adapter. For each page, generateListAdapter makes a
 * SceneDeviceListAdapter for that room, and filter picks that room's beans.
 */
package com.tuya.smart.scene.house.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.syteno.stencil.adapter.BaseRoomDevAdapter;
import com.syteno.stencil.bean.RoomUIBean;
import com.tuya.smart.scene.house.bean.SceneDeviceBean;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per room (the first, id -1, holds all devices and groups) to pick a scene's device from.
 */
public class SceneRoomAdapter extends BaseRoomDevAdapter<SceneDeviceBean> {
    /**
     * Read only when a list adapter is made, so set it before the pages are built. A later change
     * does not reach adapters that already exist.
     */
    private SceneDeviceListAdapter.OnItemClickListener listener;

    public SceneRoomAdapter(Activity activity) {
        super(activity);
    }

    public void setOnItemClickListener(SceneDeviceListAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }

    public void updateData(List<RoomUIBean> rooms, List<SceneDeviceBean> devices) {
        updateRoomUIData(rooms);
        updateHomeUIBeanData(devices);
    }

    @Override
    public RecyclerView.Adapter generateListAdapter(int entityNumber, long roomId) {
        SceneDeviceListAdapter adapter = new SceneDeviceListAdapter(mContext, roomId);
        adapter.setOnItemClickListener(listener);
        return adapter;
    }

    @Override
    public List<SceneDeviceBean> filter(List<SceneDeviceBean> totalList, long roomId) {
        // The all-devices page gets the given list itself, not a new list.
        if (roomId == -1) {
            return totalList;
        }
        List<SceneDeviceBean> list = new ArrayList<>();
        for (SceneDeviceBean bean : totalList) {
            // A bean may list several rooms, so it can show on more than one page.
            if (bean.getRoomBelongList().contains(roomId)) {
                list.add(bean);
            }
        }
        return list;
    }
}
