/*
 * Abstract base for configuration presenters that keeps the view given at construction and leaves
 * the flow start and failure handling to subclasses. Answering a message tip, whether confirmed or
 * not, hides the tip on the view and replies to the request through EventSender, echoing the
 * request's id and sender.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.tuyaconfig.base.view.IBaseConfigView;
import com.syteno.stencil.event.EventSender;
import com.syteno.stencil.event.MessageTipRequestEvent;
import com.syteno.stencil.event.type.MessageTipRequestEventModel;

public abstract class BaseConfigPresenter extends BasePresenter implements MessageTipRequestEvent {

    private IBaseConfigView view;



    public BaseConfigPresenter(Context context, IBaseConfigView view) {
        super(context);
        this.view = view;
    }

    public abstract void startFlow();

    public void respondMessageTip(MessageTipRequestEventModel model, boolean isConfirmed) {
        view.hideMessageTip();
        EventSender.sendMessageTipResponse(model.getId(), model.getFrom(), isConfirmed);
    }

    public void cancelConfig() {
        view.cancelConfigFlow();
    }

    public abstract void onConfigFailed(String errorCode, String errorMsg);

}
