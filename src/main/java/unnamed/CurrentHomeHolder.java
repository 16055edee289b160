package unnamed;

import com.syteno.stencil.manager.FamilyManager;

public class CurrentHomeHolder {
    private static CurrentHomeHolder instance = null;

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

    public void setCurrentHomeId(long currentHomeId) {
        this.currentHomeId = currentHomeId;
    }

}
