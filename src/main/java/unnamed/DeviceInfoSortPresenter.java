/*
 * Drives the screen where dashboard entries are listed and reordered. It owns sort, details and
 * weather models that all post to this presenter's handler, and turns their result codes into view
 * updates. A saved order is not pushed to this view; it is rebroadcast on the SDK event bus as a
 * DashBoardEvent so the home dashboard can redraw. Bus registration lasts from construction until
 * onDestroy.
 */
package unnamed;

import android.content.Context;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.dashboard.bean.DashBoardBean;
import com.tuya.smart.dashboard.bean.WeatherBean;
import com.tuya.smart.dashboard.event.UpdateEvent;
import com.tuya.smart.dashboard.model.IGetDeviceDetailsModel;
import com.tuya.smart.dashboard.view.IDeviceInfoSortView;
import com.tuya.smart.sdk.TuyaSdk;

import java.util.ArrayList;

public class DeviceInfoSortPresenter extends BasePresenter implements UpdateEvent {

    private DashBoardSortModel sortModel;

    private IGetDeviceDetailsModel detailsModel;

    private WeatherModel weatherModel;

    private IDeviceInfoSortView view;

    public DeviceInfoSortPresenter(Context context, IDeviceInfoSortView view) {
        sortModel = new DashBoardSortModel(context, mHandler);
        detailsModel = new DeviceDetailsModel(context, mHandler);
        this.view = view;
        TuyaSdk.getEventBus().register(this);
        weatherModel = new WeatherModel(context, mHandler);
    }

    @Override
    public boolean handleMessage(Message msg) {
        final int what = msg.what;
        // Handled codes return true without calling the base handler, while unknown codes go to
        // it; 1501 (failed sort) and 2 (failed weather) are ignored.
        switch (what) {
            case 101:
                try {
                    // A parse failure is only printed, which leaves the view's list as it was.
                    ArrayList<DashBoardBean> beans = (ArrayList<DashBoardBean>) JSON.parseArray(((Result) msg.obj).getObj().toString(), DashBoardBean.class);
                    view.updateData(beans);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 201:
                // A failed fetch shows an empty list.
                view.updateData(new ArrayList<DashBoardBean>());
                break;
            case 1500:
                try {
                    // Code 1500 carries the submitted order as JSON; it is parsed back and posted
                    // as type 1003, which DashBoardPresenter.onEventMainThread uses to redraw.
                    ArrayList<DashBoardBean> beans = (ArrayList<DashBoardBean>) JSON.parseArray(((Result) msg.obj).getObj().toString(), DashBoardBean.class);
                    TuyaSdk.getEventBus().post(new DashBoardEvent(1003, beans));

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1501:
                break;
            case 1:
                view.updateWeatherView(((WeatherBean) ((Result) msg.obj).getObj()));
                break;
            case 2:
                break;
            default:
                return super.handleMessage(msg);
        }

        return true;
    }

    public void loadDeviceDetails(long gid, int type,JSONObject options) {
        detailsModel.requestDeviceDetails(gid, type,options);
    }

    public void sortDevices(ArrayList<DashBoardBean> beans) {
        sortModel.sortDevices(beans);
    }

    @Override
    public void onDestroy() {
        TuyaSdk.getEventBus().unregister(this);
        sortModel.onDestroy();
        detailsModel.onDestroy();
        weatherModel.onDestroy();
        super.onDestroy();
    }

    /**
     * Required by UpdateEvent; this screen takes no action on dashboard events, including the ones
     * it posts itself.
     */
    @Override
    public void onEventMainThread(DashBoardEvent event) {

    }

    public void loadWeather(double lon, double lat) {
        weatherModel.requestWeather(lon, lat);
    }
}
