package com.tuya.smart.personal.base.hyb;

import com.tuya.smart.jsbridge.IHyBridBrowserView;

/** The service browser as the page's script drives it: top bar, a right-hand link button, phone numbers. */
public interface ServiceHybridBrowserView extends IHyBridBrowserView {
    /** {"title": text, "url": page}; an empty title hides the button. */
    void setRightUrlButton(Object data);

    /** {"phoneNumber": number}: offers to call, copy or save it. */
    void handlePhoneNumber(Object data);
}
