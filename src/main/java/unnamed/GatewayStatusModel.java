/*
 * Supplies a config page's button texts, tip, help link and tip icon, each taken on request from
 * the Ez getters of the config bean held by ConfigPageBase.
 */
package unnamed;

import android.content.Context;

import com.syteno.stencil.bean.DeviceTypeConfigBean;

public class GatewayStatusModel extends ConfigPageBase {

    public GatewayStatusModel(Context context) {
        super(context);
    }

    @Override
    public String getAddButtonText() {
        return config.getEzAddBtText();
    }

    @Override
    public String getTip() {
        return config.getEzTip();
    }

    @Override
    public String getHelpButtonText() {
        return config.getEzHelpBtText();
    }

    @Override
    public String getHelpUrl() {
        return config.getEzHelpUrl();
    }

    @Override
    public String getTipIconUrl() {
        return config.getEzTipIconUrl();
    }

    @Override
    public DeviceTypeConfigBean getConfigBean() {
        // Hands out the bean the other getters read.
        return config;
    }
}
