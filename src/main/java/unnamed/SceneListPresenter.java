/*
 * Keeps a scene list screen in step with a scene list model and with event bus notifications. The
 * constructor registers on the SDK event bus and onDestroy unregisters, so events arrive only
 * between the two calls. Loads start through loadScenes, and results and failures come back as
 * handler messages that update the view. Family switches with a nonzero id, scene refresh events
 * and list modification events all trigger a reload.
 */
package unnamed;

import android.app.Activity;
import android.os.Message;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.bean.SceneMenuBean;
import com.tuya.smart.scene.house.bean.SmartSceneBean;
import com.tuya.smart.scene.base.model.ISceneListModel;
import com.tuya.smart.scene.base.view.ISceneListView;
import com.syteno.stencil.event.EventSender;
import com.syteno.stencil.event.FamilyShiftEvent;
import com.syteno.stencil.event.SceneListModifyEvent;
import com.syteno.stencil.event.SceneRefreshEvent;
import com.syteno.stencil.event.type.FamilyShiftModel;
import com.syteno.stencil.event.type.SceneListModifyEventModel;
import com.syteno.stencil.event.type.SceneRefreshModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 场景列表显示
 */
public class SceneListPresenter extends BasePresenter implements FamilyShiftEvent, SceneListModifyEvent, SceneRefreshEvent {

    private final Activity activity;
    protected ISceneListModel model;
    protected ISceneListView view;

    public SceneListPresenter(Activity activity, ISceneListView v) {
        super(activity);
        this.activity = activity;
        model = new SceneListModel(activity, mHandler);
        view = v;
        // Registration must be paired with the unregister in onDestroy, or the bus keeps
        // delivering events to this presenter.
        TuyaSmartSdk.getEventBus().register(this);
    }

    /**
     * Reloads without showing the loading indicator.
     */
    public void refresh() {
        loadScenes(false);
    }

    public void loadScenes(boolean showLoading) {
        model.loadSceneList();
        if (showLoading) {
            // The indicator is started after the request, and loadFinish in the 1235, 1234 and
            // 1239 handlers hides it.
            view.loadStart();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Code 20005 delivers background entries; a null list is replaced by an empty one so
            // the view never receives null.
            case 20005:
                Result result = (Result) msg.obj;
                ArrayList<String> infos = (ArrayList<String>) result.getObj();
                if (infos == null) {
                    infos = new ArrayList<>();
                }
                view.setBgs(infos);
                break;
            // Code 1238 reports a failure with its error text, and 1237 reports a successful
            // start.
            case 1238:
                result = (Result) msg.obj;
                view.showToast(result.getError());
                break;
            case 1237:
                view.showToast(R.string.ty_smart_scene_start_succ);
                break;
            // Code 1239 removes the given menu entry and ends loading.
            case 1239:
                view.removeScene((SceneMenuBean) msg.obj);
                view.loadFinish();
                break;
            // Code 1234 is a failed load: it ends loading, then shows the error.
            case 1234:
                view.loadFinish();
                result = (Result) msg.obj;
                view.showToast(result.getError());
                break;
            case 20003:
                // The map must hold error, groupPosition and position. Both positions are unboxed
                // to int, so a missing position key throws NullPointerException.
                Map<String, Object> map = (Map<String, Object>) ((Result) msg.obj).getObj();

                if (map != null) {
                    String errorMsg = (String) map.get("error");
                    int groupPosition = (int) map.get("groupPosition");
                    int sceneOfPostion = (int) map.get("position");
                    view.updateFail(groupPosition, sceneOfPostion, errorMsg);
                }
                break;
            // Code 1235 delivers the scene list grouped by key, ends loading and broadcasts a list
            // update with a null payload.
            case 1235:
                result = (Result) msg.obj;
                Map<String, List<SmartSceneBean>> data = (Map<String, List<SmartSceneBean>>) result.getObj();
                view.updateSceneList(data);
                view.loadFinish();
                EventSender.sendUpdateSceneList(null);
                break;
            default:
                // Unrecognised codes are left to the base handler and return its result;
                // recognised codes return true without reaching it.
                return super.handleMessage(msg);
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering before the model is destroyed keeps events from reaching a destroyed
        // model.
        TuyaSmartSdk.getEventBus().unregister(this);
        model.onDestroy();
    }

    @Override
    public void onEvent(final SceneListModifyEventModel event) {
        // Reloads directly through the model, with the same effect as refresh.
        model.loadSceneList();
    }

    @Override
    public void onEventMainThread(final FamilyShiftModel event) {
        // A family id of 0 is ignored and causes no reload.
        if (event.getFamilyId() != 0) {
            refresh();
        }

    }

    @Override
    public void onEvent(SceneRefreshModel event) {
        refresh();
    }


}
