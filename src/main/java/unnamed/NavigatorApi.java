/*
 * Exposes top-bar controls to page script through the dsbridge JavaScript bridge. Each
 * @JavascriptInterface method receives the script's argument as tag and forwards it to the
 * IHyBridBrowserView given at construction. The title, hide, show and background color calls
 * complete the script's handler right after forwarding, so the page's callback fires with no
 * value. cancelButtonTap starts finishing the view, and apiRequest passes the handler on, leaving
 * its completion to browserView.
 */
package unnamed;

import android.webkit.JavascriptInterface;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.jsbridge.IHyBridBrowserView;

import wendu.dsbridge.CompletionHandler;

public class NavigatorApi {

    private IHyBridBrowserView browserView;

    public NavigatorApi(IHyBridBrowserView browserView) {
        this.browserView = browserView;
    }

    @JavascriptInterface
    public void title(Object tag, final CompletionHandler<String> handler) {
        L.d("NavigatorApi", "handleOpen " + tag);
        browserView.setTopTitle(tag);
        handler.complete();
    }

    @JavascriptInterface
    public void hideTopBar(Object tag, final CompletionHandler<String> handler) {
        L.d("NavigatorApi", "handleOpen " + tag);
        browserView.hideTopBar();
        handler.complete();
    }

    @JavascriptInterface
    public void showTopBar(Object tag, final CompletionHandler<String> handler) {
        L.d("NavigatorApi", "handleOpen " + tag);
        browserView.showTopBar();
        handler.complete();
    }

    @JavascriptInterface
    public void topBarBgColor(Object tag, final CompletionHandler<String> handler) {
        L.d("NavigatorApi", "handleOpen " + tag);
        browserView.topBarBgColor(tag);
        handler.complete();
    }

    @JavascriptInterface
    public void cancelButtonTap(Object tag, final CompletionHandler<String> handler) {
        browserView.startFinish();
    }

    @JavascriptInterface
    public void apiRequest(Object tag, final CompletionHandler<String> handler) {
        browserView.apiRequest(tag, handler);
    }

}
