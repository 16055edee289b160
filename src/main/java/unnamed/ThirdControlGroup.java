/*
 * A list item that holds a title and the third-party control entries shown under it; getSubItems
 * hands the entries out and matches always returns false.
 */
package unnamed;

import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.panel.base.bean.ThirdControlBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A grid of the third-party apps that control the device, under a title.
 */
public class ThirdControlGroup implements IDisplayableItem {

    private String title;
    /**
     * Starts as an empty list, so getSubItems returns an empty list rather than null until
     * setControls replaces it.
     */
    private List<ThirdControlBean> controls = new ArrayList<>();

    public ThirdControlGroup(String title) {
        this.title = title;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setControls(List<ThirdControlBean> controls) {
        // Stores the caller's list itself, so later changes to it show through getSubItems; a null
        // list is stored as given.
        this.controls = controls;
    }

    @Override
    public boolean matches(Object[] query) {
        return false;
    }

    @Override
    public List getSubItems() {
        return controls;
    }
}
