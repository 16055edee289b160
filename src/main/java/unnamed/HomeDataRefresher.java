package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.tuya.smart.sdk.TuyaSdk;
import com.syteno.stencil.event.type.MyDeviceListUpdateModel;
import com.syteno.stencil.manager.FamilyManager;

/**
 * The home page's ways out: adding a device, the page of a user without family, and telling the
 * device lists that the home's devices changed.
 */
public class HomeDataRefresher {

    /** Opens the pairing of a new device. */
    public void openMemberManage(Activity activity) {
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "addDevice"));
    }

    /** Opens the creation of a family, for a user who has none. */
    public void openNoFamilyPage(Activity activity) {
        Bundle bundle = new Bundle();
        bundle.putString("action", "add_family");
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "familyAction", bundle));
    }

    /**
     * Reads the user's families again: a user left without family is sent to its creation (the
     * home page opens it on the shift to no family).
     */
    public void openFamilyCreate(Activity activity) {
        FamilyManager.getInstance().requestFamilyList();
    }

    /** Tells the pages that list the home's devices to reload them. */
    public void refresh() {
        TuyaSdk.getEventBus().post(new MyDeviceListUpdateModel());
    }
}
