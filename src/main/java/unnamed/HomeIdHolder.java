/*
 * Holds one long value fixed at construction, readable only through its getter.
 */
package unnamed;

public class HomeIdHolder {
    private long homeId;

    public HomeIdHolder(long homeId) {
        this.homeId = homeId;
    }

    public long getHomeId() {
        return homeId;
    }
}
