package com.tuya.smart.jsbridge;

import wendu.dsbridge.CompletionHandler;

/**
 * A browser page as the page's script drives it through NavigatorApi: its top bar, closing, and
 * cloud API calls. {@code data} is the JSON object the script passed.
 */
public interface IHyBridBrowserView {

    /** {"title": text} */
    void setTopTitle(Object data);

    void hideTopBar();

    void showTopBar();

    /** {"color": "#rrggbb"} */
    void topBarBgColor(Object data);

    void startFinish();

    /** {"a": API name, "v": version, "postData": JSON text}; the answer goes to {@code handler}. */
    void apiRequest(Object data, CompletionHandler<String> handler);
}
