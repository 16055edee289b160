/*
 * Shows the families in a draggable list and hands every action to FamilyManagePresenter, which
 * answers through the IFamilyManageView callbacks. onCreate builds the presenter before anything
 * can call it. onResume asks the presenter to load the families, and they arrive in updateData,
 * where they replace the adapter's rows. A drag changes the adapter's list in place and passes the
 * whole new order to the presenter to save; a failed save only shows its message. onDestroy
 * releases the presenter after the activity's own teardown.
 */
package com.tuya.smart.family.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.family.R;
import com.tuya.smart.family.adapter.NameListAdapter;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.view.IFamilyManageView;
import com.tuya.smart.uispecs.component.recyclerView.OnItemClickListener;
import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;

import java.util.List;

import unnamed.FamilyManagePresenter;
import unnamed.ItemDragStateStyler;

/**
 * The user's families: a tap opens a family's settings, a long press drags it to another place,
 * the button below adds a family.
 */
public class FamilyManageActivity extends BaseActivity implements IFamilyManageView {

    private FamilyManagePresenter mPresenter;
    private NameListAdapter<FamilyBean> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_activity_list);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        setTitle(R.string.family_manage);
        // The presenter must exist before the adapter and listeners below are set up, since their
        // callbacks call it.
        mPresenter = new FamilyManagePresenter(this, this);
        mAdapter = new NameListAdapter<FamilyBean>() {
            @Override
            protected String nameOf(FamilyBean item) {
                return item.getFamilyName();
            }

            @Override
            protected void onOrderChanged(List<FamilyBean> items) {
                // Called on each step of a drag, so one long drag saves the order several times,
                // each time with the full list as it now stands.
                mPresenter.saveFamilyOrder(items);
            }
        };
        mAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position is the row's current adapter position, and getData() is the
                // adapter's live list, so this gets the family shown there now, even after drags.
                mPresenter.openFamilySetting(mAdapter.getData().get(position));
            }
        });
        SwipeMenuRecyclerView list = (SwipeMenuRecyclerView) findViewById(R.id.rv_family_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(mAdapter);
        // The adapter itself handles moves: it swaps its items and reports the new order.
        list.setOnItemMoveListener(mAdapter);
        list.setOnItemStateChangedListener(new ItemDragStateStyler(this));
        list.setLongPressDragEnabled(true);
        TextView add = (TextView) findViewById(R.id.tv_family_add);
        add.setText(R.string.family_add);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.openAddFamily();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up families added, renamed or removed on the pages
        // opened from here.
        mPresenter.loadFamilies();
    }

    @Override
    public void updateData(List<FamilyBean> families) {
        mAdapter.setData(families);
    }

    @Override
    public void saveSuc() {
    }

    @Override
    public void saveFail(String error, String errorCode) {
        showToast(error);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }

    @Override
    protected String getPageName() {
        return "FamilyManageActivity";
    }
}
