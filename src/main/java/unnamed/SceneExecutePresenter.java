/*
 * Drives a scene-execution screen. The constructor builds a model for the given scene, starts
 * execution at once and schedules message 910 ten seconds later. Model progress arrives on the
 * shared handler as 909 and 911, and each of these refreshes the task list. Message 910 refreshes
 * the list only if the model still reports the scene executable.
 */
package unnamed;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.scene.base.model.ISceneExecuteModel;
import com.tuya.smart.scene.base.view.ISceneExecuteView;
import com.tuya.smart.scene.house.bean.SceneTaskWrapper;
import com.tuya.smart.scene.house.bean.SmartSceneBean;

import java.util.List;

/**
 * 场景执行
 */
public class SceneExecutePresenter extends BasePresenter {

    private ISceneExecuteView view;
    private ISceneExecuteModel model;
    private Context context;

    public SceneExecutePresenter(Context context, ISceneExecuteView view, SmartSceneBean sceneBean ) {
        this.view = view;
        this.context = context;
        // The model posts to mHandler, so it must exist before execute runs and the delayed 910 is
        // queued.
        model = new SceneExecuteModel(context, mHandler, sceneBean);
        model.execute(sceneBean);
        mHandler.sendEmptyMessageDelayed(910, 10 * 1000);
    }

    public void updateLayout() {
        List<SceneTaskWrapper> data = model.getTaskWrappers();
        int size = data.size();
        // Visible rows are the task count plus one, capped at four. Two tasks give 3 rows, a 168
        // dp list and a 248 dp container; five tasks give 4 rows, 224 dp and 304 dp.
        if (size < 4) {
            size += 1;
        } else {
            size = 4;
        }

        int realHeight = size * 56;
        int containHeight = realHeight + 80;
        view.resetContentLayoutHeight(DensityUtil3.dip2px(context, containHeight), DensityUtil3.dip2px(context, realHeight));
        view.updateSceneName(model.getSceneId());
        view.updateSceneTaskList(data);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 909:
                view.updateSceneTaskList(model.getTaskWrappers());
                break;
            case 911:
                view.updateSceneTaskList(model.getTaskWrappers());
                break;
            case 910:
                if (model.isExecutable()) {
                    view.updateSceneTaskList(model.getTaskWrappers());
                }
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        // Removing the pending 910 keeps it from reaching the view after teardown.
        mHandler.removeMessages(910);
        ((BaseModel) model).onDestroy();
        super.onDestroy();
    }
}
