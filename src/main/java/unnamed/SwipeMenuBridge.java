package unnamed;

import com.tuya.smart.uispecs.component.recyclerView.swipe.SwipeMenuRecyclerView;

/**
 * The menu button that was tapped: the side (-1 the right menu, 1 the left),
 * the item's adapter position and the button's position in its menu; closes the menu.
 */
public class SwipeMenuBridge {

    private final SwipeMenuRecyclerView recyclerView;
    private final int direction;
    private final int adapterPosition;
    private final int menuPosition;

    public SwipeMenuBridge(SwipeMenuRecyclerView recyclerView, int direction, int adapterPosition, int menuPosition) {
        this.recyclerView = recyclerView;
        this.direction = direction;
        this.adapterPosition = adapterPosition;
        this.menuPosition = menuPosition;
    }

    /** Slides the item back over its menu. */
    public void closeMenu() {
        recyclerView.smoothCloseMenu();
    }

    /** Puts the item back over its menu at once. */
    public void resetMenu() {
        recyclerView.closeMenu();
    }

    public int getDirection() {
        return direction;
    }

    public int getAdapterPosition() {
        return adapterPosition;
    }

    public int getPosition() {
        return adapterPosition;
    }

    public int getMenuPosition() {
        return menuPosition;
    }
}
