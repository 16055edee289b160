/*
 * A selectable list entry for one home, holding its id and name. Equality and hashing use only
 * homeId, so two entries with the same id but different names or selection states are equal.
 */
package unnamed;

import com.tuya.smart.familylist.adapter.item.IHomeFuncItem;

public class FamilyItem implements IHomeFuncItem  {

    private long homeId;

    private String name;

    private boolean selected;

    public long getHomeId() {
        return homeId;
    }

    public void setHomeId(long homeId) {
        this.homeId = homeId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        FamilyItem that = (FamilyItem) o;

        return homeId == that.homeId;

    }

    /**
     * Folds the long id into an int: homeId 0x100000001 XORed with its upper half 1 gives
     * 0x100000000, which casts to 0.
     */
    @Override
    public int hashCode() {
        return (int) (homeId ^ (homeId >>> 32));
    }
}
