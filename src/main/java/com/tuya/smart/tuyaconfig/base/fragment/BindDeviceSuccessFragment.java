/*
 * Shows the result of a pairing as one row per device, each built from the presenter's device list
 * and the rooms of the home. For an added device the row offers rename and a room chip for each
 * room; for a failed device it shows the failure text and a feedback action. Room choices gather
 * in roomMap. On Done, an empty map just closes the activity; otherwise the presenter assigns the
 * rooms and then calls finishConfigDevsToRoom, which closes it.
 */
package com.tuya.smart.tuyaconfig.base.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syteno.stencil.base.fragment.BaseFragment;
import com.syteno.stencil.global.model.ISuccessCallback;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.bean.DevConfigFacadeBean;
import com.tuya.smart.tuyaconfig.base.view.IBindDeviceSuccessView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.BindDeviceSuccessPresenter;

/**
 * The result of a pairing: each device added (rename it, pick its room) or not added (its error and a
 * feedback link). Done puts the devices into the rooms picked and closes the pairing.
 * Arguments is_zigbee / is_gateway / gateway_id: a gateway's pairing, whose devices the pairing cache holds.
 */
public class BindDeviceSuccessFragment extends BaseFragment implements IBindDeviceSuccessView {

    protected TextView mFinishTv;
    /**
     * Maps device id to chosen room id, and only holds devices whose chip was tapped.
     */
    protected HashMap<String, Long> roomMap = new HashMap<>();
    protected boolean isZigbee;
    protected boolean isGateway;
    protected String gatewayId;
    protected BindDeviceSuccessPresenter mSuccessPresenter;
    private LinearLayout mDevices;
    private List<RoomBean> mRooms = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.config_fragment_bind_device_success, container, false);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // If the argument keys are missing, isZigbee and isGateway fall back to false and
            // gatewayId to null.
            isZigbee = arguments.getBoolean("is_zigbee");
            isGateway = arguments.getBoolean("is_gateway");
            gatewayId = arguments.getString("gateway_id");
        }
        initView(rootView);
        return rootView;
    }

    protected void initView(View rootView) {
        mDevices = (LinearLayout) rootView.findViewById(R.id.ll_config_devices);
        mFinishTv = (TextView) rootView.findViewById(R.id.tv_config_finish);
        mFinishTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Skips the presenter when no room was chosen; otherwise closing waits for the
                // presenter to call finishConfigDevsToRoom.
                if (roomMap.size() > 0) {
                    mSuccessPresenter.addDevicesToRooms(roomMap);
                } else {
                    finishAndBackActivity();
                }
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the zigbee path passes isGateway and gatewayId; for any other pairing those flags
        // are ignored.
        mSuccessPresenter = isZigbee
                ? new BindDeviceSuccessPresenter(getActivity(), this, true, isGateway, gatewayId)
                : new BindDeviceSuccessPresenter(getActivity(), this);
    }

    @Override
    public void updateRoomList(List<RoomBean> rooms) {
        // A null room list is treated as no rooms.
        mRooms = rooms == null ? new ArrayList<RoomBean>() : rooms;
    }

    @Override
    public void getRoomListFail(String error) {
        // When the rooms fail to load, rows built afterwards have no room chips, and no error is
        // shown here.
        mRooms = new ArrayList<>();
    }

    @Override
    public void updateDevList(List<DevConfigFacadeBean> devices) {
        // Clears the old rows first, so calling this again does not add a second row for a device.
        mDevices.removeAllViews();
        for (DevConfigFacadeBean device : devices) {
            mDevices.addView(row(device));
        }
    }

    /**
     * Reads mRooms when the row is built, so rooms that arrive later add no chips to rows that
     * already exist until updateDevList runs again.
     */
    private View row(final DevConfigFacadeBean device) {
        final View row = getLayoutInflater().inflate(R.layout.config_item_bind_success, mDevices, false);
        final TextView name = (TextView) row.findViewById(R.id.tv_dev_name);
        name.setText(device.getName());
        TextView status = (TextView) row.findViewById(R.id.tv_dev_status);
        TextView action = (TextView) row.findViewById(R.id.tv_rename_dev);
        // A failed device gets no rename action and no room chips, and so it never goes into
        // roomMap.
        if (!TextUtils.isEmpty(device.getFailStatus())) {
            status.setText(device.getFailStatus());
            action.setText(R.string.ty_feedback);
            action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mSuccessPresenter.openFeedback(device.getDevId());
                }
            });
            return row;
        }
        status.setText(R.string.ty_add_device_added);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the name shown now, and on success writes the result back as text; for
                // example a result of "Lamp" makes the label read Lamp.
                mSuccessPresenter.renameDevice(device.getDevId(), name.getText().toString(), new ISuccessCallback() {
                    @Override
                    public void onSuccess(Object result) {
                        name.setText(String.valueOf(result));
                    }
                });
            }
        });
        final LinearLayout rooms = (LinearLayout) row.findViewById(R.id.ll_dev_rooms);
        for (final RoomBean room : mRooms) {
            final TextView chip = (TextView) getLayoutInflater().inflate(R.layout.config_item_room_chip, rooms, false);
            chip.setText(room.getName());
            chip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clearing every chip in this row first allows one selected room per device.
                    for (int i = 0; i < rooms.getChildCount(); i++) {
                        rooms.getChildAt(i).setSelected(false);
                    }
                    chip.setSelected(true);
                    // Tapping another chip replaces the device's earlier entry, so the last choice
                    // wins.
                    roomMap.put(device.getDevId(), room.getRoomId());
                }
            });
            rooms.addView(chip);
        }
        return row;
    }

    @Override
    public void finishConfigDevsToRoom() {
        finishAndBackActivity();
    }

    /** Closes the pairing; the page that opened it closes too (result 1014). */
    public void finishAndBackActivity() {
        Activity activity = getActivity();
        if (activity != null) {
            activity.setResult(1014);
            activity.finish();
        }
    }

    @Override
    public void onDestroyView() {
        // The null check covers a view destroyed before onViewCreated set the presenter.
        if (mSuccessPresenter != null) {
            mSuccessPresenter.onDestroy();
        }
        super.onDestroyView();
    }

    @Override
    protected String getPageName() {
        return "BindDeviceSuccessFragment";
    }
}
