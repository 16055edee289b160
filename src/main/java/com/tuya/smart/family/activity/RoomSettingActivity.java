/*
 * Lets the user rename one room and move the family's devices and groups in or out of it. The
 * presenter is given the room, the home id and the devices from the intent. It delivers in-room
 * and out-of-room lists to updateData, which copies them into mIn and mOut and draws both
 * sections. A tap on a row moves that item to the other list and redraws. Save renames the room
 * only if the name changed, then passes both lists to the presenter, and saveSuc closes the page.
 */
package com.tuya.smart.family.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.family.R;
import com.tuya.smart.family.bean.DeviceInRoomBean;
import com.tuya.smart.family.bean.TRoomBean;
import com.tuya.smart.family.view.IRoomSettingView;

import java.util.ArrayList;
import java.util.List;

import unnamed.RoomSettingPresenter;

/**
 * A room's settings (extras roomBean, homeId and allDevices, the family's devices and groups):
 * its name, and which devices and groups are in it; a tap moves one in or out, Save keeps both.
 */
public class RoomSettingActivity extends BaseActivity implements IRoomSettingView {

    private RoomSettingPresenter mPresenter;
    private TRoomBean mRoom;
    private EditText mName;
    /**
     * Items shown as in the room; together with mOut this is the working state that Save sends.
     */
    private final List<DeviceInRoomBean> mIn = new ArrayList<>();
    private final List<DeviceInRoomBean> mOut = new ArrayList<>();

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_activity_room_setting);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        mRoom = (TRoomBean) getIntent().getSerializableExtra("roomBean");
        // The roomBean extra is required, since the title and the name field both start from it.
        setTitle(mRoom.getName());
        mName = (EditText) findViewById(R.id.et_room_name);
        mName.setText(mRoom.getName());
        mPresenter = new RoomSettingPresenter(this, this);
        mPresenter.updateRoomDevices(mRoom, getIntent().getLongExtra("homeId", 0),
                (ArrayList<DeviceInRoomBean>) getIntent().getSerializableExtra("allDevices"));
        findViewById(R.id.tv_room_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    private void save() {
        String name = mName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast(R.string.family_name_empty);
            return;
        }
        // Skips the rename call when the name is unchanged; the device lists are saved either way.
        if (!name.equals(mRoom.getName())) {
            // The bean is changed before the call, so updateRoomSuc can read the new name for the
            // title.
            mRoom.setName(name);
            mPresenter.updateRoom(mRoom);
        }
        mPresenter.saveRoomDevices(mRoom, mIn, mOut);
    }

    @Override
    public void updateData(List<DeviceInRoomBean> inRoom, List<DeviceInRoomBean> outRoom) {
        // Copies into the fields instead of keeping the given lists, so the row listeners always
        // act on mIn and mOut.
        mIn.clear();
        mIn.addAll(inRoom);
        mOut.clear();
        mOut.addAll(outRoom);
        // Each section's rows move items into the other section.
        show(R.id.ll_in_room, mIn, mOut);
        show(R.id.ll_out_room, mOut, mIn);
    }

    /** Lists the items under the header; a tap moves one to the other list. */
    private void show(int containerId, final List<DeviceInRoomBean> items, final List<DeviceInRoomBean> other) {
        ViewGroup container = (ViewGroup) findViewById(containerId);
        container.removeAllViews();
        for (final DeviceInRoomBean item : items) {
            TextView row = (TextView) getLayoutInflater().inflate(R.layout.family_item_member, container, false);
            // Adds the item's current room only when it is some other room; an item with no room,
            // or one already in this room, shows just its name.
            boolean elsewhere = !TextUtils.isEmpty(item.getRoomName()) && !item.getRoomName().equals(mRoom.getName());
            row.setText(elsewhere ? item.getName() + "  \u00b7  " + item.getRoomName() : item.getName());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // remove uses DeviceInRoomBean.equals, so the first item with the same id and
                    // type is the one removed.
                    items.remove(item);
                    other.add(item);
                    // Passes copies because updateData clears mIn and mOut before adding; handing
                    // it the fields themselves would empty them.
                    updateData(new ArrayList<>(mIn), new ArrayList<>(mOut));
                }
            });
            container.addView(row);
        }
    }

    @Override
    public void saveSuc() {
        finish();
    }

    @Override
    public void saveError(String error) {
        showToast(error);
    }

    @Override
    public void updateRoomSuc() {
        setTitle(mRoom.getName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }

    @Override
    protected String getPageName() {
        return "RoomSettingActivity";
    }
}
