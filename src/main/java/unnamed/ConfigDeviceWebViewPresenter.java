/*
 * Sets up a pairing web view. The constructor registers ActivatorViewJsPlugin under the name
 * TYSmartConfig for the view's web view, so page scripts can call that plugin. onDestroy releases
 * the DeviceWebViewModel built on this presenter's handler.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.tuyaconfig.base.view.IConfigDeviceWebViewView;
import com.syteno.stencil.component.webview.jsbridge.PluginManager;

public class ConfigDeviceWebViewPresenter extends BasePresenter {

    private final DeviceWebViewModel model;
    private final IConfigDeviceWebViewView view;
    private Context context;

    public ConfigDeviceWebViewPresenter(Context c, IConfigDeviceWebViewView view) {
        this.context = c;
        this.view = view;
        this.model = new DeviceWebViewModel(c, mHandler);
        registerPlugins();
    }


    private void registerPlugins() {

        // view.getWebView() must already return the web view when this presenter is constructed.
        PluginManager.registerPluginwithParam("TYSmartConfig",
                ActivatorViewJsPlugin.class, view.getWebView(), context);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        model.onDestroy();
    }
}
