/*
 * Room-based device adapter for sharing. For each room it builds a ShareDeviceListAdapter on the
 * single share_device_list.mist template, and sends that adapter's taps to
 * AddShareDevicesActivity.updateDeviceShareStatus. filter narrows the device list to one room, and
 * room id -1 leaves the list unfiltered.
 */
package com.tuya.smart.personal.mist.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tuya.smart.personal.base.activity.share.AddShareDevicesActivity;
import com.tuya.smart.personal.mist.bean.ShareDeviceUIBean;
import com.syteno.stencil.adapter.BaseDeviceListAdapter;
import com.syteno.stencil.adapter.BaseRoomDevAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShareRoomAdapter extends BaseRoomDevAdapter<ShareDeviceUIBean> {

    /**
     * The one template name handed to every child adapter; onCreateViewHolder there reads index 0.
     */
    private List<String> mStyleNamleList = new ArrayList<>();

    public ShareRoomAdapter(Activity activity) {
        super(activity);
        mStyleNamleList.add("share_device_list.mist");
    }


    @Override
    public void onDestroy() {  // releases every room's device list adapter
        if (!mAdapterMap.isEmpty()) {
            for (Map.Entry<Long, RecyclerView.Adapter> entry : mAdapterMap.entrySet()) {
                // The cast assumes each stored adapter is a BaseDeviceListAdapter, as the ones
                // generateListAdapter returns are.
                BaseDeviceListAdapter adapter = (BaseDeviceListAdapter) entry.getValue();
                adapter.onDestroy();
            }
        }
    }

    @Override
    public RecyclerView.Adapter<ShareDeviceListAdapter.ViewHolder> generateListAdapter(int viewType, long roomId) {
        ShareDeviceListAdapter adapter = new ShareDeviceListAdapter(mContext, mStyleNamleList, roomId);
        if (adapter != null) {  // 添加item 点击回调
            // The host activity must be an AddShareDevicesActivity, since mContext is cast to it
            // when a row is tapped.
            adapter.setOnItemClickListener(new ShareDeviceListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, ShareDeviceUIBean milkDeviceBean) {
                    ((AddShareDevicesActivity) mContext).updateDeviceShareStatus(milkDeviceBean);
                }
            });
        }
        return adapter;
    }

    @Override
    public List<ShareDeviceUIBean> filter(List<ShareDeviceUIBean> list, long roomId) {
        // Returns the caller's own list instance, with nothing removed.
        if (roomId == -1) {
            return list;
        }
        List<ShareDeviceUIBean> filterList = new ArrayList<>();
        for (ShareDeviceUIBean deviceBean : list) {
            // A device can belong to several rooms and appears under each room id in its list.
            // roomId is boxed to Long for contains.
            if (deviceBean.getRoomBelongList().contains(roomId)) {
                filterList.add(deviceBean);
            }
        }
        return filterList;
    }


}
