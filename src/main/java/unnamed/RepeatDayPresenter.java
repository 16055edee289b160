/*
 * Presenter for choosing the weekdays a timer repeats on. The selection is a string of '0' and '1'
 * characters indexed Sunday = 0 to Saturday = 6, following dayNameResIds. setSelectedDays must be
 * called before toggleDay or bindAdapter. toggleDay flips one day and updates its check icon, and
 * saveResult returns the string as the activity result.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.house.adapter.TimerOptionAdapter;

import java.util.ArrayList;

public class RepeatDayPresenter extends BasePresenter {
    /**
     * The order fixes the meaning of each index in selectedDays, so index 0 is Sunday.
     */
    private static final int[] dayNameResIds = {
            R.string.sunday,
            R.string.monday,
            R.string.tuesday,
            R.string.wednesday,
            R.string.thursday,
            R.string.friday,
            R.string.saturday};

    private String selectedDays;
    private ArrayList<Integer> dayNameIds;
    private Activity activity;

    public RepeatDayPresenter(Activity activity) {
        this.activity = activity;
        initDayNames();
    }

    private void initDayNames() {
        dayNameIds = new ArrayList<>();
        for (int i = 0; i < 7; ++i) {
            dayNameIds.add(dayNameResIds[i]);
        }
    }

    public void setSelectedDays(String days) {
        selectedDays = days;
    }

    /**
     * The clicked view's tag must be its ImageView. The icon is chosen from the value before the
     * flip, so a '1' becomes the unchecked icon.
     */
    public void toggleDay(View view, int dayIndex) {
        ImageView imgView = (ImageView) view.getTag();
        char ch = selectedDays.charAt(dayIndex);
        imgView.setImageResource(ch == '1' ? R.drawable.uispecs_svg_unchecked : R.drawable.uispecs_svg_checked);
        imgView.setColorFilter(selectedDays.charAt(dayIndex) == '1' ? Color.TRANSPARENT : activity.getResources().getColor(R.color.primary_button_bg_color));
        // The string is rebuilt with one character flipped and cut to 7 characters. For example,
        // "0100000" with dayIndex 1 gives "0" + '0' + "00000" = "0000000".
        selectedDays = selectedDays.substring(0, dayIndex) + (ch == '1' ? '0' : '1') + (dayIndex < 7 ? selectedDays.substring(dayIndex + 1, 7) : "");
    }

    public void bindAdapter(TimerOptionAdapter adapter) {
        adapter.setOptionList(dayNameIds, selectedDays);
        adapter.notifyDataSetChanged();
    }

    public void saveResult() {
        Intent intent = new Intent();
        intent.putExtra("extra_choose_day", selectedDays);
        // Only the result is set, and the activity is not finished here.
        activity.setResult(Activity.RESULT_OK, intent);
    }
}
