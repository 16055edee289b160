/*
 * Holds a string key and value in public fields; only the value has a getter.
 */
package unnamed;

public class KeyValuePair {
    public String key;
    public String value;
    public KeyValuePair(String k, String v) {
        key = k;
        value = v;
    }
    public  String getValue() {
        return  value;
    }
}
