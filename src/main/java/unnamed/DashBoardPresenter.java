/*
 * Sits between the home dashboard view and two models, one for dashboard entries and one for
 * weather. Both models are built with this presenter's handler, so their results arrive in
 * handleMessage as numeric codes and become view calls. From construction until onDestroy it also
 * listens on the SDK event bus for reordered lists posted by the sort screen. It can redraw from
 * the last cached server response, or show a time-of-day greeting when the home has no location.
 */
package unnamed;

import android.app.Activity;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.dashboard.R;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.dashboard.activity.DeviceDetailsActivity;
import com.tuya.smart.dashboard.bean.DashBoardBean;
import com.tuya.smart.dashboard.bean.WeatherBean;
import com.tuya.smart.dashboard.event.UpdateEvent;
import com.tuya.smart.dashboard.view.IDashBoardView;
import com.tuya.smart.sdk.TuyaSdk;
import com.syteno.stencil.bean.home.HomeTipBean;
import com.syteno.stencil.utils.ActivityUtils;
import com.syteno.stencil.utils.PreferencesGlobalUtil;
import com.syteno.stencil.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Calendar;

public class DashBoardPresenter extends BasePresenter implements UpdateEvent {

    private final IDashBoardView view;

    private final Activity activity;

    private DeviceDetailsModel detailsModel;

    private WeatherModel weatherModel;

    public DashBoardPresenter(Activity activity, IDashBoardView view) {
        this.activity = activity;
        this.view = view;
        // The models post their results to mHandler, which routes them back to handleMessage
        // below.
        detailsModel = new DeviceDetailsModel(activity, mHandler);
        weatherModel = new WeatherModel(activity, mHandler);
        TuyaSdk.getEventBus().register(this);
    }

    public void gotoDeviceDetails() {
        ActivityUtils.gotoActivity(activity, DeviceDetailsActivity.class, 0,false);
    }


    /**
     * Codes 101 and 201 are dashboard success and failure from DeviceDetailsModel; codes 1 and 2
     * are weather success and failure from WeatherModel. The base handler is called for every
     * code, whether handled here or not.
     */
    @Override
    public boolean handleMessage(Message msg) {
        final int what = msg.what;
        switch (what) {
            case 101:
                try {
                    // The Result holds the raw response, which is turned into text and parsed
                    // again; any parse or cast failure is shown as a dashboard error.
                    ArrayList<DashBoardBean> beans = (ArrayList<DashBoardBean>) JSON.parseArray(((Result) msg.obj).getObj().toString(), DashBoardBean.class);
                    view.updateDashboardView(beans);

                } catch (Exception e) {
                    e.printStackTrace();
                    view.onDashboardError();
                }
                break;
            case 201:
                view.onDashboardError();
                break;
            case 1:
                view.updateWeather(((WeatherBean) ((Result) msg.obj).getObj()));
                break;
            case 2:
                view.onWeatherError();
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    public void loadDeviceDetails(long gid, int type,JSONObject options) {
        detailsModel.requestDeviceDetails(gid, type,options);
    }

    public void loadWeather(double lon, double lat) {
        weatherModel.requestWeather(lon, lat);
    }

    /**
     * The sun image is used from 08:00 to 19:59 and the night image otherwise, as decided by
     * DayTimeUtil.
     */
    public void showGreeting() {
        HomeTipBean tipBean = new HomeTipBean();
        String date = TimeUtil.getSystemFormatDateTime();
        tipBean.setTimeText(date);
        String greeting = TimeUtil.getHelloString(activity, Calendar.getInstance());
        tipBean.setGreetText(greeting);
        if (DayTimeUtil.isDaytime(activity)) {
            tipBean.setImageId(R.drawable.homepage_dashboard_sunlight);
        } else {
            tipBean.setImageId(R.drawable.homepage_dashboard_night);
        }
        view.showHomeTip(tipBean);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        detailsModel.onDestroy();
        weatherModel.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
    }

    @Override
    public void onEventMainThread(DashBoardEvent event) {
        if(event.getType() == 1003){
            view.updateDashboardView(event.getDashboardBeans());
        }
    }

    /**
     * Reads the response that DeviceDetailsModel stored after its last success; the view ignores a
     * null list.
     */
    public void loadCachedDashboard() {
        ArrayList<DashBoardBean> beans = null;
        String beanString = PreferencesGlobalUtil.getString("dashboardcache");
        beans = (ArrayList<DashBoardBean>) JSON.parseArray(beanString, DashBoardBean.class);
        view.updateDashboardView(beans);
    }
}
