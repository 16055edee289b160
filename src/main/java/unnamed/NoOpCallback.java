/*
 * Holds one onCallback method whose body is empty, so calling it has no effect.
 */
package unnamed;

public class NoOpCallback {
    public void onCallback() {
    }
}
