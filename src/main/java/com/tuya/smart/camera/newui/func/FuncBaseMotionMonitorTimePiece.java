/*
 * Holds a motion-detection schedule as start and end hour/minute pairs and turns it into two click
 * rows plus a string for the device. Clicking a row sends the handler a message that carries that
 * row's id. updateTime accepts that id together with a picked time and routes the time to the
 * start pair or the end pair. executeDps validates both pairs, enables motion monitoring and
 * writes the schedule as "HH:mm|HH:mm". All four time fields start at -1, meaning unset.
 */
package com.tuya.smart.camera.newui.func;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.camerasdk.ITuyaSmartCamera;
import com.tuya.smart.camera.newui.utils.DelegateUtil;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;
import com.syteno.stencil.utils.MessageUtil;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseSetting;
import unnamed.ModeSetting;

public class FuncBaseMotionMonitorTimePiece extends DpFunc {

    /**
     * -1 marks an unset value: both formatters return an empty string while either half of a pair
     * is -1, and executeDps refuses to write anything.
     */
    private int mStartTimeHour = -1;
    private int mStartTimeMinute = -1;
    private int mEndTimeHour = -1;
    private int mEndTimeMinute = -1;

    /**
     * Handler message codes for clicks on the start row and the end row.
     */
    private int mMsgStartClick = -1;
    private int mMsgEndClick = -1;
    private static final String ID_START_ITEM = "id_start_item";
    private static final String ID_END_ITEM = "id_end_item";
    /**
     * Numbers below this get a leading zero in getTimeString: 7 becomes "07", while 12 stays "12".
     */
    private static final int JUDGEMENT_OF_NUM = 10;
    public static final int ERROR_SEGMENT_FAULT = -1;
    public static final int ERROR_TIME_ILLEGAL = -2;

    public FuncBaseMotionMonitorTimePiece(ITuyaSmartCamera syteNoCamera, int msgStartClick, int msgEndClick) {
        super(syteNoCamera);
        mMsgStartClick = msgStartClick;
        mMsgEndClick = msgEndClick;

    }

    /**
     * Ids other than the two row ids are ignored, which leaves both times unchanged.
     */
    public void updateTime(String mId, int hour, int minute) {
        if (ID_START_ITEM.equals(mId)) {
            setStartTime(hour, minute);
        } else if (ID_END_ITEM.equals(mId)) {
            setEndTime(hour, minute);
        }

    }

    /**
     * Parses "H:mm" text, so "8:05" gives 8 and 5. Text without a colon throws
     * ArrayIndexOutOfBoundsException, and non-digit parts throw NumberFormatException.
     */
    public void setStartTime(String mStartTime) {
        String[] time = mStartTime.split(":");
        this.mStartTimeHour = Integer.parseInt(time[0]);
        this.mStartTimeMinute = Integer.parseInt(time[1]);
    }

    /**
     * Same parsing as setStartTime(String), but the result goes into the end fields.
     */
    public void setEndTime(String mStartTime) {
        String[] time = mStartTime.split(":");
        this.mEndTimeHour = Integer.parseInt(time[0]);
        this.mEndTimeMinute = Integer.parseInt(time[1]);
    }

    public void setStartTime(int hour, int minute) {
        this.mStartTimeHour = hour;
        this.mStartTimeMinute = minute;
    }

    public void setEndTime(int hour, int minute) {
        this.mEndTimeHour = hour;
        this.mEndTimeMinute = minute;
    }

    public String getShowStartTime() {
        return getShowTime(mStartTimeHour, mStartTimeMinute);
    }

    public String getDpsStartTime() {
        return getDpsTime(mStartTimeHour, mStartTimeMinute);
    }

    /**
     * Display form pads only the minute, so 8 and 5 give "8:05".
     */
    private String getShowTime(int hour, int minute) {
        String time = "";
        if (hour != -1 && minute != -1) {
            time += hour + ":";
            time += getTimeString(minute);

        }
        return time;
    }

    /**
     * Device form pads both parts, so 8 and 5 give "08:05".
     */
    private String getDpsTime(int hour, int minute) {
        String time = "";
        if (hour != -1 && minute != -1) {
            time += getTimeString(hour) + ":";
            time += getTimeString(minute);

        }
        return time;
    }

    /**
     * Returns the end time in display form, not in the padded device form.
     */
    public String getEndTime() {
        return getShowTime(mEndTimeHour, mEndTimeMinute);
    }

    private String getTimeString(int number) {
        StringBuilder mBuilder = new StringBuilder();
        if (number < JUDGEMENT_OF_NUM) {
            mBuilder.append(0);
        }
        mBuilder.append(number);
        return mBuilder.toString();
    }

    @Override
    public String getId() {
        return String.valueOf(getNameResId());
    }

    @Override
    public int getNameResId() {
        return 0;
    }

    @Override
    public boolean isSupport() {
        return mISyteNoCamera.isSupportMotionMonitorTimePiece();
    }

    @Override
    Object getCurrentValue() {
        return mISyteNoCamera.getMotionMonitorTimePieceValue();
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> basicSettingItems = new ArrayList<>();
        // Layout is title, start row, title, end row. Each row shows its time in display form,
        // which is empty while unset, and uses the fixed id that onOperate and updateTime match.
        String title = context.getString(R.string.ipc_motion_mode_schedule_ontext);
        basicSettingItems.add(DelegateUtil.generateTitleItem("", title));
        String name = context.getString(R.string.ipc_motion_mode_schedule_on);
        basicSettingItems.add(DelegateUtil.generateCheckClickItem(ID_START_ITEM, name,
                getShowStartTime(), BaseSetting.Placement.START, ModeSetting.ModeState.NONE, true));

        String nextTitle = context.getString(R.string.ipc_motion_mode_schedule_offtext);
        basicSettingItems.add(DelegateUtil.generateTitleItem("", nextTitle));
        String nextName = context.getString(R.string.ipc_motion_mode_schedule_off);
        basicSettingItems.add(DelegateUtil.generateCheckClickItem(ID_END_ITEM, nextName,
                getEndTime(), BaseSetting.Placement.START, ModeSetting.ModeState.NONE, true));

        return basicSettingItems;
    }

    @Override
    public void onOperate(String id, OPERATE_TYPE operateType, boolean switchStatus, Handler handler) {
        // The message carries the row id, which updateTime accepts. Ids other than the two row ids
        // send nothing.
        if (ID_END_ITEM.equals(id)) {
            handler.sendMessage(MessageUtil.getMessage(mMsgEndClick, id));
        } else if (ID_START_ITEM.equals(id)) {
            handler.sendMessage(MessageUtil.getMessage(mMsgStartClick, id));
        }
    }

    @Override
    public String getDescribe(Context context) {
        return "";
    }

    public int executeDps() {
        // Returns ERROR_SEGMENT_FAULT while any field is still -1, and nothing is sent to the
        // camera.
        if (this.mStartTimeHour == -1 || mStartTimeMinute == -1 || mEndTimeHour == -1 || mEndTimeMinute == -1) {
            return ERROR_SEGMENT_FAULT;
        } else {
            // The end must be strictly later than the start within one day. For example, 08:00 to
            // 08:00 or 22:00 to 06:00 return ERROR_TIME_ILLEGAL, while 08:00 to 08:01 passes.
            if (mEndTimeHour >= mStartTimeHour) {
                if (mEndTimeHour == mStartTimeHour) {
                    if (mEndTimeMinute <= mStartTimeMinute) {
                        return ERROR_TIME_ILLEGAL;
                    }
                }
            } else {
                return ERROR_TIME_ILLEGAL;//"结束的时间不晚于开始的时间"
            }
        }
        // On success the camera first gets setMotionMonitorAllTime(true) and then the schedule
        // string. For example, start 8:05 and end 18:30 become "08:05|18:30", and the method
        // returns 0.
        mISyteNoCamera.setMotionMonitorAllTime(true);
        mISyteNoCamera.setMotionMonitorTimePiece(this.getDpsStartTime() + "|" + getDpsTime(mEndTimeHour, mEndTimeMinute));
        return 0;
    }
}
