package com.tuya.smart.panel.webview.view;

import com.syteno.stencil.bean.GWDetailMenuBean;
import com.syteno.stencil.component.webview.BrowserHybridWebView;

import java.util.ArrayList;

/** The page of an H5 device panel. */
public interface ISmartDeviceView {
    BrowserHybridWebView getWebView();

    String getDeviceTitle();

    void updateTitle(String title);

    /** The left button's text and visibility; a tap sends the page the event {@code event}. */
    void updateLeftButton(String text, boolean isVisibility, String event);

    /** The menu of the top bar; a tap sends the page the item's action as an event. */
    void setRightMenuList(ArrayList<GWDetailMenuBean> events);

    void setFullScreen(boolean isFullScreen);

    void colorChange(int color);

    /** The device is gone: the panel closes. */
    void deviceExit();
}
