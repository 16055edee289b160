/*
 * Lazily creates one shared holder of a home id, which starts as the family manager's current home
 * at the time of the first getInstance call and afterwards changes only through setCurrentHomeId.
 */
package unnamed;

import com.syteno.stencil.manager.FamilyManager;

public class CurrentHomeHolder {
    private static CurrentHomeHolder instance = null;

    /**
     * Read once, when the holder is built, so later changes in the family manager do not show up
     * in getCurrentHomeId.
     */
    private long currentHomeId = FamilyManager.getInstance().getCurrentHomeId();

    public static CurrentHomeHolder getInstance() {
        if (instance == null) {
            instance = new CurrentHomeHolder();
        }

        return instance;
    }


    private CurrentHomeHolder() {

    }

    public long getCurrentHomeId() {
        return currentHomeId;
    }

    /** The home that is current now (the family manager's), whatever this holder was given before. */
    public long getFamilyManagerCurrentHomeId() {
        return FamilyManager.getInstance().getCurrentHomeId();
    }

    public void setCurrentHomeId(long currentHomeId) {
        this.currentHomeId = currentHomeId;
    }

}
