/*
 * Binds a device to a home through a StencilClientBusiness request and turns the asynchronous
 * result into a handler message for the presenter.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.tuyaconfig.base.model.IDeviceScanModel;
import com.syteno.stencil.bean.CommonDeviceBean;
import com.syteno.stencil.business.StencilClientBusiness;
import com.syteno.stencil.utils.MessageUtil;

public class DeviceScanModel extends BaseModel implements IDeviceScanModel {

    private StencilClientBusiness business = new StencilClientBusiness();

    public DeviceScanModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void bindDevice(String devId, String homeId) {
        // Both callbacks forward to the helpers below, which post one message each to mHandler.
        business.deviceBind(devId, devId, homeId, new Business.ResultListener<CommonDeviceBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, CommonDeviceBean bean, String s) {
                handleBindFailure(bizResponse, bean, s);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, CommonDeviceBean bean, String s) {
                handleBindSuccess(bizResponse, bean, s);
            }

            public void handleBindFailure(BusinessResponse bizResponse, CommonDeviceBean bean, String s) {
                // Failure posts code 103 built from bizResponse; the bean and string arguments are
                // not used.
                mHandler.sendMessage(MessageUtil.getCallFailMessage(103, bizResponse));
            }

            public void handleBindSuccess(BusinessResponse bizResponse, CommonDeviceBean bean, String s) {
                // Success posts code 104 carrying the returned CommonDeviceBean.
                mHandler.sendMessage(MessageUtil.getMessage(104, bean));
            }
        });
    }

    @Override
    public void onDestroy() {
        // Releases the business object this model owns; call it when the model is discarded.
        business.onDestroy();
    }
}
