/*
 * Drives a Mist template item that lists scenes for the user to tick and submit. initialState
 * copies the item's biz data into the shared map, whose "scenes" entry holds already chosen
 * SceneTasks. onViewShow asks the presenter for scenes with type 0, and updateData rebuilds the
 * list from the result, pre-ticking entries whose id equals a chosen task's entity id. The map is
 * pushed back with updateState after each change, and choose hands only the ticked scenes to the
 * presenter.
 */
package com.tuya.smart.scene.house.controller;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.tuya.android.mist.flex.ItemController;
import com.tuya.android.mist.flex.MistItem;
import com.tuya.android.mist.flex.event.NodeEvent;
import com.tuya.android.mist.flex.template.TemplateObject;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.house.bean.ChooseSceneBean;
import com.tuya.smart.scene.house.bean.SmartSceneBean;
import com.tuya.smart.scene.house.view.IChooseSmartView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ChooseSmartPresenter;

public class ChooseManualController extends ItemController implements IChooseSmartView {


    private Context mContext;
    private ChooseSmartPresenter mPresenter;
    private List<ChooseSceneBean> mSeceneList = new ArrayList<>();
    private List<SceneTask> mChecks;
    /**
     * Template state shared by initialState, updateData and onItemClick; "data" holds the list and
     * "show" whether it is non-empty.
     */
    private Map map = new HashMap();
    private View mEmptyView;

    public ChooseManualController(MistItem item) {
        super(item);
        mContext = item.getMistContext().context;
        mPresenter = new ChooseSmartPresenter(mContext, this);
    }

    public void onViewShow(NodeEvent event, Object args) {
        mPresenter.postSceneType(0);
    }


    public void onEmptyView(NodeEvent event, Object args) {

        // Visibility is decided once, from the list size at the moment this event fires.
        mEmptyView = event.view;
        mEmptyView.setVisibility(mSeceneList.size() > 0 ? View.GONE : View.VISIBLE);

    }

    @Override
    public TemplateObject initialState() {
        TemplateObject result = new TemplateObject();
        Map data = (Map) mistItem.getBizData();

        if (data != null) {
            map.putAll(data);
        }

        result.putAll(map);

        return result;
    }

    @Override
    public void finishActivity() {
        ((Activity) mContext).finish();
    }

    @Override
    public void updateData(List<SmartSceneBean> smartScenes) {
        mSeceneList.clear();
        // Null until initialState has copied biz data containing "scenes"; in that case no scene
        // is pre-ticked.
        mChecks = (List<SceneTask>) map.get("scenes");

        for (SmartSceneBean bean : smartScenes) {
            ChooseSceneBean chooseScene = new ChooseSceneBean();
            String entityId = bean.getId();
            chooseScene.setCheck(false);
            if (mChecks != null) {
                for (SceneTask task : mChecks) {
                    if (TextUtils.equals(entityId, task.getEntityId())) {
                        chooseScene.setCheck(true);
                        break;
                    }
                }
            }
            chooseScene.setSceneBean(bean);
            mSeceneList.add(chooseScene);
        }

        map.put("data",mSeceneList);
        map.put("show",mSeceneList.size() > 0);

        updateState(map);
    }

    @Override
    public void choose() {
        List<SmartSceneBean> beans = new ArrayList<>();
        for (ChooseSceneBean bean : mSeceneList) {
            if (bean.isCheck()) {
                beans.add(bean.getSceneBean());
            }
        }

        // The flag is true only when the biz data already held at least one chosen task.
        mPresenter.submitScenes(beans, mChecks != null && mChecks.size() > 0, 1);
    }
    public void onItemClick(NodeEvent node, Object params){
        // params must be the boxed int position of the tapped row; each tap flips that row's tick.
        int index = (int) params;
        boolean check = mSeceneList.get(index).isCheck();
        mSeceneList.get(index).setCheck(!check);
        map.put("data",mSeceneList);
        updateState(map);
    }

     @Override
    public void destroy() {
        mPresenter.onDestroy();
        // Cleared after onDestroy, so a later onViewShow or choose call would throw a
        // NullPointerException.
        mPresenter = null;
        super.destroy();
    }
}
