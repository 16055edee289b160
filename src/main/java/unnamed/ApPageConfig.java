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
        return configBean.getApAddBtText();
    }

    @Override
    public String getTip() {
        return configBean.getApTip();
    }

    @Override
    public String getHelpButtonText() {
        return configBean.getApHelpBtText();
    }

    @Override
    public String getHelpUrl() {
        return configBean.getApHelpUrl();
    }

    @Override
    public String getTipIconUrl() {
        return configBean.getApTipIconUrl();
    }

    @Override
    public DeviceTypeConfigBean getConfigBean() {
        return configBean;
    }
}
