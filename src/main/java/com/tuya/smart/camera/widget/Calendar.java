/*
 * Builds a month grid in code. The constructor makes a header of two arrows around the title plus
 * an empty column for the weeks; each show call clears that column and lays the month out again in
 * rows of seven, with leading blanks putting day 1 under its weekday. The owner wires the arrows
 * once with setOnMonthShift and calls show again for each month or state change; day taps go to
 * the listener of the latest show call.
 */
package com.tuya.smart.camera.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;

/**
 * A month of days: the previous and next month arrows, the month's title and its days in rows of seven (Monday
 * first). Days with recordings stand out; days after today are overdue and cannot be chosen.
 */
public class Calendar extends LinearLayout {

    public interface OnChooseListener {
        /**
         * Here last and next are always 0.
         */
        void onSingleChoose(int year, int month, int day, boolean overdue, int last, int next);
    }

    /**
     * Cell text colours for days with recordings, other days and days after today; the overdue
     * colour wins over the recordings colour in a cell.
     */
    private static final int USABLE = 0xFF2C8CF0;
    private static final int PLAIN = 0xFF4A4A4A;
    private static final int OVERDUE = 0xFFC0C0C0;

    private final TextView mPrev;
    private final TextView mNext;
    private final TextView mTitle;
    private final LinearLayout mDays;

    public Calendar(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        LinearLayout head = new LinearLayout(context);
        mPrev = cell(context, "<", PLAIN);
        mTitle = cell(context, "", PLAIN);
        mNext = cell(context, ">", PLAIN);
        head.addView(mPrev, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        head.addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 5));
        head.addView(mNext, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(head);
        mDays = new LinearLayout(context);
        mDays.setOrientation(VERTICAL);
        addView(mDays);
    }

    private static TextView cell(Context context, String text, int color) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 16, 0, 16);
        return view;
    }

    public void setOnMonthShift(View.OnClickListener previous, View.OnClickListener next) {
        mPrev.setOnClickListener(previous);
        mNext.setOnClickListener(next);
    }

    /** Shows the month (1-12); usable holds the two-digit days with recordings, today is the last day that can be chosen. */
    public void show(final int year, final int month, List<String> usable, int selectedDay, boolean querying,
                     final OnChooseListener listener) {
        mTitle.setText(String.format(Locale.US, "%d-%02d", year, month));
        mDays.removeAllViews();
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(year, month - 1, 1);
        java.util.Calendar today = java.util.Calendar.getInstance();
        // DAY_OF_WEEK runs from Sunday 1 to Saturday 7, so adding 5 modulo 7 counts the blanks
        // before day 1 with Monday first: Monday 2 gives 0, Saturday 7 gives 5, Sunday 1 gives 6.
        int lead = (first.get(java.util.Calendar.DAY_OF_WEEK) + 5) % 7;
        int count = first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        LinearLayout row = null;
        for (int i = 0; i < lead + count; i++) {
            // Rows start at each multiple of seven, i 0 included, so row is set before its first
            // addView.
            if (i % 7 == 0) {
                row = new LinearLayout(getContext());
                row.setWeightSum(7);
                mDays.addView(row);
            }
            // Blank cells get day 0 or less: with lead 3, i 0 to 2 give -2 to 0 and i 3 gives 1.
            final int day = i - lead + 1;
            // first was cleared to midnight while today holds the current time, so today itself is
            // not overdue; blanks are checked as day 1.
            first.set(java.util.Calendar.DAY_OF_MONTH, Math.max(day, 1));
            final boolean overdue = first.after(today);
            boolean has = usable != null && usable.contains(String.format(Locale.US, "%02d", day));
            TextView cell = cell(getContext(), day < 1 ? "" : String.valueOf(day), overdue ? OVERDUE : has ? USABLE : PLAIN);
            if (has) {
                cell.setTypeface(Typeface.DEFAULT_BOLD);
            }
            if (day == selectedDay) {
                cell.setBackgroundColor(0xFFE3F0FD);
            }
            // Blank cells, and every cell while querying, get no listener; overdue days still call
            // back, with overdue true.
            if (day >= 1 && !querying) {
                cell.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onSingleChoose(year, month, day, overdue, 0, 0);
                    }
                });
            }
            row.addView(cell, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
