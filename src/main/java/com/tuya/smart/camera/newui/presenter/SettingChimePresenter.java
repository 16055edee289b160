/*
 * Drives a chime settings screen by reading the chime mode and run time from a CameraChimeModel,
 * pushing them into the ISettingChimeView, and sending user edits back to the model. The model is
 * built with this presenter's mHandler. Its run-time-changed and save-result messages are handled
 * in handleMessage, which refreshes the run-time value and its plus and minus buttons, or closes
 * the page or shows a failure toast. init has to run before the view shows real model values. Mode
 * choices arrive through doSomething, which turns a checked box into a ChimeMode.
 */
package com.tuya.smart.camera.newui.presenter;

import android.content.Context;
import android.os.Message;
import android.util.Log;
import android.widget.CompoundButton;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.camerasdk.mode.ChimeMode;
import com.tuya.smart.camera.newui.model.CameraChimeModel;
import com.tuya.smart.camera.newui.view.ISettingChimeView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class SettingChimePresenter extends BasePresenter {

    private static final String TAG = "SettingChimePresenter";
    private ISettingChimeView iSettingChimeView;
    private CameraChimeModel cameraChimeModel;

    public SettingChimePresenter(Context context, String devId, ISettingChimeView iSettingChimeView) {
        super(context);
        this.iSettingChimeView = iSettingChimeView;
        // The model is handed mHandler so that what it posts comes back to handleMessage on this
        // presenter.
        cameraChimeModel= new CameraChimeModel(context,mHandler, devId);
    }

    /**
     * Loads the model state and copies the mode into the view, and copies the run time only when
     * it is supported. It then disables at most one stepper button when the run time sits on a
     * bound. Neither button is re-enabled here.
     */
    public void init(){
        cameraChimeModel.init();
        iSettingChimeView.setMode(cameraChimeModel.getSelectedModel());
        if (cameraChimeModel.isSupportRunTime()){
            iSettingChimeView.setRunTime(cameraChimeModel.getRunTime());
        }
        // This bound check runs even when run time is not supported. When the value is at neither
        // bound, both buttons keep whatever state the view already had.
        if (cameraChimeModel.getRunTime()==cameraChimeModel.getMinRunTime()){
            iSettingChimeView.minusEnable(false);
        }else if (cameraChimeModel.getRunTime()==cameraChimeModel.getMaxRunTime()){
            iSettingChimeView.addEnable(false);
        }
    }


    /**
     * Steps up by one only if the result stays at or below the maximum. For example, with a max of
     * 5, a value of 4 becomes 5 but a value of 5 stays 5. No view update happens here, because
     * button states are only recomputed in the run-time-changed branch of handleMessage.
     */
    public void addRunTime(){
        int runtime = cameraChimeModel.getRunTime()+1;
        if (runtime<=cameraChimeModel.getMaxRunTime()){
            cameraChimeModel.setRunTime(runtime);
        }
    }
    /**
     * Mirror of addRunTime. For example, with a min of 1, a value of 1 gives 0, which fails the
     * check, so nothing changes.
     */
    public void minusRunTime() {
        int runtime = cameraChimeModel.getRunTime()-1;
        if (runtime>=cameraChimeModel.getMinRunTime()){
            cameraChimeModel.setRunTime(runtime);
        }
    }
    /**
     * 完成
     */
    public void setFinal() {
        cameraChimeModel.setFinal();
    }

    /**
     * The run-time control is shown only for DIGITAL and only when the model supports it, and it
     * is hidden for every other mode. Choosing DIGITAL on a device without support leaves its
     * visibility as it was.
     */
    public void selectType(ChimeMode chimeMode){
        if (chimeMode == ChimeMode.DIGITAL){
            if (cameraChimeModel.isSupportRunTime()){
                iSettingChimeView.displayRunTime(true);
            }
        }else {
            iSettingChimeView.displayRunTime(false);
        }
        cameraChimeModel.setSelectedModel(chimeMode);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what){
            // run time changed
            case 101:
                int runtime = cameraChimeModel.getRunTime();
                iSettingChimeView.setRunTime(runtime);
                // The max test comes first, so a value at or above max disables plus and enables
                // minus. For example, with min 1 and max 5, a value of 3 enables both buttons.
                if (runtime>=cameraChimeModel.getMaxRunTime()){
                    iSettingChimeView.addEnable(false);
                    iSettingChimeView.minusEnable(true);
                }else if (runtime<=cameraChimeModel.getMinRunTime()){
                    iSettingChimeView.addEnable(true);
                    iSettingChimeView.minusEnable(false);
                }else {
                    iSettingChimeView.minusEnable(true);
                    iSettingChimeView.addEnable(true);
                }

                break;
            // result of saving the settings
            case 103:
                // An arg1 of 0 counts as success and closes the page. Any other value keeps the
                // page open and shows a failure toast.
                if (msg.arg1 == 0) {
                    iSettingChimeView.closePage();
                } else {
                    iSettingChimeView.showToast(R.string.fail);
                }
                break;
        }
        return super.handleMessage(msg);
    }

    /**
     * Acts only when a box becomes checked. The button is wrapped in an Observable that emits it
     * once, synchronously on the calling thread since no scheduler is set, and onComplete is never
     * emitted. The subscriber maps the view id to a ChimeMode and applies it through selectType
     * and then the view's setMode. Any other id resets the check boxes and button.
     */
    public void doSomething(final CompoundButton buttonView, boolean isChecked) {
        if (!isChecked){return;}
        Observable.create(new ObservableOnSubscribe<CompoundButton>() {

            @Override
            public void subscribe(ObservableEmitter<CompoundButton> emitter) throws Exception {
                emitter.onNext(buttonView);
            }

        }).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable disposable) {
                Log.d(TAG, "开始采用subscribe连接");
            }
            @Override
            public void onNext(Object value) {
                Log.d(TAG, "对Next事件作出响应" + value);

                CompoundButton button = (CompoundButton) value;
                if (button.getId() == R.id.cb_mechanical) {
                    selectType(ChimeMode.MECHIANEL);
                    iSettingChimeView.setMode(ChimeMode.MECHIANEL);
                } else if (button.getId() == R.id.cb_digital) {
                    selectType(ChimeMode.DIGITAL);
                    iSettingChimeView.setMode(ChimeMode.DIGITAL);
                }else if (button.getId() == R.id.cb_without){
                    selectType(ChimeMode.WITHOUT);
                    iSettingChimeView.setMode(ChimeMode.WITHOUT);
                } else {
                    iSettingChimeView.resetCheckBoxAndButton();
                }
            }
            @Override
            public void onError(Throwable e) {
                Log.d(TAG, "对Error事件作出响应");
            }
            @Override
            public void onComplete() {
                Log.d(TAG, "对Complete事件作出响应");
            }
        });
    }
}
