package unnamed;

import android.app.Activity;

import com.tuya.smart.homepage.shortcut.BaseShortcutManager;

/**
 * The dialog that sets a numeric data point of a card: the value goes to the listener.
 */
public class ValueDpPresenter {

    private final ValueShortcutManager manager;

    public ValueDpPresenter(Activity activity, String id, String dpOperateJson, BaseShortcutManager.OnShortcutConfirmListener listener) {
        manager = new ValueShortcutManager(activity, id, dpOperateJson, listener);
    }

    public void updateData(String id, String dpOperateJson) {
        manager.updateDevice(id, dpOperateJson);
    }

    public void show() {
        manager.showDialog();
    }
}
