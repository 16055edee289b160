package unnamed;

/**
 * One row of the home page's wheel dialogs: its name, shown as the row's description, and its icon.
 */
public class HomeWheelItem {

    private String name;
    private int iconRes;

    public void setName(String name) {
        this.name = name;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public String getDescription() {
        return name;
    }

    public int getIconResId() {
        return iconRes;
    }
}
