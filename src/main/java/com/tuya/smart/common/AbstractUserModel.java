/*
 * Base for user models that share a UserApi and the session work done around login and logout.
 * logout sends the logout request and, on a server reply, clears the stored user and the device
 * cache. onUserLogin is the counterpart that login paths call to save the user and start device
 * services. Subclasses must assign api before logout is used.
 */
package com.tuya.smart.common;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.bean.ResultBean;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.network.util.TimeStampManager;
import com.tuya.smart.android.user.api.ILogoutCallback;
import com.tuya.smart.android.user.bean.User;

public abstract class AbstractUserModel extends BaseModel implements LogoutService {
    /**
     * Left unset here; subclasses assign it, and logout dereferences it without a null check.
     */
    protected UserApi api;

    public AbstractUserModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    /**
     * 登出逻辑
     *
     * @param callback
     */
    @Override
    public void logout(final ILogoutCallback callback) {
        api.logout(new Business.ResultListener<ResultBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ResultBean bean, String errorMessage) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse response, ResultBean bean, String errorMessage) {
                // Session and device cache are cleared on every success delivery, before
                // bean.isSuccess() is checked. A false result therefore still signs the user out
                // locally while the caller receives onError.
                UserSessionHolder.getSession().removeUser();

                DeviceCacheService deviceCacheService = ServiceLocator.getService(DeviceCacheService.class);
                if (deviceCacheService != null) {
                    deviceCacheService.clear();
                }
                if (callback != null) {
                    if (bean.isSuccess()) {
                        callback.onSuccess();
                    } else {
                        callback.onError(response.getErrorCode(), response.getErrorMsg());
                    }
                }
            }
        });
    }

    /**
     * 登录后调用
     *
     * @param user
     */
    public void onUserLogin(User user) {
        // Calls TimeStampManager's onCreated before saving the user. Server and hardware services
        // are then started only when ServiceLocator returns a DeviceCacheService; otherwise that
        // step is skipped.
        TimeStampManager.instance().onCreated();
        UserSessionHolder.getSession().saveUser(user);
    
        // 启动各个服务
        DeviceCacheService deviceCacheService = ServiceLocator.getService(DeviceCacheService.class);
        if (deviceCacheService != null) {
            deviceCacheService.getServiceManager().startServerService();
            deviceCacheService.getServiceManager().startHardwareService();
        }
    }
}
