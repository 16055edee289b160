/*
 * Drives the chime settings screen by reading the chime mode and run time from CameraChimeModel
 * and reflecting them in the view. It lets the user step the run time between the model's min and
 * max bounds. The model is built with this presenter's handler, so its results come back as
 * messages to handleMessage. That method refreshes the run-time text and the plus/minus buttons,
 * or closes the page after a save. Checkbox changes go through doSomething, which maps the checked
 * box to a chime mode.
 */
package com.tuya.smart.camera.presenter;

import android.content.Context;
import android.os.Message;
import android.util.Log;
import android.widget.CompoundButton;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.camera.R;
import com.tuya.smart.camera.camerasdk.mode.ChimeMode;
import com.tuya.smart.camera.model.CameraChimeModel;
import com.tuya.smart.camera.view.ISettingChimeView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class SettingChimePresenter extends BasePresenter {

    private ISettingChimeView iSettingChimeView;
    private CameraChimeModel cameraChimeModel;
    private static final String TAG = "SettingChimePresenter";

    public SettingChimePresenter(Context context, String id,ISettingChimeView view) {
        super(context);
        this.iSettingChimeView = view;
        // The model is given mHandler, inherited from BasePresenter, and that is how its run-time
        // and save results reach handleMessage below.
        cameraChimeModel = new CameraChimeModel(context,mHandler,id );
    }

    public void init() {
        cameraChimeModel.init();
        iSettingChimeView.setMode(cameraChimeModel.getSelectedModel());
        // The run time is shown only when the model supports it, but the button checks below run
        // either way.
        if (cameraChimeModel.isSupportRunTime()) {
            iSettingChimeView.setRunTime(cameraChimeModel.getRunTime());
        }
        // Disables one stepper button when the run time sits on a bound; e.g. with min 1 and run
        // time 1, minus is disabled and plus is left as the view has it.
        if(cameraChimeModel.getRunTime() == cameraChimeModel.getMinRunTime()){
            iSettingChimeView.minusEnable(false);
        } else if(cameraChimeModel.getRunTime() == cameraChimeModel.getMaxRunTime()){
            iSettingChimeView.addEnable(false);
        }
    }

    /**
     * Steps up by one and writes only when the result is within max; e.g. max 5 and current 5
     * gives 6, so nothing is written. No view update happens here, because the display and buttons
     * are refreshed in handleMessage.
     */
    public void addRunTime() {
        int runTime = cameraChimeModel.getRunTime();
        runTime++;
        if (runTime <= cameraChimeModel.getMaxRunTime() ) {
            cameraChimeModel.setRunTime(runTime);
        }
    }

    /**
     * Mirror of addRunTime; e.g. min 1 and current 1 gives 0, which is below min, so nothing is
     * written.
     */
    public void minusRunTime() {
        int runTime = cameraChimeModel.getRunTime();
        runTime--;
        if (runTime >= cameraChimeModel.getMinRunTime()) {
            cameraChimeModel.setRunTime(runTime);
        }
    }

    /**
     * The save outcome is not returned here and arrives later as a message handled in
     * handleMessage.
     */
    public void setFinal(){
        cameraChimeModel.setFinal();
    }
    /**
     * The run-time controls are shown only for DIGITAL when the model supports run time, and every
     * other mode hides them. The view's mode indicator is not set here, so doSomething calls
     * setMode itself.
     */
    public void selectType(ChimeMode chimeType) {
        if (chimeType == ChimeMode.DIGITAL) {
            if(cameraChimeModel.isSupportRunTime()){
                iSettingChimeView.displayRunTime(true);
            }
        } else {
            iSettingChimeView.displayRunTime(false);
        }
        cameraChimeModel.setSelectedModel(chimeType);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // run time received from the model
            case 101:
                int runTime = cameraChimeModel.getRunTime();
                iSettingChimeView.setRunTime(runTime);
                // Uses >= and <= so a value at or past a bound disables the matching button; e.g.
                // max 5 and run time 5 disables plus and enables minus.
                if(runTime >= cameraChimeModel.getMaxRunTime()){
                    iSettingChimeView.addEnable(false);
                    iSettingChimeView.minusEnable(true);
                }else if(runTime <= cameraChimeModel.getMinRunTime()){
                    iSettingChimeView.addEnable(true);
                    iSettingChimeView.minusEnable(false);
                }else{
                    iSettingChimeView.minusEnable(true);
                    iSettingChimeView.addEnable(true);
                }
                break;
            // result of setFinal, arg1 == 0 means success
            case 103:
                if(msg.arg1==0) {
                    iSettingChimeView.closePage();
                }else {
                    iSettingChimeView.showToast(R.string.fail);
                }
                break;
            default:
                break;
        }
        // The base handler still receives every message after the cases above.
        return super.handleMessage(msg);
    }

    /**
     * Only a newly checked box is acted on, and unchecking returns at once.
     */
    public void doSomething(CompoundButton checkbox , boolean isChecked){
        if(!isChecked){
            return;
        }
        // With no scheduler set, the checkbox is emitted once on the calling thread during
        // subscribe, so onNext finishes before doSomething returns.
        Observable<CompoundButton> observable= Observable.create(new ObservableOnSubscribe<CompoundButton>() {
            @Override
            public void subscribe(ObservableEmitter<CompoundButton> e) throws Exception {
                e.onNext(checkbox);
            }
        });
        observable.subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                Log.d(TAG, "开始采用subscribe连接");
            }

            @Override
            public void onNext(Object o) {
                Log.d(TAG, "对Next事件作出响应" + o);
                CompoundButton box = (CompoundButton)o;
                // The box id picks the mode. An id matching none of the three resets the view's
                // checkboxes and button instead.
                if(box.getId() == R.id.cb_mechanical){
                    selectType(ChimeMode.MECHIANEL);
                    iSettingChimeView.setMode(ChimeMode.MECHIANEL);
                }else if(box.getId() == R.id.cb_digital){
                    selectType(ChimeMode.DIGITAL);
                    iSettingChimeView.setMode(ChimeMode.DIGITAL);
                }else if(box.getId() == R.id.cb_without){
                    selectType(ChimeMode.WITHOUT);
                    iSettingChimeView.setMode(ChimeMode.WITHOUT);
                }else {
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
