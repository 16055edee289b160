/*
 * Mutable holder of an enabled flag and a message, defaulting to false and null.
 */
package unnamed;

public class StatusInfo {
    public boolean enabled;
    public String message;
}
