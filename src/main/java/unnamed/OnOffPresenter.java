/*
 * Keeps the chosen code and shows it through an AlarmOptionAdapter. bindOptions stores the
 * adapter, so later taps on a row redraw the list; before it is called, toggleDay only changes the
 * code. confirm puts the code into the activity's result under extra_choose_day but leaves the
 * activity open.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.tuya.smart.panel.R;
import com.tuya.smart.panel.alarm.adapter.AlarmOptionAdapter;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The on/off choice of the timer option page: one of the two rows is ticked ("10" on, "01" off);
 * confirm hands the choice back as the page's result.
 */
public class OnOffPresenter extends BaseDayPresenter {

    private final Activity activity;
    private final ArrayList<Integer> options = new ArrayList<>(Arrays.asList(R.string.panel_option_on, R.string.panel_option_off));
    /**
     * Defaults to on, so confirm with no tap and no setChoice returns "10".
     */
    private String choice = "10";
    private AlarmOptionAdapter adapter;

    public OnOffPresenter(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void setChoice(String choice) {
        // Any other code, null included, is ignored and the current choice stays.
        if ("10".equals(choice) || "01".equals(choice)) {
            this.choice = choice;
        }
    }

    @Override
    public void toggleDay(View v, int position) {
        // Any position other than 0 counts as the second row, e.g. 1 gives "01".
        choice = position == 0 ? "10" : "01";
        if (adapter != null) {
            bindOptions(adapter);
        }
    }

    @Override
    public void confirm() {
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("extra_choose_day", choice));
    }

    @Override
    public void bindOptions(AlarmOptionAdapter adapter) {
        this.adapter = adapter;
        // The adapter gets the same two labels each time, with the current code marking the ticked
        // row.
        adapter.setOptionList(options, choice);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setToolbarTitle(Toolbar toolbar) {
        toolbar.setTitle(R.string.panel_option_title);
    }
}
