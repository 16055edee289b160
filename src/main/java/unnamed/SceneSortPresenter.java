/*
 * Saves scene order and deletes scenes through a model, and receives scene lists over the SDK
 * event bus. The constructor registers on the bus and onDestroy unregisters, so an instance keeps
 * receiving events until it is destroyed. Model outcomes arrive as handler messages. A saved sort
 * closes the screen, and a deletion shows a toast and removes the item; both success paths send a
 * UI update request. Failures show a toast with a fixed string or with the Result's error text.
 */
package unnamed;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.house.bean.SmartSceneBean;
import com.tuya.smart.scene.house.event.UpdateEvent;
import com.tuya.smart.scene.house.model.ISceneSortModel;
import com.tuya.smart.scene.house.view.ISceneSortView;
import com.tuya.smart.sdk.TuyaSdk;
import com.syteno.stencil.event.EventSender;

import java.util.List;

/**
 * 场景排序
 */
public class SceneSortPresenter extends BasePresenter implements UpdateEvent {

    private ISceneSortView view;
    private ISceneSortModel model;

    public SceneSortPresenter(Context context, ISceneSortView view) {
        // The model posts its outcomes to mHandler, and handleMessage consumes them.
        model = new SceneManageModel(context, mHandler);
        this.view = view;
        TuyaSdk.getEventBus().register(this);
    }

    /**
     * 保存排序
     *
     * @param smartSceneBeanList 场景排序
     */
    public void saveSort(List<SmartSceneBean> smartSceneBeanList) {
        model.sortScenes(smartSceneBeanList);
    }

    /**
     * 删除场景
     *
     * @param smartSceneBean 场景bean
     */
    public void deleteScene(SmartSceneBean smartSceneBean) {
        model.deleteScene(smartSceneBean);
    }

    /**
     * 发送事件：场景种类
     *
     * @param sceneType 场景种类
     */
    public void postSortEvent(int sceneType) {
        // Broadcasts the chosen scene type to every subscriber on the same bus.
        TuyaSdk.getEventBus().post(new SceneTypeEvent(sceneType));
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1500:
                view.finishActivity();
                EventSender.sendUIUpdateRequest();
                break;
            case 1501:
                view.showToast(R.string.ty_sort_fail);
                break;
            case 1502:
                view.showToast(R.string.ty_del_scene_succ);
                view.removeSuc();
                EventSender.sendUIUpdateRequest();
                break;
            case 1503:
                Result result = (Result) msg.obj;
                view.showToast(result.error);
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        TuyaSdk.getEventBus().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onEventMainThread(DataResultEvent dataResultEvent) {
        int type = dataResultEvent.getCode();
        // Code 2002 selects the manual list and code 2003 the smart list from the event data;
        // other codes are ignored.
        switch (type) {
            case 2002:
                List manualSceneBeans = (List) dataResultEvent.getData().get("manual");
                view.updateData(manualSceneBeans);
                break;
            case 2003:
                List smartSceneBeans = (List) dataResultEvent.getData().get("smart");
                view.updateData(smartSceneBeans);
                break;
        }
    }
}
