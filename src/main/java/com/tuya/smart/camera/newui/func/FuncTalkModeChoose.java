/*
 * Builds the talk mode picker: one check row per mode plus a title row, with the mode saved for
 * this device under callmode marked as checked. Choosing a row does not write the preference here.
 * Instead, onOperate parses the mode's talk value out of the row id and posts it to the caller's
 * Handler as MSG_FUN_TALK_UPDATE. Storing the choice is left to whoever handles that message.
 */
package com.tuya.smart.camera.newui.func;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.camerasdk.mode.TalkModemode;
import com.tuya.smart.camera.camerasdk.util.SharedPreferencesUtil;
import com.tuya.smart.camera.newui.utils.DelegateUtil;
import com.tuya.smart.cmera.uiview.adapter.item.IDisplayableItem;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseSetting;

public class FuncTalkModeChoose extends DevFunc {
    private static final String TAG = "FuncTalkModeChoose";
    /**
     * Context kept from construction. The preference read and the title string use it, not the
     * context passed to getDisplayableItemClassType.
     */
    private Context mContext;
    private String mDevId;

    /**
     * The what value a receiving Handler checks for a talk mode choice; obj then holds the talk
     * value as an Integer.
     */
    public static final int MSG_FUN_TALK_UPDATE = 11111;

    public FuncTalkModeChoose(int functionType, Context context, String devId) {
        super(functionType);
        this.mContext = context;
        this.mDevId = devId;
    }

    @Override
    public String getId() {
        return TAG;
    }

    @Override
    public int getNameResId() {
        return 0;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> allFunctionItems = new ArrayList<>();
        String names[] = {
                context.getString(R.string.ipc_basic_talkmode_two),
                context.getString(R.string.ipc_basic_talkmode_one)
        };

        TalkModemode[] mode = {
                TalkModemode.DOUBLE,
                TalkModemode.SINGLE
        };



        // Indexed in step with names and mode, so DOUBLE sits at START and SINGLE at END.
        BaseSetting.Placement[] placements = {
                BaseSetting.Placement.START,
                BaseSetting.Placement.END
        };

        SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(mContext, mDevId);
        int defaultValue = -1;
        int currentMode = sharedPreferencesUtil.getIntValue("callmode", defaultValue);

        // Walks from the last index down, so the SINGLE row is added before DOUBLE, and the title
        // is appended after both rows.
        for (int i = names.length - 1; i >= 0; i--) {
            IDisplayableItem talkModeSetting = DelegateUtil
                    .generateCheckItem(getId() + mode[i].getTalkValue(), names[i],
                            placements[i], mode[i].getTalkValue() == currentMode);
            allFunctionItems.add(talkModeSetting);
        }

        IDisplayableItem titleSetting = DelegateUtil.generateTitleItem("",
                mContext.getResources().getString(R.string.ipc_basic_talkmode_txt));
        allFunctionItems.add(titleSetting);

        return allFunctionItems;
    }

    @Override
    public boolean isSupport() {
        return true;
    }

    @Override
    public void onOperate(String actionName, OPERATE_TYPE type, boolean isChanged, Handler handler) {
        // Row ids are getId plus the talk value, so removing the 18-character prefix leaves just
        // the digits. parseInt throws NumberFormatException if the remainder is not an integer.
        String talkValue = actionName.substring(getId().length(), actionName.length());

        Message message = new Message();
        message.what = MSG_FUN_TALK_UPDATE;
        message.obj = Integer.parseInt(talkValue);
        // The parsed value goes to whichever Handler the caller supplied; a null handler fails
        // here.
        handler.sendMessage(message);
    }
}
