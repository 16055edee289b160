/*
 * Keeps a shared static table of domain names and string codes, seeded with four entries and
 * extended from a '|'-separated list cached in shared preferences. It also tests whether a URL's
 * host belongs to any listed domain.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class HostChecker {
    public static Map<String, String> domainCodes = new HashMap<>();

    static {
        domainCodes.put("paypal.com", "2");
        domainCodes.put("paypalobjects.com", "3");
        domainCodes.put("sandbox.paypal.com", "4");
        domainCodes.put("wx.tenpay.com","5");
    }

    public static boolean loadDomains(Context context, String bizId ,String cacheKey) {
        PreferenceHelper pref = new PreferenceHelper(context, bizId);
        String targetDomains = pref.getString(cacheKey, null);
        if (targetDomains != null) {
            // cached domains are separated by '|'
            String domains[] = targetDomains.split("\\|");
            int size = domainCodes.size();
            for (int i = 0; i < domains.length; i++) {
                // New codes continue from the current table size: with the four seeded entries, a
                // cache of "a.com|b.com" adds codes "4" and "5". A domain that is already present
                // has its code overwritten.
                domainCodes.put(domains[i], String.valueOf((size + i)));
            }
            return true;
        }

        return false;
    }

    /** Whether {@code host} is one of the listed domains or under one of them. */
    public static boolean isAllowedHost(String host) {
        return host != null && matchesDomain("https://" + host);
    }

    public static boolean matchesDomain(String url) {
        Uri uri = Uri.parse(url);
        String host = uri.getHost();
        String authority = uri.getAuthority();
        // A null host covers inputs such as relative paths or strings without a scheme.
        if (host == null || (authority != null && authority.indexOf('\\') >= 0)) {
            return false;
        }
        // Lowercasing with Locale.US keeps the comparison free of locale-specific case rules.
        host = host.toLowerCase(Locale.US);
        Set<String> matchDomain = domainCodes.keySet();
        for (String domain :
                matchDomain) {
            if (domain == null || domain.isEmpty()) {
                continue;
            }
            String d = domain.toLowerCase(Locale.US);
            // The leading dot means sub.example.com matches example.com, but notexample.com does
            // not.
            if (host.equals(d) || host.endsWith("." + d)) {
                return true;
            }
        }
        return false;
    }


}
