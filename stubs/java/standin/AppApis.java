// Stand-in for the vendor's cloud app-configuration APIs: country list, legal pages and upload signatures.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * API names answered:
 * <ul>
 * <li>tuya.m.country.list: {countries: [{abbr, code, name, chinese, spell}]}, from {@link Countries}.</li>
 * <li>tuya.m.app.build.common.get: {privacy, faq} page URLs.</li>
 * <li>tuya.m.app.build.common.service.get: {service_url}.</li>
 * <li>tuya.m.country.info.get [lat, lon, source]: {lat, lon, countryCode, phoneCode, countryName} of a point. No map
 *     service answers here: the country is the signed-in account's, else the phone's locale's.</li>
 * <li>tuya.m.app.notice.get (signed in): the oldest notice posted to the account that it was not given yet
 *     ({@link Notices}), {id, title, content (its page), buttonText}; null when none.</li>
 * <li>tuya.m.storage.upload.log.sign, tuya.m.storage.upload.sign (signed in) [uploadFileName or fileName,
 *     type, method, biz]: {uri, headers} for one PUT to {@link Storage}.</li>
 * </ul>
 */
public final class AppApis implements Cloud.Area {
    /** Where the app's legal and help pages live. */
    public static final String PAGES = "https://pages.standin.invalid";

    @Override
    public void install(final Cloud cloud) {
        cloud.register("tuya.m.country.list", new Cloud.Api() {
            @Override
            public Object call(Request r) {
                JSONArray list = new JSONArray();
                for (Countries.Country c : Countries.ALL) {
                    JSONObject item = new JSONObject();
                    item.put("abbr", c.abbr);
                    item.put("code", c.code);
                    item.put("name", c.english);
                    item.put("chinese", c.chinese);
                    item.put("spell", c.spell);
                    list.add(item);
                }
                JSONObject result = new JSONObject();
                result.put("countries", list);
                return result;
            }
        });
        cloud.register("tuya.m.country.info.get", new Cloud.Api() {
            @Override
            public Object call(Request r) throws CloudException {
                Users.Account me = cloud.users().current();
                Countries.Country c = me != null ? Countries.byCode(me.countryCode)
                        : Countries.byAbbr(java.util.Locale.getDefault().getCountry());
                JSONObject result = new JSONObject();
                result.put("lat", Double.parseDouble(r.require("lat")));
                result.put("lon", Double.parseDouble(r.require("lon")));
                if (c != null) {
                    result.put("countryCode", c.abbr);
                    result.put("phoneCode", c.code);
                    result.put("countryName", c.english);
                }
                return result;
            }
        });
        cloud.register("tuya.m.app.notice.get", new Cloud.Api() {
            @Override
            public Object call(Request r) throws CloudException {
                return cloud.state(Notices.class).next(cloud.users().requireCurrent().uid);
            }
        });
        cloud.register("tuya.m.app.build.common.get", new Cloud.Api() {
            @Override
            public Object call(Request r) {
                JSONObject result = new JSONObject();
                result.put("privacy", PAGES + "/privacy");
                result.put("faq", PAGES + "/faq");
                return result;
            }
        });
        cloud.register("tuya.m.app.build.common.service.get", new Cloud.Api() {
            @Override
            public Object call(Request r) {
                JSONObject result = new JSONObject();
                result.put("service_url", PAGES + "/service-agreement");
                return result;
            }
        });
        Cloud.Api sign = new Cloud.Api() {
            @Override
            public Object call(Request r) throws CloudException {
                String method = r.string("method");
                if (method != null && !"PUT".equals(method)) {
                    throw new CloudException("PARAM_ERROR", "Only PUT uploads are signed");
                }
                String fileName = r.first("uploadFileName", "fileName");
                if (fileName == null || fileName.contains("/")) {
                    throw new CloudException("PARAM_ERROR", "Missing or bad parameter: fileName");
                }
                return cloud.state(Storage.class).sign(r.require("biz"), fileName, r.string("type"));
            }
        };
        cloud.register("tuya.m.storage.upload.log.sign", sign);
        cloud.register("tuya.m.storage.upload.sign", sign);
    }
}
