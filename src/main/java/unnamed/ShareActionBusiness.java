package unnamed;

import android.app.Activity;
import android.os.Bundle;

/**
 * Actions of the share help pages: a device that cannot be shared is reached by making the account a
 * member of the family instead.
 */
public class ShareActionBusiness {

    /** Opens the page that links an account to the family {@code homeId} as a member. */
    public void goToFamily(Activity activity, long homeId) {
        Bundle bundle = new Bundle();
        bundle.putString("action", "add_member");
        bundle.putLong("homeId", homeId);
        UrlRouter.execute(UrlRouter.makeBuilder(activity, "familyAction", bundle));
    }
}
