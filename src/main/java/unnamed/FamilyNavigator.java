/*
 * Opens the family-action page through UrlRouter with the home id and an add_member action as URL
 * parameters.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

public class FamilyNavigator {
    public void openAddMember(Activity activity, long currentHomeId) {
        Bundle bundle = new Bundle();
        bundle.putLong("homeId", currentHomeId);
        bundle.putString("action", "add_member");
        UrlRouter.open(UrlRouter.buildUrlWithParams(activity, "familyAction", bundle));
    }
}
