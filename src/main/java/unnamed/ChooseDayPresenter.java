/*
 * Backs a repeat-day picker in which choice is a seven-character string of '0' and '1'.
 * bindOptions gives the adapter the seven day labels, Monday to Sunday, together with that string.
 * toggleDay flips one character and its tick, and confirm returns the edited string in a Bundle.
 * setChoice must run before toggleDay, bindOptions or confirm.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.panel.R;
import com.tuya.smart.panel.alarm.adapter.AlarmOptionAdapter;
import com.tuya.smart.panel.schedule.view.IAlarmOptionView;

import java.util.ArrayList;

public class ChooseDayPresenter extends BaseDayPresenter {
    private String choice;
    private ArrayList<Integer> dayList;
    private Activity activity;
    private IAlarmOptionView view;

    /**
     * Seven string resource ids, in the order the day list is built and shown.
     */
    private final static int[] DAY_NAMES = new int[]{
            R.string.monday,
            R.string.tuesday,
            R.string.wednesday,
            R.string.thursday,
            R.string.friday,
            R.string.saturday,
            R.string.sunday
    };

    public ChooseDayPresenter(Activity activity, IAlarmOptionView view) {
        super(activity);
        this.activity = activity;
        this.view = view;
        initDayList();
    }

    private void initDayList() {
        dayList = new ArrayList<>();
        for (int i = 0; i < DAY_NAMES.length; i++) {
            dayList.add(DAY_NAMES[i]);
        }
    }

    @Override
    public void setChoice(String choice) {
        this.choice = choice;
    }

    @Override
    public void toggleDay(View v, int position) {
        // The row's tag holds its tick view, which is hidden when the day was on and shown when it
        // was off.
        View tick = (View) v.getTag();
        char select = choice.charAt(position);
        tick.setVisibility(select == '1' ? View.GONE : View.VISIBLE);
        // Rebuilds the string with one character flipped, e.g. "1000000" at position 2 gives
        // "1010000"; position must be 0 to 6 and choice exactly seven characters long.
        String p0 = choice.substring(0, position);
        String p1 = position < 7 ? choice.substring(position + 1, 7) : "";
        String result = p0 + (select == '1' ? '0' : '1') + p1;
        choice = result;
    }

    @Override
    public void confirm() {
        final Bundle options = new Bundle();
        L.d("ChooseDayPresenter", "option");
        // The result key is "extra_choose_day".
        options.putString("extra_choose_day", choice);
        view.finish(options);
    }

    @Override
    public void bindOptions(AlarmOptionAdapter adapter) {
        adapter.setOptionList(dayList, choice);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setToolbarTitle(Toolbar toolbar) {
        toolbar.setTitle(R.string.repeat);
    }
}
