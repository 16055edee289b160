package unnamed;

import android.webkit.JavascriptInterface;

import com.tuya.smart.personal.base.hyb.ServiceHybridBrowserView;

import wendu.dsbridge.CompletionHandler;

/** A service page hands a phone number ({"phoneNumber": number}) to the app, which offers to call it. */
public class PhoneJsBridge {

    private final ServiceHybridBrowserView browser;

    public PhoneJsBridge(ServiceHybridBrowserView browser) {
        this.browser = browser;
    }

    @JavascriptInterface
    public void call(Object data, CompletionHandler<String> handler) {
        browser.handlePhoneNumber(data);
        handler.complete();
    }
}
