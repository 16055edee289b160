/*
 * Registers on the SDK event bus when built, unregisters in onDestroy, and switches the home
 * screen tab when a tab change event arrives. It also posts message 9879 to its inherited handler
 * with a 10 second delay; handleMessage then creates an IconfontUpdateModel and asks it for the
 * iconfont version. onDestroy removes that message if it is still pending and destroys the model
 * if one was created, so neither runs after teardown.
 */
package unnamed;

import android.app.Activity;
import android.os.Message;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.sdk.TuyaSdk;
import com.syteno.stencil.event.HomePageChangeEvent;
import com.syteno.stencil.event.type.HomePageChangeEventModel;
import com.syteno.stencil.global.model.IconfontUpdateModel;

public class HomePagePresenter extends BasePresenter implements HomePageChangeEvent {
    protected Activity activity;
    private IconfontUpdateModel iconfontModel;
    public HomePagePresenter(Activity activity) {
        super(activity);
        this.activity = activity;
        TuyaSdk.getEventBus().register(this);
        mHandler.sendEmptyMessageDelayed(9879,10000);
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 9879){
            iconfontModel = new IconfontUpdateModel(activity);
            iconfontModel.getIconfontVersion();
        }
        // Other messages, and this one after it is handled, still go to the base presenter.
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (iconfontModel != null){
            iconfontModel.onDestroy();
        }
        mHandler.removeMessages(9879);
        TuyaSdk.getEventBus().unregister(this);
    }

    @Override
    public void onEvent(HomePageChangeEventModel model){
        // The personal and device-list tabs route to the "home" URL with tab ty_personal or
        // ty_device; any other tab value is ignored.
        if (model.getTab() == HomePageChangeEventModel.TAB_PERSONAL) {
            UrlRouter.execute(
                    UrlRouter.makeBuilder(activity, "home").putString("tab",
                            "ty_personal")
            );
        } else if (model.getTab() == HomePageChangeEventModel.TAB_DEV_LIST) {
            UrlRouter.execute(
                    UrlRouter.makeBuilder(activity, "home").putString("tab",
                            "ty_device")
            );
        }
    }
}
