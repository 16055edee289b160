package com.tuya.smart.family.activity;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.bean.location.LocationBean;
import com.syteno.stencil.location.TuyaLocationManager;
import com.tuya.smart.family.R;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import standin.PlainMapView;

/**
 * Picks a point on the map, starting at the phone's location; Confirm hands it back (result
 * MAP_RESULT_OK: lat, lng and, as the phone's geocoder names the place, country, province, city
 * and address).
 */
public class MapLocationActivity extends BaseActivity implements PlainMapView.OnPointChosenListener {

    public static final int MAP_RESULT_OK = 10001;

    private PlainMapView mMap;
    private TextView mLocation;
    private final Intent mResult = new Intent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.family_activity_map);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        setTitle(R.string.family_location);
        mLocation = (TextView) findViewById(R.id.tv_show_location);
        mMap = (PlainMapView) findViewById(R.id.map_view);
        mMap.setOnPointChosenListener(this);
        LocationBean here = TuyaLocationManager.getInstance(this).getLocation();
        if (here != null) {
            mMap.setPoint(here.getLat(), here.getLon());
        }
        onPointChosen(mMap.getLat(), mMap.getLon());
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(MAP_RESULT_OK, mResult);
                finish();
            }
        });
    }

    @Override
    public void onPointChosen(double lat, double lon) {
        String address = String.format(Locale.US, "%.5f, %.5f", lat, lon);
        mResult.putExtra("lat", lat).putExtra("lng", lon).putExtra("country", "").putExtra("province", "").putExtra("city", "");
        try {
            List<Address> found = new Geocoder(this).getFromLocation(lat, lon, 1);
            if (found != null && !found.isEmpty()) {
                Address place = found.get(0);
                mResult.putExtra("country", place.getCountryName()).putExtra("province", place.getAdminArea())
                        .putExtra("city", place.getLocality());
                if (!TextUtils.isEmpty(place.getAddressLine(0))) {
                    address = place.getAddressLine(0);
                }
            }
        } catch (IOException | IllegalArgumentException e) {
            // no geocoder answer: the coordinates name the place
        }
        mResult.putExtra("address", address);
        mLocation.setText(address);
    }

    @Override
    protected String getPageName() {
        return "MapLocationActivity";
    }
}
