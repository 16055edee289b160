/*
 * Looks up PersonalService through MicroServiceManager on every call and returns the Echo or
 * Google URL it gives for a device id, using the lookup result without a null check.
 */
package unnamed;

import com.tuya.smart.personalcenter.api.PersonalService;

public class UrlBusiness {
    // service impl function
    public String getEchoUrl(String devId) {
        PersonalService service = (PersonalService) MicroServiceManager.getInstance().findService(PersonalService.class.getName());
        return service.getEchoUrl(devId);
    }

    public String getGoogleUrl(String devId) {
        PersonalService service = (PersonalService) MicroServiceManager.getInstance().findService(PersonalService.class.getName());
        return service.getGoogleUrl(devId);
    }
}
