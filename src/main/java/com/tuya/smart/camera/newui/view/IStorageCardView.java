package com.tuya.smart.camera.newui.view;

/**
 * The SD card page: its list and the card's dialogs (none, error, full, to format, timed out).
 */
public interface IStorageCardView extends IBaseListView {

    void showRecycleView();

    void confirmSDCardFormatDialog();

    void showSDCardNoneDialog();

    void dismissSDCardNoneDialog();

    void showSDCardErrorDialog();

    void showSDCardMerroylessDialog();

    void showSDCardFormat();

    void showTimeOutDialog();
}
