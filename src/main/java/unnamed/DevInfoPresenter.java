/*
 * Loads the details of the device whose id the host Activity's intent carries, and copies text to
 * the clipboard. The model is built with the presenter's mHandler, and replies arrive in
 * handleMessage as Result objects. A message with what 1 shows the result's error text as a toast.
 * A message with what 2 hands the result's list to the view. onDestroy releases the model after
 * the base presenter.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.panel.R;
import com.tuya.smart.panel.base.model.IDevInfoModel;
import com.tuya.smart.panel.base.view.IDevInfoView;

import java.util.ArrayList;

public class DevInfoPresenter extends BasePresenter {

    private final IDevInfoView devInfoView;
    private IDevInfoModel devInfoModel;
    private Context context;

    public DevInfoPresenter(Context context, IDevInfoView devInfoView) {
        this.context = context;
        this.devInfoView = devInfoView;
        devInfoModel = new DevInfoModel(context, mHandler);
    }

    public void requestDeviceInfo() {
        // The context must be an Activity, or this cast throws. If the "intent_devid" extra is
        // absent or empty, no load starts and the view never gets data.
        String devId = ((Activity) context).getIntent().getStringExtra("intent_devid");
        if (!TextUtils.isEmpty(devId)) {
            devInfoModel.loadDevInfo(devId);
        }
    }

    /**
     * Copies the text to the clipboard and shows a toast.
     */
    public void copyToClipboard(String text) {

        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData cd = ClipData.newPlainText("Example", text);
        cmb.setPrimaryClip(cd);
        ToastUtil.showToast(context, context.getString(R.string.ty_copied));
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                Result res = (Result) msg.obj;
                ToastUtil.showToast(context, res.getError());
                break;
            case 2:
                devInfoView.updateData((ArrayList) (((Result) msg.obj).getObj()));
                break;
            default:
                break;
        }

        // Both handled cases, and any other message, still go on to the base handler, whose answer
        // is returned.
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        devInfoModel.onDestroy();
    }
}
