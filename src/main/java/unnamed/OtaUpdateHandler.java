/*
 * Drives the firmware upgrade screen from handler messages: it tracks which firmware types have
 * finished, passes progress and failure to the progress view, and finishes the inherited tracker
 * when the run ends. Message 5 fills upgradeStates from the model's upgrade infos. Each
 * completion, message 1, marks one type done and resets the model until no type is pending.
 */
package unnamed;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.panel.firmware.base.view.IOtaUpdateProgressView;

import java.util.HashMap;
import java.util.Map;

public class OtaUpdateHandler extends BaseRobotPresenter {

    private Context context;
    private IOtaUpdateProgressView progressView;
    /**
     * Maps each firmware type to whether it has finished; it stays empty until message 5, so a
     * completion before that counts as the last one.
     */
    private HashMap<Integer, Boolean> upgradeStates = new HashMap<>();

    public OtaUpdateHandler(Context context, String devId, IOtaUpdateProgressView progressView) {
        super(context, devId);
        this.context = context;
        this.progressView = progressView;
        init();
    }

    private void resetUpgradeStates() {
        upgradeStates.clear();
        for (UpgradeInfoBean bean : model.getUpgradeInfos()) {
            upgradeStates.put(bean.getType(), false);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // msg.obj must be a Result whose object is an Integer, or the cast throws.
                int type = (int) ((Result) msg.obj).getObj();
                upgradeStates.put(type, true);
                onUpgradeFinished();
                return true;

            case 2:
                onUpgradeFailed();
                return true;

            case 3:
                int progress = (int) ((Result) msg.obj).getObj();
                onProgress(progress);
                return true;

            case 5:
                LoadingDialogUtil.dismiss();
                resetUpgradeStates();
                model.reset();
                return true;

            case 6:
                progressView.updateDownloadingView();
                return true;

            case 16:
                onUpgradeFailed();
                return true;

            default:
                return super.handleMessage(msg);
        }
    }

    @Override
    protected void onUpgradeFinished() {
        //没有完成任务
        if (hasPendingUpgrades()) {
            // Some types are still unfinished, so the model is reset instead of reporting success.
            model.reset();
        } else {
            this.tracker.finish();
            this.progressView.updateSuccessView();
        }
    }

    //完成任务检测
    private boolean hasPendingUpgrades() {
        boolean hasFailed = false;
        for (Map.Entry<Integer, Boolean> entry : upgradeStates.entrySet()) {
            // Any false value makes the result true; the scan does not stop early.
            if (!entry.getValue()) {
                hasFailed = true;
            }
        }
        return hasFailed;
    }

    @Override
    protected void onProgress(int progress) {
        this.tracker.begin();
        this.tracker.advance();
        this.progressView.updateProgress(progress);
    }

    @Override
    protected void onUpgradeFailed() {
        this.tracker.finish();
        this.progressView.updateFailureView();
    }

    public void destroy() {
        model.onDestroy();
        model.reset();
    }
}
