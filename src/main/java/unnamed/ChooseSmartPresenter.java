/*
 * Presenter for choosing existing scenes as tasks of another scene. It receives scene lists as
 * DataResultEvent on the main thread and shows them in the view. submitScenes turns each chosen
 * scene into a wrapped task with display data. It then either posts all of them as one event or
 * hands them over one by one, and finally closes the screen. The presenter registers on the SDK
 * event bus in the constructor and unregisters in onDestroy.
 */
package unnamed;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.house.bean.SmartSceneBean;
import com.tuya.smart.scene.house.event.UpdateEvent;
import com.tuya.smart.scene.house.view.IChooseSmartView;
import com.tuya.smart.sdk.TuyaSdk;
import com.syteno.stencil.bean.SceneDeviceTaskBean;
import com.syteno.stencil.bean.SceneDeviceTaskWapperBean;
import com.syteno.stencil.event.EventSender;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChooseSmartPresenter extends BasePresenter implements UpdateEvent {
    private Context context;
    private IChooseSmartView view;

    public ChooseSmartPresenter(Context context, IChooseSmartView view) {
        this.context = context;
        this.view = view;
        TuyaSdk.getEventBus().register(this);
    }

    /**
     * The scene type is posted as a SceneTypeEvent for any subscriber on the SDK bus.
     */
    public void postSceneType(int sceneType){
        TuyaSdk.getEventBus().post(new SceneTypeEvent(sceneType));
    }

    @Override
    public boolean handleMessage(Message msg) {
        return super.handleMessage(msg);
    }

    @Override
    public void onEventMainThread(DataResultEvent dataEvent) {
        int code = dataEvent.getCode();
        // Code 2002 reads the "manual" list and code 2003 reads the "smart" list; any other code
        // is ignored.
        if (code == 2002) {
            List<SmartSceneBean> sceneBeanList = (List<SmartSceneBean>) dataEvent.getData().get("manual");
            view.updateData(sceneBeanList);
        } else if (code == 2003) {
            List<SmartSceneBean> sceneBeanList = (List<SmartSceneBean>) dataEvent.getData().get("smart");
            view.updateData(sceneBeanList);
        }
    }

    //是否需要事件通知
    public void submitScenes(List<SmartSceneBean> dataList, boolean isPost, int sceneType) {
        // One wrapper is built for each scene, in the order of dataList.
        List<SceneDeviceTaskWapperBean> dataTaskList = new ArrayList<>();
        for (SmartSceneBean info : dataList) {
            SceneDeviceTaskWapperBean sceneTaskWapperBean = new SceneDeviceTaskWapperBean();
            SceneDeviceTaskBean sceneDeviceTaskBean = new SceneDeviceTaskBean();
            sceneDeviceTaskBean.setIconUrl(info.getBackground());
            sceneDeviceTaskBean.setTitle(info.getName());
            // A scene with null or empty conditions is shown as a plain scene, and any other scene
            // is shown as an automation.
            if (info.getConditions() == null || info.getConditions().size() == 0) {
                sceneDeviceTaskBean.setSubTitle(context.getString(R.string.ty_scene));
            } else {
                sceneDeviceTaskBean.setSubTitle(context.getString(R.string.ty_automatic));
            }
            sceneTaskWapperBean.setDeviceTaskBean(sceneDeviceTaskBean);
            Map<String, Object> expr = new HashMap<>();
            // The task expression holds one entry, "-1" mapped to "-1", keyed to the scene id, not
            // to a device data point.
            expr.put("-1", "-1");
            SceneTask task = TuyaHomeSdk.getSceneManagerInstance().createDpTask(info.getId(), expr);
            task.setExecutorProperty(null);
            task.setDevIcon(info.getBackground());
            task.setEntityId(info.getId());
            task.setEntityName(info.getName());

            // The executor follows the scene kind. An enabled automation gets "ruleEnable" and a
            // touch status, a disabled one gets "ruleDisable", and a scene without conditions gets
            // "ruleTrigger".
            if (info.getConditions() != null && info.getConditions().size() > 0) {
                task.setActionExecutor(info.isEnabled() ? "ruleEnable" : "ruleDisable");
                sceneDeviceTaskBean.setStatus(info.isEnabled() ? context.getString(R.string.ty_touch) : context.getString(R.string.ty_disable));
            } else {
                task.setActionExecutor("ruleTrigger");
                sceneDeviceTaskBean.setStatus(context.getString(R.string.ty_exe));
            }

            sceneTaskWapperBean.setTask(task);
            dataTaskList.add(sceneTaskWapperBean);
            // When isPost is false, each wrapper is handed to EventSender as soon as it is built.
            // When it is true, all wrappers go out after the loop in one SceneWrapperHolder
            // together with sceneType.
            if (!isPost) {
                EventSender.addSceneTaskAction(sceneTaskWapperBean);
            }
        }
        if (isPost) {
            TuyaSdk.getEventBus().post(new SceneWrapperHolder(dataTaskList, sceneType));
        }
        // The default event and the finish always happen, in both modes, even for an empty
        // dataList.
        EventPoster.postDefaultEvent();

        view.finishActivity();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // This undoes the registration made in the constructor.
        TuyaSdk.getEventBus().unregister(this);
    }
}
