/*
 * Supplies the QC-mode button texts, tip, help link and tip icon for the config page, each read
 * from the QC fields of the bean loaded by ConfigPageBase.
 */
package unnamed;

import android.content.Context;

import com.syteno.stencil.bean.DeviceTypeConfigBean;

public class QcStatusModel extends ConfigPageBase {

    public QcStatusModel(Context context) {
        super(context);
    }

    @Override
    public String getAddButtonText() {
        // Each getter dereferences config, which is null when no config JSON was stored.
        return config.getQcAddBtText();
    }

    @Override
    public String getTip() {
        return config.getQcTip();
    }

    @Override
    public String getHelpButtonText() {
        return config.getQcHelpBtText();
    }

    @Override
    public String getHelpUrl() {
        return config.getQcHelpUrl();
    }

    @Override
    public String getTipIconUrl() {
        return config.getQcTipIconUrl();
    }

    @Override
    public DeviceTypeConfigBean getConfigBean() {
        return config;
    }
}
