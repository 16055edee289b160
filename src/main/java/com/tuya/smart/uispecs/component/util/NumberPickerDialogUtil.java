/*
 * Shows a bottom popup with hour and minute pickers for choosing a time no earlier than endTime,
 * despite the parameter names. The popup dims the activity window while open. On dismiss, however
 * it happens, it restores the brightness and reports the chosen time as zero-padded "HH:mm" to the
 * listener. The hour picker's change listener moves the minute picker's lower bound, so the two
 * pickers share endTime's values.
 */
package com.tuya.smart.uispecs.component.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.tuya.smart.uispecs.R;
import com.tuya.smart.uispecs.component.NumberPicker;

import java.util.Locale;

import unnamed.ViewClickUtil;

public class NumberPickerDialogUtil {
    /**
     * 底部显示，自定义 view
     * 显示时间选择
     * @param startTime "00:00"
     * @param parentView popWindow location
     */
    public static void showTimePicker(final Context context, String startTime, String endTime, View parentView, final PopWindowListener listener) {
        View view = LayoutInflater.from(context).inflate(R.layout.uispecs_popup_number_picker, null);
        // The popup fills the parent and is focusable, so it takes input until dismissed.
        final PopupWindow pw = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        pw.setBackgroundDrawable(new ColorDrawable());//设置该属性，使得外部可以捕获焦点，能够点击本身以外的区域
        pw.setOutsideTouchable(true);
        // The window is dimmed here and brought back to full brightness in the dismiss listener.
        setWindowAlpha(context, 0.74f);
        pw.setAnimationStyle(R.style.WindowBottomTranslateAnim);
        View shadeView = view.findViewById(R.id.shade);
        final NumberPicker numberPickerHour = (NumberPicker) view.findViewById(R.id.number_picker_hour);
        final NumberPicker numberPickerMinute = (NumberPicker) view.findViewById(R.id.number_picker_minute);

        // Both times must be "HH:mm" strings; another format fails in parseInt or the array
        // lookups below.
        final String[] startTimeArray = startTime.split(":");
        final String[] endTimeArray = endTime.split(":");

        numberPickerHour.setMaxValue(23);
        // endTime's hour is the lowest hour allowed, so the hour range is that hour to 23.
        numberPickerHour.setMinValue(Integer.parseInt(endTimeArray[0]));
        // The start value is the later of the two hours: start "08:30" with end "10:15" opens at
        // hour 10.
        numberPickerHour.setValue(Integer.parseInt(Integer.parseInt(startTimeArray[0]) < Integer.parseInt(endTimeArray[0]) ? endTimeArray[0] : startTimeArray[0]));
        numberPickerHour.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format(Locale.US, "%02d", value);
            }
        });
        numberPickerHour.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // With end "10:15", choosing hour 11 frees the minutes to 0 through 59, while
                // going back to hour 10 sets their lower bound to 15 again.
                if (newVal > Integer.parseInt(endTimeArray[0])) {
                    numberPickerMinute.setMinValue(0);
                } else {
                    numberPickerMinute.setMinValue(Integer.parseInt(endTimeArray[1]));
                }
            }
        });
        numberPickerMinute.setMaxValue(59);
        numberPickerMinute.setMinValue(Integer.parseInt(endTimeArray[1]));
        // Minutes are compared on their own: start "12:05" with end "10:15" opens at 12 hours and
        // 15 minutes.
        numberPickerMinute.setValue(Integer.parseInt(Integer.parseInt(startTimeArray[1]) < Integer.parseInt(endTimeArray[1]) ? endTimeArray[1] : startTimeArray[1]));
        numberPickerMinute.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return String.format(Locale.US, "%02d", value);
            }
        });



        // Dismissal by back key, outside touch or the shade all report the current picker values;
        // the popup offers no cancel path.
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(context, 1.0f);
                // Single-digit values get a leading zero, so hour 7 becomes "07".
                String hourString = String.valueOf(numberPickerHour.getValue()).length() > 1 ? String.valueOf(numberPickerHour.getValue()) : "0" + String.valueOf(numberPickerHour.getValue());
                String minuteString = String.valueOf(numberPickerMinute.getValue()).length() > 1 ? String.valueOf(numberPickerMinute.getValue()) : "0" + String.valueOf(numberPickerMinute.getValue());
                listener.onTimeSelected(hourString + ":" + minuteString);
            }
        });
        // Tapping the shaded area closes the popup, which triggers the dismiss listener.
        ViewClickUtil.setOnClickListener(shadeView, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw.dismiss();
            }
        });
        pw.showAtLocation(parentView, Gravity.BOTTOM, 0, 0);
    }

    private static void setWindowAlpha(Context context, float alpha) {
        // The context must be an Activity; any other context fails this cast.
        Activity activity = ((Activity) context);
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    /**
     * Receives the selected time as an "HH:mm" string.
     */
    public interface PopWindowListener {
        void onTimeSelected(String selectedTime);
    }
}
