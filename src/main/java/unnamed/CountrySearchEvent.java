/*
 * Holds one string value that is read through its getter.
 */
package unnamed;

public class CountrySearchEvent {
    private String value;

    public CountrySearchEvent(String value) {
        this.value = value;
    }

    public String getKeyword() {
        return getValue();
    }

    public String getValue() {
        return this.value;
    }
}
