/*
 * Edits the period during which a scene applies. The constructor reads the incoming preconditions
 * from the launching intent and fills the view. openDayPicker and handleDayResult pass the
 * repeat-day string to and from a picker screen. save builds a new PreConditions from the view and
 * posts it. The loops field is the state that the picker round-trip and save share, while start
 * and end times are read from the view again at save time.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.scene.house.activity.ConditionTimerOptionActivity;
import com.tuya.smart.scene.house.bean.PreConditions;
import com.tuya.smart.scene.house.view.IEffectivePeriodView;
import com.syteno.stencil.utils.ActivityUtils;

/**
 * 有效时段
 */
public class EffectivePeriodPresenter extends BasePresenter {

    private String startTime = "";
    private String endTime = "";
    private String loops = "";
    private boolean allDay = false;
    private Activity activity;
    private IEffectivePeriodView view;

    public EffectivePeriodPresenter(Activity activity, IEffectivePeriodView view) {
        this.activity = activity;
        this.view = view;
        // The intent must carry a PreConditions under this key, because its loops, start and end
        // seed the fields.
        PreConditions preConditions = (PreConditions) activity.getIntent().getSerializableExtra("scene_preconditions");
        loops = preConditions.getLoops();
        startTime = preConditions.getStart();
        endTime = preConditions.getEnd();
        // A whole day is recognised only by the exact pair 00:00 and 23:59; any other pair, such
        // as 00:00 to 23:58, leaves the switch off.
        if (TextUtils.equals(startTime, "00:00") && TextUtils.equals(endTime, "23:59")) {
            allDay = true;
        } else {
            allDay = false;
        }
        view.setSwitch(allDay);
        view.setText(startTime, endTime);
        view.setRepeateTime(loops);
    }

    public void save() {
        allDay = this.view.getAllDay();
        // When the switch is on, the fixed 00:00 to 23:59 pair is saved whatever the time pickers
        // show.
        if (allDay) {
            startTime = "00:00";
            endTime = "23:59";
        } else {
            startTime = this.view.getStartTime();
            endTime = this.view.getEndTime();
        }
        PreConditions preConditions = new PreConditions();
        preConditions.setLoops(loops);
        preConditions.setStart(startTime);
        preConditions.setEnd(endTime);
        //更新时间
        EventPoster.postPreConditionsEvent(preConditions);
        EventPoster.postDefaultEvent();
    }

    /**
     * 跳转到天的选择器
     */
    public void openDayPicker() {
        //改变星期
        Intent intent = new Intent(activity, ConditionTimerOptionActivity.class);
        intent.putExtra("extra_choose_day_mode", loops);
        // handleDayResult accepts the returned days only under request code 1001.
        ActivityUtils.startActivityForResult(activity, intent, 1001, 0, false);
    }

    public void handleDayResult(int requestCode, int resultCode, Intent data) {
        //接收数据
        if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            loops = data.getStringExtra("extra_choose_day");
            view.setRepeateTime(loops);
        }
    }
}
