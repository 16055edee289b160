package unnamed;

/** The app-scheme addresses of the personal center's pages, which UrlRouter opens by route name. */
public class PersonalUrlHelper {

    public static final String SCHEME = "syteNo://";

    public static String getRouteUri(String route) {
        return SCHEME + route;
    }

    public static String getUrl(String route) {
        return getRouteUri(route);
    }
}
