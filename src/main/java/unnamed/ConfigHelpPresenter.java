/*
 * Handles the configuration help screen. Each open method reads a help URL from the hosting
 * Activity's launch intent, opens it in the config web view through
 * DeviceConfigPresenter.openWebPage when it is present, and then finishes the Activity. The
 * context must be an Activity. A ConfigHelpModel is built on the shared handler and destroyed with
 * the presenter.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.tuyaconfig.base.view.IConfigHelpView;

public class ConfigHelpPresenter extends BasePresenter {
    private Context context;
    private final IConfigHelpView view;
    private final ConfigHelpModel model;

    public ConfigHelpPresenter(Context cxt, IConfigHelpView view){
        this.context = cxt;
        this.view = view;
        model = new ConfigHelpModel(cxt, mHandler);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        model.onDestroy();
    }

    public void openEzHelp() {
        String uri = ((Activity)context).getIntent().getStringExtra("EZ_HELP_URL");
        // A missing or empty extra opens nothing, but the Activity still finishes, so the help
        // screen simply closes.
        if (!TextUtils.isEmpty(uri))
            DeviceConfigPresenter.openWebPage(((Activity)this.context), uri);
        ((Activity)context).finish();
    }

    public void openApHelp() {
        String uri = ((Activity)context).getIntent().getStringExtra("AP_HELP_URL");
        if (!TextUtils.isEmpty(uri))
            DeviceConfigPresenter.openWebPage(((Activity)this.context), uri);
        ((Activity)context).finish();
    }
}
