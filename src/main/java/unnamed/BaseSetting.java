package unnamed;

import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;

import java.util.List;

/**
 * A settings row: its id (the row's key), its name (the title) and its place in its group of rows.
 */
public class BaseSetting implements IDisplayableItem {

    /** Where the row sits in its group: first, inside, last, or alone. */
    public enum Placement {START, MIDDLE, END, SINGLE}

    private String id;
    private String name;
    private Placement placement;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Placement getPlacement() {
        return placement;
    }

    public void setPlacement(Placement placement) {
        this.placement = placement;
    }

    /** Applies new values to the row; true when it changed. */
    public boolean applyValues(Object[] values) {
        return false;
    }

    @Override
    public String getKey() {
        return id;
    }

    @Override
    public boolean updateValue(Object... values) {
        return applyValues(values);
    }

    @Override
    public String getTitle() {
        return name;
    }

    @Override
    public boolean matches(Object[] query) {
        return query != null && query.length > 0 && id != null && id.equals(query[0]);
    }

    @Override
    public List getSubItems() {
        return null;
    }
}
