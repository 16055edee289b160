/*
 * Prepares page URLs by adding a query of device identifiers and the app flavor, inserting it
 * before any '#' fragment.
 */
package unnamed;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.PhoneUtil;
import com.tuya.smart.sdk.TuyaSdk;
import com.syteno.stencil.app.GlobalConfig;

public class UrlBuilder {
    public static String buildUrl(String url) {
        if (url == null) {
            L.d("URL", "URL is null");
            // A null input gets a fixed fallback host instead of an exception.
            return "m.taobao.com";
        }
        return appendDeviceInfo(url);
    }

    public static String appendQuery(String url, String param) {
        String finalUrl = "";

        int paramIndex = url.indexOf("?");
        String paramSuffix = "";
        if (paramIndex != -1) {
            paramSuffix = "&" + param;
        } else {
            paramSuffix = "?" + param;
        }

        int fragmentIndex = url.indexOf("#");
        if (fragmentIndex != -1) {
            // 参数需插在#片段之前
            if (fragmentIndex < paramIndex) {
                return url;
            }

            // Example: "a/p?x=1#top" with "y=2" becomes "a/p?x=1&y=2#top", and "a/p#top" becomes
            // "a/p?y=2#top". If the '?' comes after the '#', the URL is returned unchanged.
            finalUrl = url.substring(0, fragmentIndex) + paramSuffix
                    + url.substring(fragmentIndex);
        } else {
            finalUrl = url + paramSuffix;
        }

        return finalUrl;
    }

    private static String appendDeviceInfo(String url) {
        // A URL that already carries "ttid=" is left as it is, so building the same URL twice does
        // not add the query again.
        if (url.contains("ttid=")) {
            return url;
        }

        StringBuilder deviceBuilder = new StringBuilder();
        deviceBuilder.append("imei=").append(PhoneUtil.getImei(TuyaSdk.getApplication())).append("&imsi=").append(PhoneUtil.getImsi(TuyaSmartSdk.getApplication())).append("&ttid=").append(GlobalConfig.getFlavor());
        return appendQuery(url, deviceBuilder.toString());
    }
}
