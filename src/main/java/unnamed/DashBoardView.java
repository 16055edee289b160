/*
 * Builds and drives the home-screen dashboard card. The card has a header showing either a
 * greeting with a prompt to set the home location or the current weather, plus a list of at most
 * three device readings. createView inflates the layout, binds the views, creates the presenter
 * and draws any cached readings. Later, refreshHomeInfo chooses between the greeting and live data
 * depending on whether the current home has coordinates, and the presenter answers through the
 * IDashBoardView methods. The card stays hidden until both weather and readings have loaded,
 * tracked by two flags that each update and error call rechecks.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.dashboard.R;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.dashboard.adapter.DashBoardRcyAdapter;
import com.tuya.smart.dashboard.adapter.FlowLayoutManager;
import com.tuya.smart.dashboard.adapter.SpaceItemDecoration;
import com.tuya.smart.dashboard.bean.DashBoardBean;
import com.tuya.smart.dashboard.bean.WeatherBean;
import com.tuya.smart.dashboard.view.IDashBoardView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.utils.DialogUtil;
import com.syteno.stencil.bean.home.HomeTipBean;
import com.syteno.stencil.manager.FamilyManager;

import java.util.ArrayList;
import java.util.List;

public class DashBoardView implements View.OnClickListener, IDashBoardView {

    private RelativeLayout homeLocationLayout;

    private TextView welcomeText;

    private TextView setLocationText;

    private RecyclerView deviceRecycler;

    private RelativeLayout recyclerLayout;

    private View rootView;

    private final Activity activity;

    private DashBoardPresenter presenter;

    private SimpleDraweeView dayNightImage;

    private DashBoardRcyAdapter adapter;

    /**
     * Backing list handed to the adapter; it is created in initViews, so updateDashboardView must
     * not run before that.
     */
    private ArrayList<DashBoardBean> dashboardBeans = null;

    private RelativeLayout dashboardLayout;

    /**
     * True while the weather header and readings list are shown; it decides whether a click opens
     * device details or location settings.
     */
    private boolean inDetailMode = false;

    /**
     * The card is shown only when both flags are true; the error callbacks reset them.
     */
    private boolean weatherLoaded = false;

    private boolean dashboardLoaded = false;

    public DashBoardView(Activity activity) {
        this.activity = activity;
    }

    /**
     * Order matters: initViews creates the list and adapter, the presenter must exist before
     * loadCache, and loadCache pushes cached readings straight into updateDashboardView.
     */
    public View createView(LayoutInflater inflater, ViewGroup container, boolean attachToRoot) {
        rootView = inflater.inflate(R.layout.homepage_layout_dashboard, container, attachToRoot);
        initViews();
        initPresenter();
        loadCache();
        return rootView;
    }

    private void loadCache() {
        presenter.loadCachedDashboard();
    }

    @Override
    public void updateDashboardView(ArrayList<DashBoardBean> beans) {

        // A null list leaves the current readings and both flags untouched.
        if (beans == null) {
            L.e("DashBoardManager","updateDashboardView  beans = null");
            return;
        }

        List<DashBoardBean> newBeans = new ArrayList<>();
        if (beans != null) {
            // Entries whose value is the placeholder "--" are dropped before counting.
            for (DashBoardBean dashBoardBean : beans) {
                if (!dashBoardBean.getValue().equals("--")) {
                    newBeans.add(dashBoardBean);
                }
            }
        }

        // The backing list is emptied before the empty check, so an all-placeholder result returns
        // here with the list empty, the adapter not refreshed and the flags unchanged.
        dashboardBeans.clear();
        if (newBeans.isEmpty()){
            return;
        }

        // at most three entries are shown
        if (newBeans.size() > 3) {
            // Clearing the subList view trims newBeans in place, so five remaining entries become
            // the first three.
            newBeans.subList(3,newBeans.size()).clear();
        }

        dashboardBeans.addAll(newBeans);
        adapter.updateData(dashboardBeans);
        // Set only after a non-empty update; together with weatherLoaded it decides whether the
        // card is shown.
        dashboardLoaded = true;

        L.i("DashBoardManager","更新dashboard："+"GET_WEATHER_OK："+weatherLoaded + "   GET_DASHBOARD_OK："+dashboardLoaded);
        if (weatherLoaded && dashboardLoaded){
            ViewVisibilityUtils.show(dashboardLayout);
        } else {
            ViewVisibilityUtils.hide(dashboardLayout);
        }
    }

    private void initPresenter() {
        presenter = new DashBoardPresenter(activity, this);
    }

    private void initViews() {
        homeLocationLayout = ((RelativeLayout) rootView.findViewById(R.id.rl_set_home_location));
        dashboardLayout = ((RelativeLayout) rootView.findViewById(R.id.fl_dashboard));
        dashboardLayout.setOnClickListener(this);
        //加载完数据前隐藏dashboard
        dashboardLayout.setVisibility(View.GONE);
        welcomeText = ((TextView) rootView.findViewById(R.id.tv_welcom));
        setLocationText = ((TextView) rootView.findViewById(R.id.tv_set_home_location));
        setLocationText.setOnClickListener(this);
        deviceRecycler = ((RecyclerView) rootView.findViewById(R.id.rv_deviceinfo_dashboard));
        recyclerLayout = ((RelativeLayout) rootView.findViewById(R.id.rl_recycler));
        // Flow layout with scrolling off and 30dp spacing between items; tapping any item opens
        // device details.
        FlowLayoutManager mgr = new FlowLayoutManager();
        mgr.setScrollEnabled(false);
        deviceRecycler.setLayoutManager(mgr);
        deviceRecycler.addItemDecoration(new SpaceItemDecoration(DensityUtil3.dpToPx(activity, 30.0F)));
        dashboardBeans = new ArrayList<>();
        adapter = new DashBoardRcyAdapter(activity);
        adapter.setOnRecyclerViewListener(new DashBoardRcyAdapter.OnRecyclerViewListener() {
            @Override
            public void onItemClick(View view, int position) {
                presenter.gotoDeviceDetails();
            }
        });
        deviceRecycler.setAdapter(adapter);
        dayNightImage = ((SimpleDraweeView) rootView.findViewById(R.id.iv_day_night));
    }

    public void destroy() {
        presenter.onDestroy();
    }

    /**
     * Used when the home has no coordinates. It leaves detail mode, sets the sun or night image,
     * fills fixed welcome and set-location texts at 26dp with an arrow on the right, and makes the
     * card visible without checking the load flags. Only the image id is read from tipBean.
     */
    @Override
    public void showHomeTip(HomeTipBean tipBean) {
        setRecyclerVisible(true);
        dayNightImage.setImageResource(tipBean.getImageId());
        welcomeText.setText(R.string.dashboard_welcome_home);
        setLocationText.setText(R.string.dashboard_not_have_location);
        welcomeText.setVisibility(View.VISIBLE);
        setLocationText.setVisibility(View.VISIBLE);
        welcomeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,26);
        // Activity.getDrawable exists from API 21 onward; older versions use the Resources lookup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setLocationText.setCompoundDrawablesWithIntrinsicBounds(
                    null,null,activity.getDrawable(R.drawable.homepage_dashboard_arrow),null);
        } else {
            setLocationText.setCompoundDrawablesWithIntrinsicBounds(
                    null,null,activity.getResources().getDrawable(R.drawable.homepage_dashboard_arrow),null);
        }
        setLocationText.setVisibility(View.VISIBLE);
        dashboardLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateWeather(WeatherBean bean) {
        if (bean == null) {
         return;
        }
        setRecyclerVisible(false);
        welcomeText.setText(bean.getCondition());
        welcomeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,32);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setLocationText.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        } else {
            setLocationText.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
        }
        setLocationText.setVisibility(View.GONE);
        dayNightImage.setImageURI(bean.getIconUrl());
        weatherLoaded = true;
        L.i("DashBoardManager","更新天气信息："+"GET_WEATHER_OK："+weatherLoaded + "   GET_DASHBOARD_OK："+dashboardLoaded);
        // Same gate as in updateDashboardView, so whichever of the two results arrives last
        // reveals the card.
        if (weatherLoaded && dashboardLoaded){
            ViewVisibilityUtils.show(dashboardLayout);
        } else {
            ViewVisibilityUtils.hide(dashboardLayout);
        }
    }

    /**
     * 天气获取失败
     */
    @Override
    public void onWeatherError() {
        // Clearing the flag keeps the card hidden until a later weather success; the layout is
        // hidden only if it has been bound.
        weatherLoaded = false;
        if (dashboardLayout != null)
        ViewVisibilityUtils.hide(dashboardLayout);
    }

    @Override
    public void onDashboardError() {
        // Same as onWeatherError, but for the readings flag.
        dashboardLoaded = false;
        if (dashboardLayout != null)
        ViewVisibilityUtils.hide(dashboardLayout);
    }

    /**
     * gid, type and options are passed unchanged to the dashboard request.
     */
    public void refreshHomeInfo(long gid, int type,JSONObject options) {
        checkoutHomeInfo(gid, type,options);
    }

    /**
     * Nothing happens when no current home is set (id 0). The home's cached HomeBean is used when
     * present; otherwise the home details are fetched and the same decision runs in the callback.
     */
    private void checkoutHomeInfo(final long gid, final int type,final JSONObject options) {
        long homeId = FamilyManager.getInstance().getCurrentHomeId();
        if (homeId == 0L) {
            return;
        }
        HomeBean homeBean = TuyaHomeSdk.newHomeInstance(homeId).getHomeBean();
        if (homeBean != null) {
            L.i("DashBoardManager","cache  checkoutHomeInfo homebean name:" + homeBean.getName() + " location  :" + homeBean.getLat() + " " + homeBean.getLon());
            // A latitude or longitude of exactly 0 counts as no location, so the greeting is
            // shown; otherwise readings and weather are both requested, and each reports back on
            // its own.
            if (homeBean.getLon() == 0 || homeBean.getLat() == 0) {
                presenter.showGreeting();
            } else {
                presenter.loadDeviceDetails(gid, type,options);
                presenter.loadWeather(homeBean.getLon(), homeBean.getLat());
            }
        } else {
            TuyaHomeSdk.newHomeInstance(homeId).getHomeDetail(new ITuyaHomeResultCallback() {
                @Override
                public void onSuccess(HomeBean homeBean) {
                    L.i("DashBoardManager","checkoutHomeInfo homebean name:" + homeBean.getName() + " location  :" + homeBean.getLat() + " " + homeBean.getLon());
                    if (homeBean.getLon() == 0 || homeBean.getLat() == 0) {
                        presenter.showGreeting();
                    } else {
                        presenter.loadDeviceDetails(gid, type,options);
                        presenter.loadWeather(homeBean.getLon(), homeBean.getLat());
                    }
                }

                @Override
                public void onError(String errorCode, String errorMsg) {
                    // A failed fetch is only logged, and the card keeps whatever state it had.
                    L.e("DashBoardManager",errorCode);
                }
            });
        }
    }

    /**
     * true hides the readings layout and clears inDetailMode; false shows the layout and sets
     * inDetailMode.
     */
    private void setRecyclerVisible(boolean isShow) {
        if (isShow) {
            ViewVisibilityUtils.hide(recyclerLayout);
            inDetailMode = false;
        } else {
            ViewVisibilityUtils.show(recyclerLayout);
            inDetailMode = true;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the card itself is acted on; the location text also uses this listener but falls
        // through here.
        if (v.getId() == R.id.fl_dashboard) {
                if (!inDetailMode) {
                    // Outside detail mode, the card leads to the home location settings, which
                    // only admins may open; other members get a tip dialog.
                    long homeId = FamilyManager.getInstance().getCurrentHomeId();
                    if (homeId == 0L) {
                        return;
                    }

                    boolean isAdmin = FamilyManager.getInstance().getTuyaHome().getHomeBean().isAdmin();
                    if (!isAdmin) {
                        String cancelStr = activity.getResources().getString(R.string.ty_member_not_operate);
                        String enterStr = activity.getResources().getString(R.string.ty_contact_manager);
                        String contentStr = activity.getResources().getString(R.string.ty_smart_scene_pop_know);
                        DialogUtil.showTipDialog(activity, cancelStr, enterStr);
                        return;
                    }

                    HomeBean homeBean = TuyaHomeSdk.newHomeInstance(homeId).getHomeBean();
                    // Routes to the family location setting page with the home's name and id.
                    FamilyLocationRoute route = new FamilyLocationRoute(activity, "family_location_setting");
                    Bundle bundle = new Bundle();
                    bundle.putString("familyName", homeBean.getName());
                    bundle.putLong("homeId", homeId);
                    route.setParams(bundle);
                    UrlRouter.open(route);
                } else {
                    // In detail mode, the card opens device details.
                    presenter.gotoDeviceDetails();
                }
        }
    }
}
