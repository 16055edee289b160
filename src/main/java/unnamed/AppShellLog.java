package unnamed;

/**
 * The tab host's log, under the framework log.
 */
public class AppShellLog {

    public static void debug(String tag, String msg) {
        AppLog.debug(tag, msg);
    }

    public static void info(String tag, String msg) {
        AppLog.info(tag, msg);
    }

    public static void error(String tag, String msg) {
        AppLog.error(tag, msg);
    }
}
