/*
 * Reacts to a purchase-result event: when the event reports enabled, it tells the view to show
 * success.
 */
package unnamed;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.scene.house.event.PhoneBuyResultEvent;
import com.tuya.smart.scene.house.view.IPhoneBuyView;

public class PhoneBuyPresenter extends BasePresenter implements PhoneBuyResultEvent {
    private IPhoneBuyView view;

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onEvent(BooleanEvent event) {
        if (event.isEnabled()) {
            view.showSuc();
        }
    }
}
