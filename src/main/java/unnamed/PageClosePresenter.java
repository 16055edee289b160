/*
 * Finishes the given activity when a page-close event arrives, or when a family-shift event
 * carries a nonzero family id. It registers on the TuyaSdk event bus in the constructor and
 * unregisters in onDestroy, so events stop once the presenter is destroyed.
 */
package unnamed;

import android.app.Activity;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.sdk.TuyaSdk;
import com.syteno.stencil.event.FamilyShiftEvent;
import com.syteno.stencil.event.PageCloseEvent;
import com.syteno.stencil.event.type.FamilyShiftModel;
import com.syteno.stencil.event.type.PageCloseEventModel;

public class PageClosePresenter extends BasePresenter implements FamilyShiftEvent, PageCloseEvent{
    private Activity activity;

    public PageClosePresenter(Activity activity) {
        this.activity = activity;
        TuyaSdk.getEventBus().register(this);
    }

    @Override
    public void onEvent(PageCloseEventModel event) {
        activity.finish();
    }

    @Override
    public void onEventMainThread(FamilyShiftModel event) {
        // A family id of 0 is ignored and the page stays open.
        if(event.getFamilyId() != 0){
            activity.finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
    }
}
