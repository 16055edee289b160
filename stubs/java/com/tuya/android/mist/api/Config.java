// Stand-in for the vendor template engine's configuration (handed to MistCore.init).
package com.tuya.android.mist.api;

import java.util.Map;

/**
 * Engine settings. The provider fields are kept for the app's config classes; this plain engine reads
 * resources, client data and secrets from neither of them. It reports template faults (a template that is
 * not found, a binding that does not parse, an event naming no controller method) to {@link #monitor} and
 * {@link #logger}; in debug mode the last two also throw, so a wrong template fails at once.
 */
public class Config {
    public ClientInfoProvider clientInfoProvider;
    public ResProvider resProvider;
    public EncryptProvider encryptProvider;
    public Monitor monitor;
    public Logger logger;

    public boolean isDebug() {
        return false;
    }

    /** Supplies client data to templates (not consulted by this stand-in). */
    public interface ClientInfoProvider {
    }

    /** Supplies resources to templates (not consulted by this stand-in: it reads the app's resources). */
    public interface ResProvider {
    }

    /** Supplies encryption to templates (not consulted by this stand-in). */
    public interface EncryptProvider {
    }

    /** Receives engine faults: type (e.g. "template"), code (e.g. "load_failed"), the subject, extra data. */
    public interface Monitor {
        void monitor(String type, String code, Object subject, Map extra, String... tags);
    }

    /** Receives engine log lines. */
    public interface Logger {
        void log(String tag, String message);
    }
}
