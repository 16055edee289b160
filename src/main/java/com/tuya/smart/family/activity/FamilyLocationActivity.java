/*
 * Has no layout of its own and runs one round trip. On first creation the presenter's
 * openMapSetting is called. The point returned to onActivityResult is kept in mPoint and saved
 * through MapPresenter.saveAddress, which answers with saveAddressSuc or saveAddressFail, and each
 * answer ends in finish().
 */
package com.tuya.smart.family.activity;

import android.content.Intent;
import android.os.Bundle;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.view.IMapView;
import com.tuya.smart.scene.house.activity.SceneMapActivity;

import unnamed.FamilyEventSender;
import unnamed.MapPresenter;
import unnamed.ToastHelper;

/**
 * Sets the location of the family of the extras homeId and familyName: opens the map, saves the
 * point chosen there and tells the home page (result RESULT_SAVED with lat, lng and address).
 */
public class FamilyLocationActivity extends BaseActivity implements IMapView {

    public static final int REQUEST_LOCATION = 10002;
    public static final int RESULT_SAVED = 10001;

    private MapPresenter mPresenter;
    private final FamilyBean mFamily = new FamilyBean();
    /**
     * This is the map's result intent; saveAddressSuc reads its extras and returns it as the
     * result.
     */
    private Intent mPoint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing homeId extra becomes 0.
        mFamily.setHomeId(getIntent().getLongExtra("homeId", 0));
        mFamily.setFamilyName(getIntent().getStringExtra("familyName"));
        mPresenter = new MapPresenter(this, this);
        // The map is opened only on first creation, so a recreated activity does not open it
        // again.
        if (savedInstanceState == null) {
            mPresenter.openMapSetting();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or other result, or no data, closes the page without saving, leaving the
        // default cancelled result.
        if (resultCode != SceneMapActivity.MAP_RESULT_OK || data == null) {
            finish();
            return;
        }
        mPoint = data;
        // lat and lng default to 0 when an extra is missing.
        mPresenter.saveAddress(mFamily, data.getStringExtra("address"), data.getDoubleExtra("lat", 0), data.getDoubleExtra("lng", 0));
    }

    @Override
    public void saveAddressSuc() {
        // country, province and city come only from the map's intent and are not saved through
        // saveAddress.
        new FamilyEventSender().sendLocationChanged(this, mFamily.getHomeId(), mPoint.getDoubleExtra("lat", 0),
                mPoint.getDoubleExtra("lng", 0), mPoint.getStringExtra("country"), mPoint.getStringExtra("province"),
                mPoint.getStringExtra("city"), mPoint.getStringExtra("address"));
        setResult(RESULT_SAVED, mPoint);
        finish();
    }

    @Override
    public void saveAddressFail(String error, String errorCode) {
        ToastHelper.showToast(this, error);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }

    @Override
    protected String getPageName() {
        return "FamilyLocationActivity";
    }
}
