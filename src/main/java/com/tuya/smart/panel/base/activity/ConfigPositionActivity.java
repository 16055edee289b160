/*
 * Lists the rooms that RoomConfigPresenter loads as single-choice rows and checks the one whose id
 * equals the room id passed in. A tap hands that room to the presenter. Tapping the room the
 * device already has asks for removal with an empty name; tapping any other room asks for a move
 * with that room's name. The RoomBean list is kept alongside the adapter's names so that a tapped
 * position maps back to its room.
 */
package com.tuya.smart.panel.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.panel.R;
import com.tuya.smart.panel.base.view.IConfigRoomDevView;

import java.util.ArrayList;
import java.util.List;

import unnamed.RoomConfigPresenter;

/**
 * Chooses the room of a device (extras intent_action_deviceid, intent_action_roomid): the rooms of
 * the current home, the device's own checked; choosing another moves the device there, choosing its
 * own takes it out of the room. The page returns the room's name (intent_action_roomname).
 */
public class ConfigPositionActivity extends BaseActivity implements IConfigRoomDevView {

    private RoomConfigPresenter presenter;
    private ListView list;
    /**
     * Same order as the adapter's names, so one position indexes both.
     */
    private final List<RoomBean> rooms = new ArrayList<>();
    private String devId;
    /**
     * 0 when the extra is missing, which leaves every room unchecked unless a room has id 0.
     */
    private long roomId;

    @Override
    protected String getPageName() {
        return "ConfigPositionActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.panel_activity_list);
        initToolbar();
        setTitle(R.string.device_position);
        setDisplayHomeAsUpEnabled();
        devId = getIntent().getStringExtra("intent_action_deviceid");
        roomId = getIntent().getLongExtra("intent_action_roomid", 0);
        list = (ListView) findViewById(R.id.panel_list);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RoomBean room = rooms.get(position);
                // roomId is the id from launch and is not changed on this page, so the comparison
                // is always against the starting room.
                if (room.getRoomId() == roomId) {
                    presenter.removeDeviceFromRoom(room.getRoomId(), devId, "");
                } else {
                    presenter.addDeviceToRoom(room.getRoomId(), devId, room.getName());
                }
            }
        });
        presenter = new RoomConfigPresenter(this, this);
        presenter.loadRoomList();
    }

    @Override
    public void updateRoomList(List<RoomBean> roomBeans) {
        // The list is replaced, not appended to, so after a reload the positions stay in step with
        // the new adapter.
        rooms.clear();
        rooms.addAll(roomBeans);
        List<String> names = new ArrayList<>();
        for (RoomBean room : rooms) {
            names.add(room.getName());
        }
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, names));
        // Checks are set after setAdapter, because setting an adapter clears the earlier check
        // states.
        for (int i = 0; i < rooms.size(); i++) {
            list.setItemChecked(i, rooms.get(i).getRoomId() == roomId);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }
}
