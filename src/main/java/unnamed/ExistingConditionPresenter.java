/*
 * Edits a scene condition passed in as JSON through the launching intent. It writes the current
 * choices into that same object and posts it as an update. refresh must run before
 * onActionChanged, because refresh is what parses sceneCondition.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.scene.base.view.IFuncListView;
import com.syteno.stencil.bean.SceneDeviceConditionWapperBean;
import com.syteno.stencil.event.EventSender;

public class ExistingConditionPresenter extends ConditionListPresenter2 {

    /**
     * Null until refresh parses the intent's task data.
     */
    protected SceneCondition sceneCondition;

    public ExistingConditionPresenter(Activity activity, IFuncListView iFunListView) {
        super(activity, iFunListView);
    }

    @Override
    public void refresh() {
        sceneCondition = JSONObject.parseObject(mActivity.getIntent().getStringExtra("extra_task_data"), SceneCondition.class);
        // Seeds the model for devId from the existing condition so the list opens with its current
        // choices.
        conditionModel.replaceCondition(devId, sceneCondition);
    }

    @Override
    protected void onActionChanged() {
        ConditionParams params = buildConditionParams();
        if (params == null) {
            return;
        }

        SceneDeviceConditionWapperBean wapperBean = new SceneDeviceConditionWapperBean();

        wapperBean.setDeviceTaskBean(buildDeviceBean(params.getTitle()));

        sceneCondition.setEntityId(devId);
        sceneCondition.setExpr(params.getDataList());
        sceneCondition.setEntitySubIds(params.getDpIds());
        sceneCondition.setEntityType(params.getEntityType());
        // Extra info is replaced only for entity type 7; other types keep the extra info the
        // parsed condition already carried.
        if (params.getEntityType() == 7) {
            sceneCondition.setExtraInfo(params.getExtraInfo());
        }

        if (params.getRawType() != null) {
            sceneCondition.setCondType(params.getRawType());
        }

        wapperBean.setConditionReqBean(sceneCondition);
        // Posted as an update because this object is the existing task, not a new one.
        EventSender.updateSceneTaskAction(wapperBean);
    }
}
