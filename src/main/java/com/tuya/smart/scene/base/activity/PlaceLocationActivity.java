/*
 * Lets the user pick a place on a Google map. On its first onMapReady the camera moves to the
 * device's last known location, and the place at the map centre is looked up. After that, each
 * time the camera stops, the presenter queries the place at the centre 500 ms later. While the
 * camera moves, the city label shows a "getting location" text. The toolbar's next item tells the
 * presenter to choose the place and then goes back.
 */
package com.tuya.smart.scene.base.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.view.IPlaceLocationView;
import com.tuya.smart.sdk.TuyaSdk;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.bean.location.LocationBean;
import com.syteno.stencil.location.TuyaLocationManager;

import unnamed.PlaceLocationPresenter;

public class PlaceLocationActivity extends BaseActivity implements Handler.Callback
        , OnMapReadyCallback, IPlaceLocationView {
    private SupportMapFragment mapFragment;
    private TextView tvCityName;
    private FrameLayout flCityName;
    private GoogleMap mGmap;
    private LatLng localPosition;
    private Handler mHandler;
    protected PlaceLocationPresenter mPresenter;
    private static final String TAG = "PlaceLocationActivity";

    /**
     * Makes onMapReady position the camera only the first time it runs.
     */
    private boolean isFirstIn ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_place_location);

        initView();
        initMenu();
        initPresenter();
        // Runs on the main looper and is used only to delay place queries. Its callback returns
        // false, so it handles no messages itself.
        mHandler = new Handler(Looper.getMainLooper(), this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes localPosition on every resume. When the manager has no location, the earlier
        // value is kept, and it may still be null.
        getLocation();
    }

    @Override
    protected void onDestroy() {
        // Removes queued place queries so none of them reach the presenter after destroy.
        mHandler.removeCallbacksAndMessages(null);
        mPresenter.onDestroy();
        super.onDestroy();
    }

    protected void initView() {
        isFirstIn = true;

        flCityName = (FrameLayout) findViewById(R.id.fl_city_name);
        flCityName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        tvCityName = (TextView) findViewById(R.id.tv_location_name);
        mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map_place_location);
        // onMapReady runs later, once the map is available.
        mapFragment.getMapAsync(this);

    }

    protected void initMenu() {
        initToolbar();
        setDisplayHomeAsUpEnabled();
        setMenu(R.menu.toolbar_scene_next, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The place is chosen before the activity goes back.
                mPresenter.choosePlace();
                PlaceLocationActivity.this.onBackPressed();
                return true;
            }
        });
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    protected void initPresenter() {
        mPresenter = new PlaceLocationPresenter(this, this);
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    public void getLocation() {
        LocationBean locationBean = TuyaLocationManager.getInstance(PlaceLocationActivity.this).getLocation();
        if (locationBean != null) {
            // Stored for onMapReady, which passes it to moveCamera on the first call.
            localPosition = new LatLng(locationBean.getLat(), locationBean.getLon());
        }
    }


    @Override
    public void updateCityName(String cityName, int colorID) {
        tvCityName.setText(cityName);
        // Takes a resolved color value, not a resource id. The camera-move listener passes
        // getColor's result.
        tvCityName.setTextColor(colorID);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGmap = googleMap;
        if (isFirstIn) {
            mPresenter.moveCamera(mGmap, localPosition);
            // Looks up the place at the camera target right after the initial move.
            mPresenter.locateLatLng(mGmap.getCameraPosition().target);
            isFirstIn = false;
        }
        // Hides the map toolbar.
        mGmap.getUiSettings().setMapToolbarEnabled(false);
        // 当地图停止移动结束后，进行query操作
        mGmap.setOnCameraIdleListener(new GoogleMap.OnCameraIdleListener() {
            @Override
            public void onCameraIdle() {
                // Each idle event posts a new query and does not cancel earlier ones. The camera
                // target is read when the query runs, not when it is posted.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPresenter.queryPlace(mGmap.getCameraPosition().target, TuyaSdk.getApplication());
                    }
                }, 500);
            }
        });

        mGmap.setOnCameraMoveListener(new GoogleMap.OnCameraMoveListener() {
            @Override
            public void onCameraMove() {
                // Shows the "getting location" text in gray until the next query updates the
                // label.
                updateCityName(getResources().getString(R.string.getting_location), getResources().getColor(R.color.gray_99));
            }
        });

    }
}
