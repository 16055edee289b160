/*
 * Holds two positions: the selected day, which starts at today, and the month on show, which the
 * arrows move. The first addUsableDays builds the Calendar view and its dialog once; that and
 * every later change of query state or month redraw the grid through refresh, which marks the
 * shown month's recorded days. Arrows call shift, which redraws and then tells the operate
 * listener the new month so it can load its days and call addUsableDays again. Choosing a day
 * forwards it to the choose listener; the selected fields change only through
 * setCurrentSelectedDay.
 */
package com.tuya.smart.camera.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The playback calendar: the day chosen (today at first) as day strings (yyyyMMdd, see CalendarUtils), and a
 * dialog with the month shown, marking the days with recordings (by month key: year and month unpadded). The
 * month arrows ask the listener for the other month's days; choosing a day closes the dialog.
 */
public final class CalendarManager {

    /**
     * toMonth is 1-12 and already carried across the year boundary; cancel runs when the dialog is
     * cancelled, not when a chosen day dismisses it.
     */
    public interface OnCalenderOperateListener {
        void onPreMonthClick(int year, int toMonth);

        void onNextMonthClick(int year, int toMonth);

        void cancel();
    }

    private final Context mContext;
    private Calendar.OnChooseListener mOnChooseListener;
    private OnCalenderOperateListener mOnCalenderOperateListener;
    /**
     * Keyed by year then month unpadded, so month 3 gives a key ending in "3", not "03".
     */
    private Map<String, List<String>> mUsableDays;
    private Dialog mDialog;
    private Calendar mCalendar;
    private boolean mQuery;
    private int mCurYear;
    private int mCurMonth;
    private int mSelectedYear;
    private int mSelectedMonth;
    private int mSelectedDay;

    public CalendarManager(Context context) {
        mContext = context;
        resetSelectCurrentDay();
    }

    /**
     * These read fixed positions of yyyyMMdd; a shorter string throws
     * StringIndexOutOfBoundsException, non-digits NumberFormatException.
     */
    public static int getYear(String day) {
        return Integer.parseInt(day.substring(0, 4));
    }

    public static int getMonth(String day) {
        return Integer.parseInt(day.substring(4, 6));
    }

    public static int getDay(String day) {
        return Integer.parseInt(day.substring(6, 8));
    }

    public void resetSelectCurrentDay() {
        java.util.Calendar today = java.util.Calendar.getInstance();
        setCurrentSelectedDay(today.get(java.util.Calendar.YEAR), today.get(java.util.Calendar.MONTH) + 1,
                today.get(java.util.Calendar.DAY_OF_MONTH));
    }

    public void setCurrentSelectedDay(int year, int month, int day) {
        mSelectedYear = year;
        mSelectedMonth = month;
        mSelectedDay = day;
        // The shown month follows the selection, so the calendar next opens on the chosen day's
        // month.
        mCurYear = year;
        mCurMonth = month;
    }

    public void setOnChooseListener(Calendar.OnChooseListener listener) {
        mOnChooseListener = listener;
    }

    public void setOnCalenderShiftListener(OnCalenderOperateListener listener) {
        mOnCalenderOperateListener = listener;
    }

    public int getCurYear() {
        return mCurYear;
    }

    public int getCurMonth() {
        return mCurMonth;
    }

    /** While the shown month's days are being asked for, no day can be chosen. */
    public void setQuery(boolean query) {
        mQuery = query;
        // Before the first addUsableDays, refresh does nothing because no view exists yet.
        refresh();
    }

    /** Takes the days with recordings of each month known and shows the calendar. */
    public void addUsableDays(Map<String, List<String>> usableDays) {
        mUsableDays = usableDays;
        // Built once; later calls only swap the map and redraw.
        if (mDialog == null) {
            mCalendar = new Calendar(mContext);
            mCalendar.setOnMonthShift(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shift(-1);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shift(1);
                }
            });
            mDialog = new Dialog(mContext);
            mDialog.setContentView(mCalendar);
            mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    if (mOnCalenderOperateListener != null) {
                        mOnCalenderOperateListener.cancel();
                    }
                }
            });
        }
        refresh();
        // Only shows a dialog that is not already up, so repeated loads while it is open just
        // redraw it.
        if (!mDialog.isShowing()) {
            mDialog.show();
        }
    }

    private void shift(int months) {
        java.util.Calendar month = java.util.Calendar.getInstance();
        month.clear();
        // Calendar is lenient, so a month index of -1 or 12 rolls the year: shifting back from
        // month 1 gives month 12 of the year before, forward from 12 gives month 1 of the next.
        month.set(mCurYear, mCurMonth - 1 + months, 1);
        mCurYear = month.get(java.util.Calendar.YEAR);
        mCurMonth = month.get(java.util.Calendar.MONTH) + 1;
        // Redraws before notifying, so the new month shows at once with whatever days the map
        // already holds.
        refresh();
        if (mOnCalenderOperateListener == null) {
            return;
        }
        if (months < 0) {
            mOnCalenderOperateListener.onPreMonthClick(mCurYear, mCurMonth);
        } else {
            mOnCalenderOperateListener.onNextMonthClick(mCurYear, mCurMonth);
        }
    }

    private void refresh() {
        if (mCalendar == null) {
            return;
        }
        List<String> days = mUsableDays == null ? null : mUsableDays.get(String.valueOf(mCurYear) + mCurMonth);
        // -1 matches no cell, so nothing is highlighted unless the shown month is the selected
        // one.
        int selected = mCurYear == mSelectedYear && mCurMonth == mSelectedMonth ? mSelectedDay : -1;
        mCalendar.show(mCurYear, mCurMonth, days, selected, mQuery, new Calendar.OnChooseListener() {
            @Override
            public void onSingleChoose(int year, int month, int day, boolean overdue, int last, int next) {
                // Overdue days keep the dialog open but are still forwarded.
                if (!overdue) {
                    mDialog.dismiss();
                }
                if (mOnChooseListener != null) {
                    mOnChooseListener.onSingleChoose(year, month, day, overdue, last, next);
                }
            }
        });
    }

    /** The chosen day as the recordings' day string, yyyyMMdd. */
    public String getChooseDayString() {
        return getDayString(mSelectedYear, mSelectedMonth, mSelectedDay);
    }

    /** The chosen day as shown: yyyy-MM-dd. */
    public String getChooseDayDashedString() {
        return String.format(Locale.US, "%d-%02d-%02d", mSelectedYear, mSelectedMonth, mSelectedDay);
    }

    public int getSelectedYear() {
        return mSelectedYear;
    }

    public int getSelectedMonth() {
        return mSelectedMonth;
    }

    public int getSelectedDay() {
        return mSelectedDay;
    }

    /** A day as the recordings' day string, yyyyMMdd. */
    public String getDayString(int year, int month, int day) {
        // The year is not padded, so only four-digit years give the eight characters that getYear,
        // getMonth and getDay read.
        return String.format(Locale.US, "%d%02d%02d", year, month, day);
    }
}
