/*
 * Edits an existing scene condition. refresh restores the condition from the launching intent and
 * loads the list for it. onActionChanged copies the new choice into that same object and publishes
 * it as an update tagged with its list index. refresh must run first, because onActionChanged
 * writes into the condition it parsed.
 */
package unnamed;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.scene.base.view.IConditionListView;
import com.syteno.stencil.bean.SceneDeviceConditionBean;
import com.syteno.stencil.bean.SceneDeviceConditionWapperBean;
import com.syteno.stencil.event.EventSender;

public class ConditionEditPresenter extends ConditionListPresenter {

    protected SceneCondition condition;
    private long tempId;

    public ConditionEditPresenter(Activity activity, IConditionListView iConditionListView) {
        super(activity, iConditionListView);
    }

    @Override
    public void refresh() {
        String jsonStr = mActivity.getIntent().getStringExtra("extra_task_data");
        // This is the index sent by SceneEditPresenter.editCondition, 0 when missing.
        tempId = mActivity.getIntent().getIntExtra("extra_condition_temp_id", 0);
        condition = JSONObject.parseObject(jsonStr, SceneCondition.class);

        ((SceneConditionListModel) conditionModel).loadConditionListFor(condition);
    }

    @Override
    protected void onActionChanged() {
        ConditionParams actionData = buildConditionParams();
        if (actionData == null) return;

        SceneDeviceConditionWapperBean conditionWapperBean = new SceneDeviceConditionWapperBean();
        SceneDeviceConditionBean bean = new SceneDeviceConditionBean();
        bean.setTitle(actionData.getUnit());
        bean.setSubTitle(actionData.getTitle());
        conditionWapperBean.setDeviceTaskBean(bean);

        // Only the entity id, expression, name, sub-ids and type are replaced, so the icon and any
        // other parsed fields keep their original values.
        condition.setEntityId(actionData.getSubTitle());
        condition.setExpr(actionData.getDataList());
        condition.setEntityName(actionData.getUnit());
        condition.setEntitySubIds(actionData.getDpIds());
        condition.setEntityType(actionData.getEntityType());

        // The index lets the receiver replace the matching entry instead of appending a new one.
        conditionWapperBean.setTempId(tempId);
        conditionWapperBean.setConditionReqBean(condition);

        EventSender.updateSceneTaskAction(conditionWapperBean);
    }
}
