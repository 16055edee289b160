/*
 * Looks up the PersonalService implementation through ServiceManager by its interface name and
 * forwards calls to it, either to check the gesture password with a request code or to add an
 * enter-app message. When no service is registered under that name, the lookup gives null and the
 * call does nothing.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.personalcenter.api.PersonalService;

public class PersonalServiceHelper {

    public static void verifyGesturePassword(final Context context, int requestCode) {
        PersonalService service = (PersonalService) ServiceManager.getInstance().findServiceByInterface(PersonalService
                .class.getName());
        if (service != null) {
            service.checkGesturePassword(context, requestCode);
        }
    }

    public static void notifyEnterApp(Context context) {
        PersonalService service = (PersonalService) ServiceManager.getInstance().findServiceByInterface(PersonalService
                .class.getName());
        if (service != null) {
            service.addEnterAppMessage();
        }
    }
}
