/*
 * Holds a push message's source and raw data map; only the map is readable.
 */
package unnamed;

import java.util.Map;

public class FcmMessage {
    private String source;
    private Map data;

    public FcmMessage(String source, Map data) {
        this.source = source;
        this.data = data;
    }

    public Map getData() {
        return data;
    }
}
