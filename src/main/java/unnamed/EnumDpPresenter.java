package unnamed;

import android.app.Activity;

import com.tuya.smart.homepage.shortcut.BaseShortcutManager;

/**
 * The dialog that sets an enum data point of a card: the choice goes to the listener.
 */
public class EnumDpPresenter {

    private final EnumShortcutManager manager;

    public EnumDpPresenter(Activity activity, String id, String dpOperateJson, BaseShortcutManager.OnShortcutConfirmListener listener) {
        manager = new EnumShortcutManager(activity, id, dpOperateJson, listener);
    }

    public void updateData(String id, String dpOperateJson) {
        manager.updateDevice(id, dpOperateJson);
    }

    public void show() {
        manager.showDialog();
    }
}
