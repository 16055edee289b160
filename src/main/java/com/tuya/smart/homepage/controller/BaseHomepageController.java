/*
 * Mist item controller that forwards node events to a FamilyHomePresenter. The presenter is
 * injected through setPresenter after construction, and until then every event is ignored. The
 * switch and click handlers cast data to HomeItemUIBean.
 */
package com.tuya.smart.homepage.controller;

import com.tuya.android.mist.flex.ItemController;
import com.tuya.android.mist.flex.MistItem;
import com.tuya.android.mist.flex.event.NodeEvent;
import com.tuya.smart.homepage.bean.HomeItemUIBean;

import unnamed.FamilyHomePresenter;

public class BaseHomepageController extends ItemController {
    protected FamilyHomePresenter mPresenter;
    public BaseHomepageController(MistItem mistItem) {
        super(mistItem);

    }

    public void setPresenter(FamilyHomePresenter presenter){
        this.mPresenter=presenter;
    }

    /**
     * Data that is not a HomeItemUIBean throws ClassCastException here.
     */
    public void switchAction(NodeEvent event, Object data){
        if (mPresenter!=null){
            mPresenter.onItemSwitchClick((HomeItemUIBean)data);
        }
    }

    public void deviceClicked(NodeEvent event, Object data){

        if (mPresenter!=null){
            mPresenter.openItemPanel((HomeItemUIBean) data);
        }
    }
    /**
     * Ignores both the event and the data and opens member management.
     */
    public void onAddDevice(NodeEvent event, Object data){
        if (mPresenter!=null){
            mPresenter.openMemberManage();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
    }
}
