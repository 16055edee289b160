/*
 * Supplies the AP-mode pairing page's button texts, tip, tip icon and help link by reading the
 * AP-specific fields of the config bean inherited from ConfigPageBase, one delegation per getter.
 */
package unnamed;

import android.content.Context;

import com.syteno.stencil.bean.DeviceTypeConfigBean;

/**
 * AP配网配置
 */
public class ApPageConfig extends ConfigPageBase {


    public ApPageConfig(Context context) {
        super(context);
    }



    @Override
    public String getAddButtonText() {
        return config.getApAddBtText();
    }

    @Override
    public String getTip() {
        return config.getApTip();
    }

    @Override
    public String getHelpButtonText() {
        return config.getApHelpBtText();
    }

    @Override
    public String getHelpUrl() {
        return config.getApHelpUrl();
    }

    @Override
    public String getTipIconUrl() {
        return config.getApTipIconUrl();
    }

    /**
     * Exposes the whole bean for callers that need fields without a getter here.
     */
    @Override
    public DeviceTypeConfigBean getConfigBean() {
        return config;
    }
}
