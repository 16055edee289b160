/*
 * Holds one string value that is read through its getter.
 */
package unnamed;

public class CountrySearchEvent {
    private String value;

    public String getValue() {
        return this.value;
    }
}
