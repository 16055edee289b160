/*
 * Lets the user choose a place by moving a map and returns the camera's target coordinates and
 * address parts to the calling screen. onCreate picks one of two stacks from the region check: an
 * AMap map with the AMap location client and AMap reverse geocoding, or a Google map with the
 * platform Geocoder run on a background executor. Both stacks follow the same cycle: moving the
 * camera hides the address label, and a settled camera starts a reverse lookup whose result fills
 * the shared mLat/mLng, province, city and address fields and shows the label. The confirm button
 * packs those fields into the result intent, and the location button recenters the map on the
 * device position.
 */
package com.tuya.smart.scene.house.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdate;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.tuya.smart.android.common.task.TuyaExecutor;
import com.tuya.smart.scene.R;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.bean.location.LocationBean;
import com.syteno.stencil.location.TuyaLocationManager;
import com.syteno.stencil.utils.ActivityUtils;
import com.syteno.stencil.utils.CountryUtils;

import java.io.IOException;
import java.util.List;

import unnamed.GoogleCameraUpdateFactory;
import unnamed.LanguageUtil;
import unnamed.ToastUtil;

/**
 * Serves as its own click handler, AMap location source and listener, AMap geocode listener and
 * Google map callback. Each callback only acts for the map stack chosen in onCreate.
 */
public class SceneMapActivity extends BaseActivity implements View.OnClickListener, AMapLocationListener, AMap.OnCameraChangeListener,
        LocationSource, GeocodeSearch.OnGeocodeSearchListener, GoogleMap.OnCameraIdleListener, GoogleMap.OnCameraMoveListener,
        OnMapReadyCallback {

    private static final String TAG = SceneMapActivity.class.getSimpleName();
    public static final String LAT = "lat";
    public static final String LNG = "lng";
    public static final String COUNTRY = "country";
    public static final String PROVINCE = "province";
    public static final String CITY = "city";
    public static final String ADDRESS = "address";
    public static final int MAP_RESULT_OK = 10001;
    private MapView mMapView;
    private AMap mMap;
    private LocationSource.OnLocationChangedListener mListener;
    /**
     * Shared by both map stacks so that only the first usable position moves the camera
     * automatically. Later location updates leave the user's panning alone.
     */
    private boolean isFirstIn = true;
    private boolean googleserviceFlag = true;
    private AMapLocationClient mlocationClient;
    private LatLng mLocalPosition;//本地移动到用户当前位置
    private AMapLocationClientOption mLocationOption;
    private RelativeLayout mRl_map;
    private Button mBtn_confirm;
    private Button mBtn_cancel;
    private View mFl_location;
    private TextView mTv_show_location;
    private GeocodeSearch mGeocodeSearch;
    private String mCountry = "";
    private String mProvince = "";
    private String mCity = "";
    private String mAddress;
    private double mLat;
    private double mLng;
    private GoogleMap mMap1;
    private LatLng mTarget;
    private Geocoder mGeocoder;
    private String mDistrict;
    private String mTownship;
    private String mNeighborhood;
    /**
     * Chooses the map stack: true uses the AMap path, false uses the Google path. It is fixed once
     * in onCreate.
     */
    private boolean isChina;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_scene_map);
        // Must be set before the branch below and before any click, because onClick reads it to
        // decide which map to recenter.
        isChina = !CountryUtils.isForeign();
        initView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The request is made only when neither fine nor coarse location is granted. Holding
            // either one skips the prompt.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                // Request code 10 is the value onRequestPermissionsResult matches.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 10);
            }
        }
        // Only the AMap view is kept in mMapView, so the lifecycle forwards further down reach
        // only the AMap path. The Google view is a local and gets no forwards.
        if (isChina) {
            mMapView = new MapView(SceneMapActivity.this);
            mRl_map.addView(mMapView);
            mMapView.onCreate(savedInstanceState);
            // Read before initMap, which uses this cached position to place the first camera.
            mLocationBean = TuyaLocationManager.getInstance(SceneMapActivity.this).getLocation();
            initMap();
            initGeo();
        } else {
            // Fills mLocalPosition from the cached location before the map exists, so onMapReady
            // can center on it.
            getLocation();
            com.google.android.gms.maps.MapView googleMapView = new com.google.android.gms.maps.MapView(this);
            mRl_map.addView(googleMapView);
            googleMapView.getMapAsync(this);
        }
        initData();
        initButtonMargin();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 10) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Only the first result, fine location, is checked. An empty result array, as from
                // a cancelled dialog, does nothing.
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    // If the rationale is no longer to be shown after a denial, only a toast is
                    // shown and the screen stays open. Otherwise the screen shows a different
                    // toast and closes.
                    if (!shouldShowRequestPermissionRationale(permissions[0])) {
                        ToastUtil.showToast(SceneMapActivity.this, R.string.ty_request_fail_to_open);
                    } else {
                        ToastUtil.showToast(SceneMapActivity.this, R.string.ty_request_location_permission_fail);
                        finish();
                    }
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    private void initData() {
        mBtn_confirm.setOnClickListener(this);
        mBtn_cancel.setOnClickListener(this);
        mFl_location.setOnClickListener(this);
    }

    private void initGeo() {
        mGeocodeSearch = new GeocodeSearch(SceneMapActivity.this);
        mGeocodeSearch.setOnGeocodeSearchListener(SceneMapActivity.this);
    }

    private void initView() {

        mRl_map = (RelativeLayout) findViewById(R.id.rl_map);
        mFl_location = findViewById(R.id.fl_location);
        mTv_show_location = (TextView) findViewById(R.id.tv_show_location);
        mBtn_confirm = (Button) findViewById(R.id.btn_confirm);
        mBtn_cancel = (Button) findViewById(R.id.btn_cancel);


    }

    private void initButtonMargin() {
        // Applied only above API 19. Each button's top margin grows by the status bar height, so
        // the buttons are pushed below it.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mBtn_confirm.getLayoutParams();
            layoutParams.topMargin += LanguageUtil.getStatusBarHeight(SceneMapActivity.this);
            mBtn_confirm.setLayoutParams(layoutParams);
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) mBtn_cancel.getLayoutParams();
            layoutParams1.topMargin += LanguageUtil.getStatusBarHeight(SceneMapActivity.this);
            mBtn_cancel.setLayoutParams(layoutParams1);
        }

    }

    /**
     * Reused by initMap, onLocationChanged and onClick to hold the most recent camera move built
     * for the AMap map.
     */
    private CameraUpdate mCameraCameraUpdate;

    private void initMap() {
        if (mMap == null) {
            mMap = mMapView.getMap();
        }
        mMap.setLocationSource(this);//设置定位监听
        mMap.setMyLocationEnabled(true);// 设置为true表示启动显示定位蓝点，false表示隐藏定位蓝点并不进行定位，默认是false。
        UiSettings uiSettings = mMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);//隐藏高德地图缩放的按钮
        uiSettings.setMyLocationButtonEnabled(false);
        // Zoom 17 is also the zoom used by every other AMap camera move here, so recentering never
        // changes the scale.
        mCameraCameraUpdate = CameraUpdateFactory.zoomTo(17f);
        mMap.animateCamera(mCameraCameraUpdate);
        mMap.setOnCameraChangeListener(this);
        // When a cached position exists, the camera jumps there at once. The later first GPS fix
        // in onLocationChanged can still animate away from it.
        if (mLocationBean != null) {
            //定位本地地址
            mMap.moveCamera(CameraUpdateFactory.newCameraPosition(
                    new CameraPosition(new com.amap.api.maps2d.model.LatLng(mLocationBean.getLat(), mLocationBean.getLon()), 17, 0, 0)));

        }
    }

    @Override
    protected String getPageName() {
        return TAG;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mMapView != null)
            mMapView.onDestroy();
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
        }
    }

    /**
     * The lifecycle forwards below are null-guarded because mMapView stays null on the Google
     * path.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mMapView != null)
            mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mMapView != null)
            mMapView.onPause();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMapView != null)
            mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        // AMap calls this after setMyLocationEnabled(true) in initMap. The client is built only
        // once until deactivate clears it, so repeated activation does not start a second client.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setInterval(40000);

            // Asks for a fix every 40000 ms in high-accuracy mode. Each fix reaches
            // onLocationChanged.
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            // 此方法为每隔固定时间会发起一次定位请求
            mlocationClient.startLocation();
        }
    }

    @Override
    public void initSystemBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            LanguageUtil.setLightStatusBar(this, true);
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Clears the listener and destroys the client, then nulls it so the next activate builds a
        // fresh one.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    private AMapLocation mAmapLocation;


    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        mAmapLocation = aMapLocation;
        // A fix is ignored for camera moves while either coordinate is exactly 0. For example, lat
        // 31.2 with lng 0 does not move the camera, and isFirstIn stays true.
        if (isFirstIn && mAmapLocation.getLongitude() != 0 && mAmapLocation.getLatitude() != 0) {
            //定位成功回调信息，设置相关消息
            mCameraCameraUpdate = CameraUpdateFactory.newCameraPosition(
                    new CameraPosition(new com.amap.api.maps2d.model.LatLng(mAmapLocation.getLatitude(), mAmapLocation.getLongitude()), 17, 0, 0));

            mMap.animateCamera(mCameraCameraUpdate);
            isFirstIn = false;
        }
        if (mListener != null) {
            // Non-zero error codes are only logged. mAmapLocation still keeps the failed fix, so
            // the location button uses its coordinates.
            if (mAmapLocation != null && mAmapLocation.getErrorCode() != 0) {
                String errText = "定位失败," + mAmapLocation.getErrorCode() + ": " + mAmapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                saveAddressSuc();
                break;
            case R.id.btn_cancel:
                ActivityUtils.back(this);
                break;
            case R.id.fl_location:
                if (isChina) {
                    // Before any fix arrives, the button animates to latitude 0, longitude 0 at
                    // zoom 17.
                    if ((mAmapLocation == null)) {
                        mCameraCameraUpdate = CameraUpdateFactory.newCameraPosition(
                                new CameraPosition(new com.amap.api.maps2d.model.LatLng(0.0, 0.0), 17, 0, 0));
                    } else {
                        mCameraCameraUpdate = CameraUpdateFactory.newCameraPosition(
                                new CameraPosition(new com.amap.api.maps2d.model.LatLng(mAmapLocation.getLatitude(), mAmapLocation.getLongitude()), 17, 0, 0));
                    }
                    mMap.animateCamera(mCameraCameraUpdate);
                } else {
                    // With no cached position, (0,0) is stored in mLocalPosition and used at zoom
                    // 16. The Google camera moves without animation, and only once onMapReady has
                    // supplied mMap1.
                    if (mLocalPosition == null) {
                        mLocalPosition = new LatLng(0, 0);
                    }
                    if (mMap1 != null) {
                        mMap1.moveCamera(GoogleCameraUpdateFactory.newLatLngZoom(mLocalPosition, 16));
                    }
                }
                break;
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap1 = googleMap;
        // The blue location dot is enabled only with fine permission. Coarse permission alone
        // leaves it off.
        if (ContextCompat.checkSelfPermission(SceneMapActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {

            mMap1.setMyLocationEnabled(true);
            mMap1.getUiSettings().setMyLocationButtonEnabled(false);
        }
        // Centers on the cached position only if both coordinates are non-zero. A (0,0) set
        // earlier by the location button therefore never counts as a start point.
        if (isFirstIn && mLocalPosition != null && mLocalPosition.latitude != 0 && mLocalPosition.longitude != 0) {
            googleMap.moveCamera(GoogleCameraUpdateFactory.newLatLngZoom(mLocalPosition, 16));
            isFirstIn = false;
        }
        // Registered last, so the camera moves made above happen before these listeners are
        // attached.
        mMap1.setOnCameraIdleListener(SceneMapActivity.this);
        mMap1.setOnCameraMoveListener(SceneMapActivity.this);


    }

    private LocationBean mLocationBean;

    //获取本地经纬度
    public void getLocation() {
        LocationBean locationBean = TuyaLocationManager.getInstance(SceneMapActivity.this).getLocation();
        if (locationBean != null) {
            mLocalPosition = new LatLng(locationBean.getLat(), locationBean.getLon());
        }
    }

    // 当地图状态发生改变的时候所调用的方法
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Hiding the label while the camera moves keeps the previous address from showing over a
        // new position. onRegeocodeSearched makes it visible again.
        mTv_show_location.setVisibility(View.INVISIBLE);

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Reverse-geocodes the settled camera target with a search radius of 10 in AMap's
        // coordinate system. The answer arrives in onRegeocodeSearched.
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(cameraPosition.target.latitude, cameraPosition.target.longitude),
                10, GeocodeSearch.AMAP);
        // Coordinates are saved here, before the lookup finishes, so confirm returns the camera
        // target even if no address comes back.
        mLat = cameraPosition.target.latitude;
        mLng = cameraPosition.target.longitude;
        mGeocodeSearch.getFromLocationAsyn(query);
    }

    //逆编码获得的地址
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // mCountry is never assigned on this path, so confirming after an AMap lookup returns the
        // initial empty country.
        RegeocodeAddress mRegeocodeAddress = regeocodeResult.getRegeocodeAddress();
        mProvince = mRegeocodeAddress.getProvince();
        mCity = mRegeocodeAddress.getCity();
        mDistrict = mRegeocodeAddress.getDistrict();
        mTownship = mRegeocodeAddress.getTownship();
        mNeighborhood = mRegeocodeAddress.getNeighborhood();
        // Uses district+township when there is no neighborhood, else township+neighborhood. For
        // example, district "X", township "Y" and an empty neighborhood give "XY".
        if (TextUtils.isEmpty(mNeighborhood)) {
            mAddress = mDistrict + mTownship;
        } else {
            mAddress = mTownship + mNeighborhood;
        }
        mTv_show_location.setText(mAddress);
        mTv_show_location.setVisibility(View.VISIBLE);
        Log.i("LOCATION_", "rege:" + mRegeocodeAddress.getFormatAddress());
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onCameraIdle() {

        // mTarget marks the latest idle position. Each idle event starts its own background
        // lookup, and the UI step below compares against it.
        mTarget = mMap1.getCameraPosition().target;
        mGeocoder = new Geocoder(SceneMapActivity.this);
        // Final copies are captured so the worker thread uses this event's target and geocoder,
        // even if later idle events replace the fields.
        final LatLng target = mTarget;
        final Geocoder geocoder = mGeocoder;
        // 在子线程中执行
        TuyaExecutor.getInstance().getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                List<Address> results = null;
                try {
                    // Geocoder.getFromLocation blocks on I/O, which is why it runs on the
                    // executor. It asks for at most one match.
                    results = geocoder.getFromLocation(target.latitude, target.longitude, 1);
                    if (results != null && results.size() > 0) {
                        final Address result = results.get(0);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Reference comparison drops a stale result. If the camera went
                                // idle again during the lookup, mTarget now points to a newer
                                // LatLng and this answer is discarded.
                                if (target != mTarget) {
                                    return;
                                }
                                mCountry = result.getCountryName();
                                mProvince = result.getAdminArea();
                                mCity = result.getLocality();
                                mAddress = result.getFeatureName();
                                mLat = target.latitude;
                                mLng = target.longitude;
                                mTv_show_location.setText(mAddress);
                                mTv_show_location.setVisibility(View.VISIBLE);
                            }
                        });
                        Log.i("LOCATION_1", result.toString());

                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Result code MAP_RESULT_OK (10001) is used instead of Activity.RESULT_OK, so callers must
     * match this constant.
     */
    public void saveAddressSuc() {
        Intent data = new Intent();
        data.putExtra(LAT, mLat);
        data.putExtra(LNG, mLng);
        // Null country, province and city become "" here, but ADDRESS is sent as is and can be
        // null if no lookup has finished. mLat and mLng stay 0.0 until the first camera settle.
        data.putExtra(COUNTRY, mCountry == null ? "" : mCountry);
        data.putExtra(PROVINCE, mProvince == null ? "" : mProvince);
        data.putExtra(CITY, mCity == null ? "" : mCity);
        data.putExtra(ADDRESS, mAddress);
        setResult(MAP_RESULT_OK, data);
        ActivityUtils.back(this);

    }

    public void saveAddressFail(String msg, String code) {
        ToastUtil.showToast(this, msg);

    }

    @Override
    public void onCameraMove() {
        // Google counterpart of onCameraChange: the label is hidden during movement and reshown by
        // the geocoder callback in onCameraIdle.
        mTv_show_location.setVisibility(View.INVISIBLE);
    }
}
