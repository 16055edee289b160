package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;

import com.syteno.stencil.R;
import com.syteno.stencil.utils.MessageUtil;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IGetOtaInfoCallback;
import com.tuya.smart.sdk.api.IOtaListener;
import com.tuya.smart.sdk.api.ITuyaOta;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuya.smart.utils.DialogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The firmware upgrade of a device. On a panel, start (or init) looks for newer firmware and offers
 * it; checkFirmwareUpdate does so on the user's request and also says when there is none. Taking
 * the offer opens the upgrade page (route "update_firmware_progress"), whose presenter extends this
 * class: init loads the firmware parts (message 5), the model's reset runs the upgrade of the parts
 * still pending, reported as messages 6 (downloading), 3 (progress), 1 (a part done) and 2 (failed);
 * the tracker fails the run (message 16, as when the parts cannot be loaded) when the device stops reporting.
 */
public class BaseRobotPresenter extends BasePresenter {

    static final int MSG_PART_DONE = 1;
    static final int MSG_FAILED = 2;
    static final int MSG_PROGRESS = 3;
    static final int MSG_INFOS = 5;
    static final int MSG_DOWNLOADING = 6;
    /** The firmware parts could not be loaded, or the device stopped reporting. */
    static final int MSG_NOT_REACHED = 16;

    protected final Context context;
    protected final String devId;
    protected final OtaModel model;
    protected final UpgradeTracker tracker;
    private boolean manual;

    public BaseRobotPresenter(Context context, String devId) {
        this.context = context;
        this.devId = devId;
        model = new OtaModel(context, mHandler, devId);
        tracker = new UpgradeTracker();
    }

    /** Looks for newer firmware when the panel opens. */
    public void start() {
        init();
    }

    /** Loads the device's firmware parts (message 5). */
    public void init() {
        model.requestUpgradeInfo();
    }

    /** The user asks for newer firmware: offered, or told that there is none. */
    public void checkFirmwareUpdate() {
        manual = true;
        LoadingDialogUtil.showLoading(context, R.string.upgrade_get_infoing);
        init();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_INFOS:
                LoadingDialogUtil.dismiss();
                offerUpgrade();
                return true;
            case MSG_NOT_REACHED:
                LoadingDialogUtil.dismiss();
                if (manual && msg.obj != null) {
                    ToastUtil.showToast(context, ((Result) msg.obj).getError());
                }
                manual = false;
                return true;
            default:
                return super.handleMessage(msg);
        }
    }

    private void offerUpgrade() {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }
        UpgradeInfoBean offer = null;
        for (UpgradeInfoBean info : model.getUpgradeInfos()) {
            if (info.getUpgradeStatus() == 2) {
                openUpgradePage();
                return;
            }
            if (info.getUpgradeStatus() == 1 && offer == null) {
                offer = info;
            }
        }
        if (offer != null) {
            FamilyDialogUtils.showConfirmDialog(context, context.getString(R.string.firmware_has_upgrade_title, offer.getVersion()),
                    offer.getDesc(), context.getString(R.string.firmware_upgrade_now), context.getString(R.string.cancel),
                    new FamilyDialogUtils.ConfirmAndCancelListener() {
                        @Override
                        public void onConfirmClick() {
                            openUpgradePage();
                        }

                        @Override
                        public void onCancelClick() {
                        }
                    });
        } else if (manual) {
            DialogUtil.showMessageDialog(context, R.string.firmware_no_update_one, null);
        }
        manual = false;
    }

    private void openUpgradePage() {
        Bundle bundle = new Bundle();
        bundle.putString("devId", devId);
        UrlRouter.execute(UrlRouter.makeBuilder(context, "update_firmware_progress", bundle));
    }

    /** The progress of the part being upgraded, in percent. */
    protected void onProgress(int progress) {
    }

    /** A part is upgraded. */
    protected void onUpgradeFinished() {
    }

    protected void onUpgradeFailed() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        tracker.finish();
        model.onDestroy();
    }

    /** The device's firmware parts and their upgrade, reported to the presenter's handler. */
    protected static class OtaModel extends BaseModel implements IOtaListener {
        private final String devId;
        private final List<UpgradeInfoBean> infos = new ArrayList<>();
        private ITuyaOta ota;
        private boolean running;

        OtaModel(Context context, SafeHandler handler, String devId) {
            super(context, handler);
            this.devId = devId;
        }

        private ITuyaOta ota() {
            if (ota == null) {
                ota = TuyaHomeSdk.newOTAInstance(devId);
                ota.setOtaListener(this);
            }
            return ota;
        }

        void requestUpgradeInfo() {
            ota().getOtaInfo(new IGetOtaInfoCallback() {
                @Override
                public void onSuccess(List<UpgradeInfoBean> upgradeInfoBeans) {
                    infos.clear();
                    for (UpgradeInfoBean info : upgradeInfoBeans) {
                        if (info.getUpgradeStatus() != 0) {
                            infos.add(info);
                        }
                    }
                    resultSuccess(MSG_INFOS, infos);
                }

                @Override
                public void onFailure(String code, String error) {
                    resultError(MSG_NOT_REACHED, code, error);
                }
            });
        }

        /** The parts with newer firmware (status 1) or being upgraded (2). */
        public List<UpgradeInfoBean> getUpgradeInfos() {
            return infos;
        }

        /** Upgrades the parts that are still pending, unless an upgrade is running. */
        public void reset() {
            if (running) {
                return;
            }
            for (UpgradeInfoBean info : infos) {
                if (info.getUpgradeStatus() != 0) {
                    running = true;
                    mHandler.sendEmptyMessage(MSG_DOWNLOADING);
                    ota().startOta();
                    return;
                }
            }
        }

        @Override
        public void onSuccess(int type) {
            for (UpgradeInfoBean info : infos) {
                if (info.getType() == type) {
                    info.setUpgradeStatus(0);
                    info.setCurrentVersion(info.getVersion());
                }
            }
            running = false;
            for (UpgradeInfoBean info : infos) {
                running |= info.getUpgradeStatus() != 0;
            }
            resultSuccess(MSG_PART_DONE, type);
        }

        @Override
        public void onFailure(int type, String code, String error) {
            running = false;
            resultError(MSG_FAILED, code, error);
        }

        @Override
        public void onProgress(int type, int progress) {
            resultSuccess(MSG_PROGRESS, progress);
        }

        @Override
        public void onDestroy() {
            running = false;
            if (ota != null) {
                ota.onDestroy();
                ota = null;
            }
        }
    }

    /** Fails the upgrade run (message 16) when the device reports nothing for a while. */
    protected class UpgradeTracker implements Runnable {
        static final long TIMEOUT_MS = 60000;
        private boolean started;

        /** The run reports: watch it, if not watched yet. */
        void begin() {
            if (!started) {
                started = true;
                mHandler.postDelayed(this, TIMEOUT_MS);
            }
        }

        /** The device reported: the run has the full time again. */
        void advance() {
            if (started) {
                mHandler.removeCallbacks(this);
                mHandler.postDelayed(this, TIMEOUT_MS);
            }
        }

        void finish() {
            started = false;
            mHandler.removeCallbacks(this);
        }

        @Override
        public void run() {
            started = false;
            mHandler.sendMessage(MessageUtil.getMessage(MSG_NOT_REACHED));
        }
    }
}
