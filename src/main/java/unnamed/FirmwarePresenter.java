package unnamed;

import android.content.Context;

import com.tuya.smart.android.mvp.presenter.BasePresenter;

/** Base of a device's firmware check and upgrade, shown by the page it runs in (the context, an IFirmwareUpgradeView). */
public abstract class FirmwarePresenter extends BasePresenter {
    protected final Context mContext;
    protected final String mDevId;
    protected final IFirmwareUpgradeView mUpgradeView;

    public FirmwarePresenter(Context context, String devId) {
        super(context);
        mContext = context;
        mDevId = devId;
        mUpgradeView = (IFirmwareUpgradeView) context;
    }

    /** Looks for firmware offered to the device and offers it. */
    public abstract void requestUpgradeInfo();
}
