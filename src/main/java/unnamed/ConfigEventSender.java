/*
 * Static helpers that wrap a pairing mode, a string or an integer code (optionally with a Bundle)
 * in its event object and post it through the inherited EventSender.send.
 */
package unnamed;

import android.os.Bundle;

import com.syteno.stencil.event.EventSender;

public class ConfigEventSender extends EventSender {

    public static void sendModeEvent(ConfigDeviceType mode) {
        send(new ConfigModeEvent(mode));
    }
    public static void sendStringEvent(String text) {
        send(new StringEvent(text));
    }

    public static void sendIntEvent(int type) {
        send(new IntEvent2(type));
    }

    public static void sendIntEventWithBundle(int type, Bundle bundle) {
        send(new IntEvent2(type, bundle));
    }

}
