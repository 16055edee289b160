/*
 * Subscribes to the SDK event bus for its whole lifetime and asks the view to redraw on each
 * personal refresh event.
 */
package unnamed;

import android.app.Activity;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.personal.mist.view.IFragmentRefreshView;
import com.tuya.smart.sdk.TuyaSdk;

/** Draws the template personal center again when the personal info changed (PersonalRefreshEvent). */
public class MistPersonCenterPresenter extends BasePresenter {

    private final IFragmentRefreshView view;

    public MistPersonCenterPresenter(Activity activity, IFragmentRefreshView view) {
        this.view = view;
        // Registered at construction, so onDestroy must run to unregister it.
        TuyaSdk.getEventBus().register(this);
    }

    public void onEvent(PersonalRefreshEvent event) {
        view.refreshMist();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
    }
}
