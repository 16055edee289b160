package com.tuya.smart.homepage;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.sdk.TuyaSdk;

import unnamed.AppModule;
import unnamed.CreateFamilyEventModel;
import unnamed.HomeLocation;

/**
 * Route "homeAction": news for the home page from other pages, named by the extra "action". A new
 * location of a home (FamilyEventSender.sendLocationChanged) goes out as a HomeLocation event, a
 * new family (sendFamilyCreated) as a CreateFamilyEventModel.
 */
public class HomeActionModule extends AppModule {

    @Override
    public void route(Context context, String route, Bundle bundle, int requestCode) {
        if ("event_change_family_location_success".equals(bundle.getString("action"))) {
            HomeLocation location = new HomeLocation();
            location.setLatitude(bundle.getDouble("lat"));
            location.setLongitude(bundle.getDouble("lng"));
            location.setCountry(bundle.getString("country"));
            location.setProvince(bundle.getString("province"));
            location.setCity(bundle.getString("city"));
            location.setAddress(bundle.getString("address"));
            TuyaSdk.getEventBus().post(location);
        } else if ("event_create_family_success".equals(bundle.getString("action"))) {
            TuyaSdk.getEventBus().post(new CreateFamilyEventModel());
        }
    }
}
