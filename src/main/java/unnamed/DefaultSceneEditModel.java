/*
 * Supplies the base scene-edit model with empty starting data. It gives fresh empty lists of
 * condition and task wrappers, and a new scene bean whose condition list, action list and
 * preconditions object are already set to empty values rather than left unset. No scene map is
 * provided; null is returned for it.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.scene.house.bean.PreConditions;
import com.tuya.smart.scene.house.bean.SmartSceneBean;
import com.syteno.stencil.bean.SceneDeviceConditionWapperBean;
import com.syteno.stencil.bean.SceneDeviceTaskWapperBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DefaultSceneEditModel extends BaseSceneModel {
    public DefaultSceneEditModel(Context context, SafeHandler mHandler) {
        super(context, mHandler);
    }

    @Override
    protected List<SceneDeviceConditionWapperBean> createConditionWrappers() {
        return new ArrayList<SceneDeviceConditionWapperBean>();
    }

    @Override
    protected List<SceneDeviceTaskWapperBean> createTaskWrappers() {
        return new ArrayList<SceneDeviceTaskWapperBean>();
    }

    @Override
    protected SmartSceneBean createSceneBean() {
        SmartSceneBean bean = new SmartSceneBean();
        bean.setConditions(new ArrayList<>());
        bean.setActions(new ArrayList<>());
        bean.setPreConditions(new PreConditions());
        return bean;
    }

    @Override
    protected Map<String, SmartSceneBean> createSceneBeanMap() {
        return null;
    }
}
