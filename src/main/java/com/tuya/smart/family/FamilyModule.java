package com.tuya.smart.family;

import android.content.Context;
import android.os.Bundle;

import com.tuya.smart.family.activity.AddFamilyActivity;
import com.tuya.smart.family.activity.FamilyLocationActivity;
import com.tuya.smart.family.activity.FamilyManageActivity;
import com.tuya.smart.family.activity.FamilySettingActivity;
import com.tuya.smart.family.activity.LinkAccountActivity;
import com.tuya.smart.family.activity.RoomManageActivity;
import com.tuya.smart.mistbase.MistReactPageActivity;
import com.tuya.smart.scene.house.activity.SceneMapActivity;

import unnamed.AppModule;

/**
 * The family module's routes: family_manage the family list; family_setting a family's settings
 * (extra familyBean, else the current family); room_manage its rooms (extra familybean, else the
 * current family); family_location_setting saves the location of the family of the extras homeId
 * and familyName; map_location_setting picks a point (result 10001); familyAction with the extra
 * action add_family (the new-family page) or add_member (link an account to the family homeId).
 */
public class FamilyModule extends AppModule {

    @Override
    public void route(Context context, String route, Bundle bundle, int requestCode) {
        switch (route) {
            case "family_manage":
                startActivity(context, FamilyManageActivity.class, bundle, requestCode);
                break;
            case "family_setting":
                startActivity(context, FamilySettingActivity.class, bundle, requestCode);
                break;
            case "room_manage":
                startActivity(context, RoomManageActivity.class, bundle, requestCode);
                break;
            case "family_location_setting":
                startActivity(context, FamilyLocationActivity.class, bundle, requestCode);
                break;
            case "map_location_setting":
                startActivity(context, SceneMapActivity.class, bundle, requestCode);
                break;
            case "familyAction":
                familyAction(context, bundle, requestCode);
                break;
            default:
                break;
        }
    }

    private static void familyAction(Context context, Bundle bundle, int requestCode) {
        String action = bundle == null ? null : bundle.getString("action");
        if ("add_family".equals(action)) {
            Bundle extras = new Bundle(bundle);
            extras.putString(MistReactPageActivity.EXTRA_TEMPLATE_ID, AddFamilyActivity.TEMPLATE);
            startActivity(context, AddFamilyActivity.class, extras, requestCode);
        } else if ("add_member".equals(action)) {
            startActivity(context, LinkAccountActivity.class, bundle, requestCode);
        }
    }
}
