// Stand-in for the vendor's cloud web-service directory: where the app's web pages (the camera's cloud storage shop) are served, and the client config's domain white list.
package standin;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * API names answered (signed in):
 * <ul>
 * <li>tuya.m.app.hybrid.url.list: [{key, appDomain, appPort, uri}] of the web services: "ipc" the camera's cloud
 *     storage service page, "ipc_device_service" its device services page, both on {@link AppApis#PAGES}.</li>
 * <li>tuya.m.client.conf.get: {domainWhiteList}, the domains the app's pages may load, '|'-separated: these
 *     services' and the third-party services' ({@link PersonalApis.Services}, smartapp.example).</li>
 * </ul>
 * The pages are the vendor's web shop, not rebuilt: no billing runs here, so a purchase is never paid and no
 * service is switched on ({@link CameraApis.Storage#servedStatus} changes only when a test sets it).
 */
public final class HybridApis implements Cloud.Area {
    static final String DOMAIN = AppApis.PAGES.substring("https://".length());

    @Override
    public void install(final Cloud cloud) {
        cloud.register("tuya.m.app.hybrid.url.list", new Cloud.Api() {
            @Override
            public Object call(Request r) throws CloudException {
                cloud.users().requireCurrent();
                JSONArray list = new JSONArray();
                list.add(service("ipc", "/ipc/cloud-storage"));
                list.add(service("ipc_device_service", "/ipc/device-service"));
                return list;
            }
        });
        cloud.register("tuya.m.client.conf.get", new Cloud.Api() {
            @Override
            public Object call(Request r) throws CloudException {
                cloud.users().requireCurrent();
                JSONObject conf = new JSONObject();
                conf.put("domainWhiteList", DOMAIN + "|smartapp.example");
                return conf;
            }
        });
    }

    private static JSONObject service(String key, String uri) {
        JSONObject service = new JSONObject();
        service.put("key", key);
        service.put("appDomain", DOMAIN);
        service.put("appPort", 443);
        service.put("uri", uri);
        return service;
    }
}
