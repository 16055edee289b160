/*
 * Builds a new scene condition from the user's choice in the condition list and announces it as an
 * addition. refresh loads the full list through the shared model. onActionChanged turns the built
 * parameters into a display bean and a condition request, and posts both in one wrapper.
 */
package unnamed;

import android.app.Activity;

import com.tuya.smart.home.sdk.bean.scene.PlaceFacadeBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.condition.rule.EnumRule;
import com.tuya.smart.scene.base.view.IConditionListView;
import com.syteno.stencil.bean.SceneDeviceConditionBean;
import com.syteno.stencil.bean.SceneDeviceConditionWapperBean;
import com.syteno.stencil.event.EventSender;

public class ConditionCreatePresenter extends ConditionListPresenter {

    public ConditionCreatePresenter(Activity activity, IConditionListView iConditionListView) {
        super(activity, iConditionListView);
    }

    @Override
    public void refresh() {
        ((SceneConditionListModel) conditionModel).loadConditionList();
    }

    @Override
    protected void onActionChanged() {
        ConditionParams actionData = buildConditionParams();
        // With no parameters, nothing is posted.
        if (actionData == null) return;

        SceneDeviceConditionWapperBean conditionWapperBean = new SceneDeviceConditionWapperBean();
        SceneDeviceConditionBean bean = new SceneDeviceConditionBean();
        // Title and subtitle are crossed here: the unit becomes the bean's title and the parameter
        // title becomes its subtitle.
        bean.setTitle(actionData.getUnit());
        bean.setSubTitle(actionData.getTitle());
        bean.setIconUrl(actionData.getIconUrl());
        conditionWapperBean.setDeviceTaskBean(bean);
        // The factory starts from an empty place and an empty enum rule. The entity, expression,
        // icon, name, type and extra info are then overwritten from the parameters.
        SceneCondition condition = SceneCondition.createWeatherCondition(new PlaceFacadeBean(), actionData.getDpIds(), EnumRule.newInstance("", ""));
        condition.setEntityId(actionData.getSubTitle());
        condition.setExpr(actionData.getDataList());
        condition.setIconUrl(actionData.getIconUrl());
        condition.setEntityName(actionData.getUnit());
        condition.setEntityType(actionData.getEntityType());
        condition.setExtraInfo(actionData.getExtraInfo());
        conditionWapperBean.setConditionReqBean(condition);

        // The wrapper carries no tempId, so the receiver treats it as a new entry rather than a
        // replacement.
        EventSender.addSceneTaskAction(conditionWapperBean);
    }
}
