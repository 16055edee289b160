/*
 * Asks the model for the device types. The model posts 0 when they are loaded, and the view then
 * shows them; it posts 1 on failure, and a toast then shows the error text. The model is given the
 * presenter's handler, which is how its results arrive here as messages. The model is created by
 * the presenter and destroyed with it.
 */
package unnamed;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.tuyaconfig.base.view.IAddChild;

/** The kinds of sub-devices a gateway can take, from the category list. */
public class AddChildDevPresenter extends BasePresenter {
    private final Context context;
    private final IAddChild.IAddChildDevView view;
    private final IAddChild.IAddChildDevModel model;

    public AddChildDevPresenter(Context context, IAddChild.IAddChildDevView view) {
        super(context);
        this.context = context;
        this.view = view;
        this.model = new AddChildModel(context, mHandler);
    }

    public void loadDevices() {
        model.requestDeviceTypes();
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 0) {
            // The list is read back from the model, not from the message.
            view.updateList(model.getDeviceTypes());
            return true;
        }
        if (msg.what == 1) {
            // For message 1, msg.obj must be a Result; its error text is shown as a toast.
            ToastUtil.showToast(context, ((Result) msg.obj).getError());
            return true;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The model was created in the constructor, so it is released here together with the
        // presenter.
        model.onDestroy();
    }
}
