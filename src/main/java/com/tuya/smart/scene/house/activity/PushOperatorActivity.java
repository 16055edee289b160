/*
 * Lets the user pick how a scene notifies: app push or phone notice. PushOperatorPresenter loads
 * the options into the adapter and the remaining phone-notice count into mTimesCountBean. Next
 * turns each chosen option into a SceneDeviceTaskWapperBean action and posts them on the SDK event
 * bus as a SceneWrapperBundle of type 1, then goes back. Tapping the phone option with zero
 * remaining uses opens PhoneBuyActivity and sets isClickBuy, so the options reload when the user
 * returns.
 */
package com.tuya.smart.scene.house.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.house.adapter.PushOperateAdapter;
import com.tuya.smart.scene.house.bean.MobileTimesCountBean;
import com.tuya.smart.scene.house.view.IPushOperatorView;
import com.tuya.smart.sdk.TuyaSdk;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.bean.OperateBean;
import com.syteno.stencil.bean.SceneDeviceTaskBean;
import com.syteno.stencil.bean.SceneDeviceTaskWapperBean;
import com.syteno.stencil.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.EventPoster;
import unnamed.PushOperatorPresenter;
import unnamed.SceneWrapperBundle;

/**
 * 选择相关的功能项
 */
public class PushOperatorActivity extends BaseActivity implements IPushOperatorView {


    private static final String TAG = "PushOperatorActivity";

    private PushOperatorPresenter mPresenter;

    private RecyclerView mOperateList;
    private PushOperateAdapter mAdapter;

    /**
     * Set when the purchase page is launched and cleared in onResume after one reload, so only
     * that return triggers a refresh.
     */
    private boolean isClickBuy = false;
    /**
     * Null until the presenter delivers a count; while null, the phone option never redirects to
     * purchase.
     */
    private MobileTimesCountBean mTimesCountBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_push_operator);
        initToolbar();
        initMenu();
        setDisplayHomeAsUpEnabled();
        setTitle(getString(R.string.scene_select_notice_way));
        initView();
        initPresenter();
    }

    private void initMenu() {
        setMenu(R.menu.toolbar_next, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The selection lives in the adapter's beans, so this reads the choose flags back
                // rather than keeping separate state.
                List<OperateBean> dataBean = mAdapter.getDataBean();
                List<SceneDeviceTaskWapperBean> list = new ArrayList<>();
                for (OperateBean operateBean : dataBean) {
                    if (operateBean.isChoose()) {
                        // Only the exact key "phone" maps to phone notice; any other chosen key
                        // becomes a push-message task. The cast throws if a key isn't a String.
                        if (TextUtils.equals("phone", (String) operateBean.getKey())) {
                            list.add(phoneNotice());
                        } else {
                            list.add(pushMessage());
                        }
                    }
                }
                // Posted even when nothing is chosen, so the receiver gets an empty list of type
                // 1.
                TuyaSdk.getEventBus().post(new SceneWrapperBundle(1, list));
                EventPoster.postDefaultEvent();
                ActivityUtils.back(PushOperatorActivity.this);
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (isClickBuy && mPresenter != null) {//如果点过购买，回来要刷新一下列表
            isClickBuy = false;
            mPresenter.loadOptions();
        }
    }

    private void initView() {
        mOperateList = (RecyclerView) findViewById(R.id.rv_func_list);
        LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mOperateList.setLayoutManager(manager);
        ArrayList<OperateBean> list = new ArrayList<>();
        mAdapter = new PushOperateAdapter(this, list);
        mOperateList.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new PushOperateAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(OperateBean data) {
                // Redirects only when the count is known and exactly zero; a null count or one
                // above zero leaves the tap to the adapter.
                if (TextUtils.equals("phone", (String) data.getKey()) && mTimesCountBean != null && mTimesCountBean.getRemainingTimes() == 0) {
                    isClickBuy = true;
                    Intent intent = new Intent(PushOperatorActivity.this, PhoneBuyActivity.class);
                    intent.putExtra("url", mPresenter.getPhoneNumber());
                    ActivityUtils.startActivity(PushOperatorActivity.this, intent, 3, false);
                    // Also flags the tapped bean as chosen.
                    data.setChoose(true);
                }
            }
        });
    }

    /**
     * Builds the app-push action as a dp task with an empty device id and a "-1" entry. The entity
     * id, name and executor are then overwritten. It differs from phoneNotice only in title,
     * entity name and the "appPushTrigger" executor.
     */
    public SceneDeviceTaskWapperBean pushMessage() {
        SceneDeviceTaskWapperBean bean = new SceneDeviceTaskWapperBean();
        SceneDeviceTaskBean taskBean = new SceneDeviceTaskBean();
        taskBean.setTitle(getString(R.string.scene_push_message_phone));
        taskBean.setSubTitle("");
        bean.setDeviceTaskBean(taskBean);
        HashMap<String, Object> map = new HashMap<>();
        map.put("-1", "-1");
        SceneTask task = TuyaHomeSdk.getSceneManagerInstance().createDpTask("", map);
        task.setExecutorProperty(null);
        task.setEntityId("");
        task.setEntityName(getString(R.string.scene_push_message_phone));
        task.setActionExecutor("appPushTrigger");
        taskBean.setStatus(getString(R.string.scene_push_message_open));
        bean.setTask(task);
        return bean;

    }


    /**
     * Same construction as pushMessage, but with the phone-notice title and the "mobileVoiceSend"
     * executor; the status text is shared.
     */
    public SceneDeviceTaskWapperBean phoneNotice() {
        SceneDeviceTaskWapperBean bean = new SceneDeviceTaskWapperBean();
        SceneDeviceTaskBean taskBean = new SceneDeviceTaskBean();
        taskBean.setTitle(getString(R.string.scene_phone_notice));
        taskBean.setSubTitle("");
        bean.setDeviceTaskBean(taskBean);
        HashMap<String, Object> map = new HashMap<>();
        map.put("-1", "-1");
        SceneTask task = TuyaHomeSdk.getSceneManagerInstance().createDpTask("", map);
        task.setExecutorProperty(null);
        task.setEntityId("");
        task.setEntityName(getString(R.string.scene_phone_notice));
        task.setActionExecutor("mobileVoiceSend");
        taskBean.setStatus(getString(R.string.scene_push_message_open));
        bean.setTask(task);
        return bean;

    }

    private void initPresenter() {
        mPresenter = new PushOperatorPresenter(this, this);
        // Loads data right after creation; the view callbacks below take the option list and the
        // times count.
        mPresenter.reloadAll();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }

    @Override
    public void showChooseList(List<OperateBean> list) {
        // Replaces the adapter's data wholesale, so earlier choose flags are kept only if the new
        // beans carry them.
        mAdapter.updateData(list);
    }

    @Override
    public void showTimesCountData(MobileTimesCountBean bean) {
        // A null bean is stored too, which turns off the purchase redirect.
        mTimesCountBean = bean;
        if (bean != null) {
            L.d(TAG, "剩余次数：" + bean.getRemainingTimes());
        }
    }

    @Override
    protected String getPageName() {
        return "PushOperatorActivity";
    }
}
