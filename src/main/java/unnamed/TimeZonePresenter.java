/*
 * Loads the time-zone list and changes the chosen zone through a TimeZoneModel that reports back
 * as messages on mHandler. handleMessage shows codes 1 and 3 as an error toast and passes the
 * model's data to the view for codes 2 and 4; every message then goes on to the base class.
 */
package unnamed;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.personal.base.model.ITimeZoneInter;

/**
 * 时区列表
 */
public class TimeZonePresenter extends BasePresenter {
    private final String tag = "TimeZonePresenter";
    private ITimeZoneInter.ITimeZoneView view;
    private ITimeZoneInter.ITimeZoneModel model;
    private Context context;

    public TimeZonePresenter(Context context, ITimeZoneInter.ITimeZoneView view) {
        this.context = context;
        this.view = view;
        this.model = new TimeZoneModel(context, mHandler);
    }

    public void requestTimeZones() {
        model.requestTimeZones();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                Result result1= (Result) msg.obj;
                // The toast joins error and code with "--", e.g. error "x" with code "y" shows
                // "x--y".
                ToastUtil.showErrorToast(context, result1.error + "--" + result1.errorCode);
                break;
            case 2:
                view.updateItemList(model.getTimeZones());
                break;
            case 3:
                Result result = (Result) msg.obj;
                ToastUtil.showErrorToast(context, result.error + "--" + result.errorCode);
                break;
            case 4:
                // Code 4 hands the model's current zone to the view as the result of an update.
                view.updateTimeZoneSuccess(model.getCurrentTimeZone());
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    public void chooseTimeZone(String timezoneId) {
        model.updateTimeZone(timezoneId);
    }
}
