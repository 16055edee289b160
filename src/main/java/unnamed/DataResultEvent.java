/*
 * Event carrying an int result code and a raw map whose keys depend on that code.
 */
package unnamed;

import java.util.Map;

public class DataResultEvent {
    private int code;
    private Map data;

    public DataResultEvent(int code, Map data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public Map getData() {
        return data;
    }
}
