/*
 * Turns the choices made on a device's condition list into a new device scene condition and posts
 * it as an added task. refresh clears the model's conditions for devId. onActionChanged builds the
 * request from the inherited parameters, the SDK's device record and an empty rule list.
 */
package unnamed;

import android.app.Activity;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.condition.rule.Rule;
import com.tuya.smart.scene.base.view.IFuncListView;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.syteno.stencil.bean.SceneDeviceConditionWapperBean;
import com.syteno.stencil.event.EventSender;

import java.util.ArrayList;

public class DeviceFuncPresenter extends ConditionListPresenter2 {
    public DeviceFuncPresenter(Activity activity, IFuncListView iFunListView) {
        super(activity, iFunListView);
    }

    @Override
    public void refresh() {
        conditionModel.removeConditions(devId);
    }

    @Override
    protected void onActionChanged() {
        ConditionParams params = buildConditionParams();
        // Nothing is chosen, so nothing is posted.
        if (params == null) {
            return;
        }

        SceneDeviceConditionWapperBean wapperBean = new SceneDeviceConditionWapperBean();

        wapperBean.setDeviceTaskBean(buildDeviceBean(params.getTitle()));

        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        ArrayList<Rule> rule = new ArrayList<>();
        // The device record is dereferenced right after, so devId must name a device the SDK's
        // data cache knows.
        SceneCondition sceneCondition = SceneCondition.createDevCondition(deviceBean, params.getDpIds(), rule);
        sceneCondition.setIconUrl(deviceBean.getIconUrl());
        // The display text is the subtitle of the task bean built just above from the params
        // title, so the two stay in step.
        sceneCondition.setExprDisplay(wapperBean.getDeviceTaskBean().getSubTitle());
        sceneCondition.setExpr(params.getDataList());
        sceneCondition.setEntityType(params.getEntityType());
        if (params.getExtraInfo() != null) {
            sceneCondition.setExtraInfo(params.getExtraInfo());
        }
        if (params.getRawType() != null) {
            sceneCondition.setCondType(params.getRawType());
        }
        wapperBean.setConditionReqBean(sceneCondition);
        // Posted as an addition; the edit flow posts an update instead.
        EventSender.addSceneTaskAction(wapperBean);
    }

}
