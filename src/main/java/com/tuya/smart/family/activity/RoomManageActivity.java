/*
 * Lists a family's rooms and sends each action to RoomManagePresenter, which answers through the
 * IRoomManageView callbacks. The home id comes from the family extra, else from FamilyManager's
 * current home. The presenter is built with that id, and when the extra is missing the family
 * itself is taken from the presenter. Each resume loads the rooms into the adapter. The presenter
 * also fills mDevices with the family's devices and groups, which a tap hands on to the room
 * settings page. A failed order save and a successful delete both reload the rooms, so the list
 * follows what was stored.
 */
package com.tuya.smart.family.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.manager.FamilyManager;
import com.tuya.smart.family.R;
import com.tuya.smart.family.adapter.NameListAdapter;
import com.tuya.smart.family.bean.DeviceInRoomBean;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.bean.TRoomBean;
import com.tuya.smart.family.view.IRoomManageView;
import com.tuya.smart.uispecs.component.recyclerView.OnItemClickListener;
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenu;
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuCreator;
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuItemClickListener;
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;
import com.tuya.smart.utils.DialogUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.ItemDragStateStyler;
import unnamed.RoomManagePresenter;
import unnamed.SwipeMenuBridge;
import unnamed.SwipeMenuItemBuilder;

/**
 * A family's rooms (the extra familybean, else the current family): a tap opens a room's
 * settings, a long press drags it to another place, a swipe shows Delete; the button adds a room.
 */
public class RoomManageActivity extends BaseActivity implements IRoomManageView {

    private RoomManagePresenter mPresenter;
    private FamilyBean mFamily;
    private NameListAdapter<TRoomBean> mAdapter;
    /**
     * Filled by getDevTypeData and handed to each room settings page opened; it stays empty until
     * the presenter delivers devices.
     */
    private final ArrayList<DeviceInRoomBean> mDevices = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_activity_list);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        setTitle(R.string.family_rooms);
        mFamily = (FamilyBean) getIntent().getSerializableExtra("familybean");
        // The home id is worked out before the presenter is built, since the presenter needs it
        // and may itself be the source of the family.
        long homeId = mFamily != null ? mFamily.getHomeId() : FamilyManager.getInstance().getCurrentHomeId();
        mPresenter = new RoomManagePresenter(this, this, homeId);
        if (mFamily == null) {
            // From here on mFamily must be set, since the callbacks below read its home id.
            mFamily = mPresenter.getFamily();
        }
        mAdapter = new NameListAdapter<TRoomBean>() {
            @Override
            protected String nameOf(TRoomBean item) {
                return item.getName();
            }

            @Override
            protected void onOrderChanged(List<TRoomBean> items) {
                // Runs on each drag step with the full current list.
                mPresenter.saveRoomOrder(mFamily.getHomeId(), items);
            }
        };
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Room settings gets the device list as it stood at the last load; if none has
                // arrived yet, the list is empty.
                mPresenter.openRoomSettings(mAdapter.getData().get(position), mFamily, mDevices);
            }
        });
        SwipeMenuRecyclerView list = (SwipeMenuRecyclerView) findViewById(R.id.rv_family_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(mAdapter);
        list.setOnItemMoveListener(mAdapter);
        list.setOnItemStateChangedListener(new ItemDragStateStyler(this));
        list.setLongPressDragEnabled(true);
        list.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                // 80 dp converted to pixels for this screen's density, e.g. 160 px at density 2.0.
                int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics());
                // The red delete action appears on the right side of a swiped row.
                rightMenu.addMenuItem(new SwipeMenuItemBuilder(RoomManageActivity.this).setBackgroundColor(Color.rgb(229, 57, 53))
                        .setText(R.string.family_room_delete).setWidth(width));
            }
        });
        list.setSwipeMenuItemClickListener(new SwipeMenuItemClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge) {
                // Closes the menu first, then asks to confirm; the room is looked up by the swiped
                // row's adapter position.
                menuBridge.closeMenu();
                confirmRemove(mAdapter.getData().get(menuBridge.getAdapterPosition()));
            }
        });
        TextView add = (TextView) findViewById(R.id.tv_family_add);
        add.setText(R.string.add_room);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.addRoom(mFamily);
            }
        });
    }

    private void confirmRemove(final TRoomBean room) {
        // The confirm text includes the room's name through the format argument.
        DialogUtil.showConfirmDialog(this, getString(R.string.family_room_delete_confirm, room.getName()), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mPresenter.removeRoom(mFamily.getHomeId(), room);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so rooms added or renamed on other pages appear.
        mPresenter.loadRooms(mFamily.getHomeId());
    }

    @Override
    public void updateData(List<TRoomBean> rooms) {
        mAdapter.setData(rooms);
    }

    @Override
    public void getDevTypeData(List<DeviceInRoomBean> devices) {
        mDevices.clear();
        mDevices.addAll(devices);
    }

    @Override
    public void getRoomListFail(String error, String errorCode) {
        showToast(error);
    }

    @Override
    public void saveSuc() {
    }

    @Override
    public void saveFail(String error, String errorCode) {
        showToast(error);
        // Reloading after a failed save puts the list back in the stored order instead of the
        // dragged one.
        mPresenter.loadRooms(mFamily.getHomeId());
    }

    @Override
    public void deleteRoomSuc() {
        // Reloads so the deleted room leaves the list.
        mPresenter.loadRooms(mFamily.getHomeId());
    }

    @Override
    public void deleteRoomFail(String error, String errorCode) {
        showToast(error);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }

    @Override
    protected String getPageName() {
        return "RoomManageActivity";
    }
}
