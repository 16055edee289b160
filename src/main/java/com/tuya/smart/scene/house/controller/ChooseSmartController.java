/*
 * Drives a Mist template item listing scenes, requested from the presenter with type 1, that the
 * user ticks and switches on or off before they are submitted with type 2. initialState copies biz
 * data into the shared map. updateData pre-ticks scenes that match a chosen task in its "scenes"
 * entry and sets their enabled flag from that task. The click handlers edit tick and enabled flags
 * in place and republish the map through updateState.
 */
package com.tuya.smart.scene.house.controller;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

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

public class ChooseSmartController extends ItemController implements IChooseSmartView {

    private Context mContext;
    private ChooseSmartPresenter mPresenter;
    private List<ChooseSceneBean> mSmartList = new ArrayList<>();
    private List<SceneTask> mChecks;
    private Map map = new HashMap();

    public ChooseSmartController(MistItem item) {
        super(item);
        mContext = item.getMistContext().context;
        mPresenter = new ChooseSmartPresenter(mContext, this);
    }

    public void  onViewShow(NodeEvent event, Object args){
        mPresenter.postSceneType(   1);
    }



    @Override
    public TemplateObject initialState() {
        TemplateObject result = new TemplateObject();
        Map data = (Map) mistItem.getBizData();
        if (data != null){
            map.putAll(data);
        }

        result.putAll(map);
        return result;
    }

    @Override
    public void updateData(List<SmartSceneBean> smartScenes) {

        mSmartList.clear();
        // Null until initialState has copied biz data containing "scenes"; then every scene starts
        // unticked and keeps its fetched enabled flag.
        mChecks =(List<SceneTask>) map.get("scenes");

        for (SmartSceneBean bean : smartScenes) {
            ChooseSceneBean chooseScene = new ChooseSceneBean();
            String entityId = bean.getId();
            chooseScene.setCheck(false);
            if (mChecks != null) {
                // No break here, so if several tasks share the entity id the last one decides the
                // flag; enabled is true only for the executor "ruleEnable".
                for (SceneTask task : mChecks) {
                    if (TextUtils.equals(entityId, task.getEntityId())) {
                        chooseScene.setCheck(true);
                         if (TextUtils.equals(task.getActionExecutor(),"ruleEnable")) {
                            bean.setEnabled(true);
                        } else {
                            bean.setEnabled(false);
                        }
                    }
                }
            }
            chooseScene.setSceneBean(bean);
            mSmartList.add(chooseScene);
        }

        map.put("data", mSmartList);
        map.put("show", mSmartList.size() > 0);
        updateState(map);
    }

    @Override
    public void choose() {
        List<SmartSceneBean> beans = new ArrayList<>();
        for (ChooseSceneBean bean : mSmartList) {
            if (bean.isCheck()) {
                beans.add(bean.getSceneBean());
            }
        }

        // True only when the biz data already held chosen tasks.
        mPresenter.submitScenes(beans, mChecks != null && mChecks.size() > 0, 2);
    }


    @Override
    public void finishActivity() {
        ((Activity) mContext).finish();
    }




    public void onSmartClick(NodeEvent event, Object params){
        int index = (int) params;
        boolean check = mSmartList.get(index).isCheck();
        // Only ticks an unticked row and switches it on; tapping a ticked row does nothing.
        if (!check){
            mSmartList.get(index).setCheck(!check);
            mSmartList.get(index).sceneBean.setEnabled(true);
            map.put("data",mSmartList);
            updateState(map);
        }

    }

    public void onStart(NodeEvent event, Object params){
        int index = (int) params;
        // Changes only the enabled flag of the scene at that position and leaves its tick as it
        // was.
        mSmartList.get(index).sceneBean.setEnabled(true);
        map.put("data",mSmartList);
        updateState(map);
    }

    public void onStop(NodeEvent event, Object params){
        int index = (int) params;
        mSmartList.get(index).sceneBean.setEnabled(false);
        map.put("data",mSmartList);
        updateState(map);
    }

    public void onCheck(NodeEvent event, Object params){
        int index = (int) params;

        boolean check = mSmartList.get(index).isCheck();
        if (!check){
            // A newly ticked scene is switched on; unticking keeps whatever enabled value it had.
            mSmartList.get(index).sceneBean.setEnabled(true);
        }
        mSmartList.get(index).setCheck(!check);
        map.put("data",mSmartList);
        updateState(map);
    }

    /**
     * Left empty, so this controller keeps no reference to an empty view.
     */
    public void onEmptyView(NodeEvent event, Object args){

    }
    @Override
    public void destroy() {
        mPresenter.onDestroy();
        // Cleared after onDestroy, so later onViewShow or choose calls would throw
        // NullPointerException.
        mPresenter = null;
        super.destroy();
    }
}
