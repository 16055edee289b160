/*
 * Turns one HomeItemUIBean's online state, error code and room list into display choices for a
 * home item: whether room info shows, whether the status tip gets a strong background and border,
 * and which background and font colors to use. The private checks isDpTimerError and hasBelongRoom
 * are shared by several public methods, so the choices stay consistent with each other.
 */
package com.tuya.smart.homepage.bean.mist;

import android.text.TextUtils;

import com.tuya.smart.homepage.bean.HomeItemUIBean;

import unnamed.BaseItemManager;

public class FamilyItemMap implements IItemMap {

    /**
     * Eight-digit Android color with zero alpha, so the normal tip has a fully transparent
     * background.
     */
    private static final String NORMAL_TIP_BG_COLOR = "#00000000";
    private static final String STRONG_TIP_BG_COLOR = "#565768";
    private static final String ERROR_TIP_BG_COLOR = "#ffb93c";
    private static final String NORMAL_TIP_FONT_COLOR = "#999999";
    private static final String STRONG_TIP_FONT_COLOR = "#ffffff";
    HomeItemUIBean mHomeItemUIBean;

    public FamilyItemMap(HomeItemUIBean homeItemUIBean) {
        mHomeItemUIBean = homeItemUIBean;
    }

    @Override
    public boolean showRoomInfo() {
        // This is true only when a room exists and isStrongTipBg is false, so room info and a
        // strong tip never show together.
        return hasBelongRoom() && mHomeItemUIBean.isOnline() && !isDpTimerError();
    }

    @Override
    public boolean isStrongTipBg() {
        return !mHomeItemUIBean.isOnline() || isDpTimerError();
    }

    private boolean isDpTimerError() {
        return BaseItemManager.hasFlag(mHomeItemUIBean.getErrorCode());
    }

    @Override
    public String getStatusTipBgColor() {
        // Example: an offline item with a tip and no error flag gets STRONG_TIP_BG_COLOR, an item
        // with the flag gets ERROR_TIP_BG_COLOR even when online, and an empty tip is always
        // transparent.
        return !TextUtils.isEmpty(mHomeItemUIBean.getStatusTip()) && isStrongTipBg() ? (isDpTimerError() ? ERROR_TIP_BG_COLOR : STRONG_TIP_BG_COLOR) : NORMAL_TIP_BG_COLOR;
    }

    @Override
    public String getStatusTipColor() {
        return NORMAL_TIP_FONT_COLOR;
    }

    public boolean hasBorder() {
        // Same condition as a non-transparent background in getStatusTipBgColor, so the border
        // appears exactly when the tip is colored.
        return !TextUtils.isEmpty(mHomeItemUIBean.getStatusTip()) && isStrongTipBg();
    }

    private boolean hasBelongRoom() {
        if (mHomeItemUIBean.getRoomBelongList().isEmpty()) {
            return false;
        }
        // A list holding only -1 counts as no room.
        if (mHomeItemUIBean.getRoomBelongList().size() == 1 && mHomeItemUIBean.getRoomBelongList().get(0) == -1) {
            return false;
        }
        return true;
    }
}
