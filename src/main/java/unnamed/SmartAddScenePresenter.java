/*
 * Handles creating a new scene. saveScene checks the edited conditions and tasks, assembles a
 * SmartSceneBean, and either hands it straight to the model or, when the inherited
 * isZigbeeSubDevice flag is set, parks it in smartSceneBean while the model merges tasks. The
 * outcome of that merge comes back through onEvent with a scene type code. Code 20 closes the
 * screen or saves the parked bean with the returned tasks, and code 40 reopens the validation
 * view.
 */
package unnamed;

import android.app.Activity;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.model.IBaseSceneModel;
import com.tuya.smart.scene.base.view.ISceneEditView;
import com.tuya.smart.scene.house.activity.SmartAddActivity;
import com.tuya.smart.scene.house.bean.SmartSceneBean;
import com.tuya.smart.scene.house.event.ZigbeeValidateEvent;
import com.syteno.stencil.event.AddSceneTaskEvent;

import java.util.ArrayList;
import java.util.List;

public class SmartAddScenePresenter extends SceneEditPresenter implements ZigbeeValidateEvent, AddSceneTaskEvent {

    /**
     * Holds the bean built by a Zigbee save until onEvent type 20 returns tasks for it; it is null
     * until such a save.
     */
    private SmartSceneBean smartSceneBean;

    public SmartAddScenePresenter(Activity activity, ISceneEditView view) {
        super(activity, view);
    }

    @Override
    protected IBaseSceneModel createModel() {
        // Uses a fresh edit model rather than one loaded from an existing scene.
        return new DefaultSceneEditModel(activity, mHandler);
    }

    @Override
    public void initSceneBackground() {
        super.initSceneBackground();
        // Shows the model's device tasks after the inherited background setup.
        view.updateTaskList(model.getDeviceTasks());
    }

    @Override
    public void saveScene() {
        if (checkSceneValid()) {
            SmartSceneBean mSceneBean = new SmartSceneBean();
            List<SceneCondition> mConditions = model.getConditions();
            List<SceneTask> mTaskList = model.getTasks();
            // Empty conditions are rejected only when the host is SmartAddActivity. The rejection
            // is posted as message 1107 carrying code 100001 and a string, not returned to the
            // caller.
            if (activity instanceof SmartAddActivity && (mConditions == null || mConditions.size() == 0)) {
                Message msg = mHandler.obtainMessage(1107);
                msg.obj = new Result("100001", activity.getString(R.string.conditions_not_empty));
                mHandler.sendMessage(msg);
                return;
            }
            // A scene with no actions is always rejected, with code 100002.
            if (mTaskList == null || mTaskList.size() == 0) {
                Message msg = mHandler.obtainMessage(1107);
                msg.obj = new Result("100002", activity.getString(R.string.actions_not_empty));
                mHandler.sendMessage(msg);
                return;
            }
            mSceneBean.setName(view.getSceneName());
            mSceneBean.setPreConditions(model.getScene().getPreConditions());
            mSceneBean.setConditions(mConditions);
            mSceneBean.setActions(mTaskList);
            mSceneBean.setBackground(view.getBgUrl());
            // Scenes created from SmartAddActivity are never pinned; other hosts take the view's
            // switch state.
            if (activity instanceof SmartAddActivity)
                mSceneBean.setTop(false);
            else
                mSceneBean.setTop(view.getSwitchTop());

            // A scene type of 0 is stored as match type 1, and any other type passes through
            // unchanged.
            mSceneBean.setMatchType(model.getSceneType() == 0 ? 1 : model.getSceneType());
            if (isZigbeeSubDevice) {
                smartSceneBean = mSceneBean;
                view.showZigbeeValidateView();
                // mergeTasks receives every task as its first argument and an empty second list;
                // its reply arrives later through onEvent.
                model.mergeTasks(mTaskList, new ArrayList<SceneTask>());
            } else {
                model.setScene(mSceneBean);
            }
        }
    }

    @Override
    public void onEvent(SceneTaskBundle event) {
        int mSceneType = event.getSceneType();
        // With type 20 and no returned tasks, the screen closes after 100 ms, and for a Zigbee
        // sub-device SceneEditNavigator.navigate is then called with false.
        if (mSceneType == 20) {
            if (event.getTaskList() == null || event.getTaskList().isEmpty()) {
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.finishActivity();
                        if (isZigbeeSubDevice)
                            new SceneEditNavigator().navigate(activity, false);
                    }
                }, 100L);
            } else {
                // If no Zigbee save parked a bean, the returned tasks are dropped.
                if (smartSceneBean != null) {
                    smartSceneBean.setActions(event.getTaskList());
                    model.setScene(smartSceneBean);
                }
            }
        } else if (mSceneType == 40) {
            // Type 40 reopens the validation view and hands the type to the model.
            view.showZigbeeValidateView();
            model.setType(event.getSceneType());
        }
    }
}
