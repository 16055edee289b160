/*
 * Config.Monitor whose monitor method ignores all its arguments and does nothing.
 */
package unnamed;

import com.tuya.android.mist.api.Config;

import java.util.Map;

public class EmptyMistMonitor implements Config.Monitor {

    @Override
    public void monitor(String s, String s1, Object o, Map map, String... strings) {

    }
}
