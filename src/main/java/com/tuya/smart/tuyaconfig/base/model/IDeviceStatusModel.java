package com.tuya.smart.tuyaconfig.base.model;

import com.syteno.stencil.bean.DeviceTypeConfigBean;
import com.tuya.smart.android.mvp.model.IModel;

/** The texts of a pairing mode's first page, from the chosen category. */
public interface IDeviceStatusModel extends IModel {
    String getAddButtonText();

    String getTip();

    String getHelpButtonText();

    String getHelpUrl();

    String getTipIconUrl();

    DeviceTypeConfigBean getConfigBean();
}
