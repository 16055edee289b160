/*
 * Fetches a list of cover entries through a model and hands the outcome to the view. loadData asks
 * the model to request the list, and the model replies through the shared handler. handleMessage
 * then sends a success Result's list to updateData, or a failure Result's error text to getBgFail.
 * onDestroy releases the model before the base presenter.
 */
package unnamed;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.scene.house.model.ICoverSettingModel;
import com.tuya.smart.scene.house.view.ICoverSettingView;

import java.util.List;

/**
 * 封面设置
 */
public class CoverSettingPresenter extends BasePresenter {
    private ICoverSettingView view;
    private ICoverSettingModel model;

    public CoverSettingPresenter(Context context, ICoverSettingView view) {
        model = new CoverSettingModel(context, mHandler);
        this.view = view;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                Result result = (Result) msg.obj;
                List backgroundBeans = (List) result.getObj();
                view.updateData(backgroundBeans);
                break;
            case 2:
                Result errorRes = (Result) msg.obj;
                view.getBgFail(errorRes.error);
                break;
        }
        return super.handleMessage(msg);
    }

    public void loadData() {
        model.requestCoverList();
    }

    @Override
    public void onDestroy() {
        model.onDestroy();
        super.onDestroy();
    }
}
