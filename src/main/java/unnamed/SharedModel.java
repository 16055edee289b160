/*
 * Wraps the SDK's device-sharing calls and turns each asynchronous answer into a handler message.
 * Every error path reports through resultError with what -30. Successes use their own codes: 49
 * for removing a share of either kind, 50 for the home's outgoing shares, 51 for received shares,
 * 41 for addUserShare, and 53 for a share added by home or by single device. Nothing here tracks
 * pending requests, so callers tell answers apart only by the message code.
 */
package unnamed;

import android.content.Context;
import android.os.Message;

import com.tuya.sdk.personal.bean.DevShareUserBean;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.personal.base.model.share.ISharedModel;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.ShareIdBean;

import java.util.List;

public class SharedModel extends BaseModel implements ISharedModel {
    public SharedModel(Context ctx, SafeHandler handler) {
        super(ctx, handler);
    }

    public void removeUserShare(String id) {
        // id must be a decimal number string; otherwise Long.valueOf throws NumberFormatException
        // before any request is sent. For example, "42" becomes 42L.
        long userShareId = Long.valueOf(id);
        TuyaHomeSdk.getDeviceShareInstance().removeUserShare(userShareId, new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                resultError(-30, code, error);
            }

            @Override
            public void onSuccess() {
                // Success carries no payload, only the code, sent through sendMessageWhat.
                sendMessageWhat(49);
            }
        });
    }

    public void queryUserShares() {
        // The list is for the home selected in CurrentHomeHolder at the moment of the call.
        long homeId = CurrentHomeHolder.getInstance().getFamilyManagerCurrentHomeId();
        TuyaHomeSdk.getDeviceShareInstance().queryUserShareList(homeId, new ITuyaResultCallback<List<SharedUserInfoBean>>() {
            @Override
            public void onSuccess(List<SharedUserInfoBean> result) {
                notifyUserSharesLoaded(result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(-30, errorCode, errorMessage);
            }


            private void notifyUserSharesLoaded(List<SharedUserInfoBean> bizResult) {
                resultSuccess(50, bizResult);
            }
        });
    }

    public void queryReceivedUserShares() {

        // Received shares are queried without a home id.
        TuyaHomeSdk.getDeviceShareInstance().queryShareReceivedUserList(new ITuyaResultCallback<List<SharedUserInfoBean>>() {
            @Override
            public void onSuccess(List<SharedUserInfoBean> result) {
                notifyReceivedSharesLoaded(result);

            }

            private void notifyReceivedSharesLoaded(List<SharedUserInfoBean> bizResult) {
                resultSuccess(51, bizResult);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(-30, errorCode, errorMessage);
            }
        });
    }

    public void addUserShare(long homeId, final String account, final String countryCode, List<String> devIds, boolean autoAccept) {
        // Only the listed devIds from homeId are shared with the account in countryCode;
        // autoAccept is passed to the SDK unchanged.
        com.tuya.smart.sdk.bean.ShareIdBean shareIdBean = new ShareIdBean();
        shareIdBean.setDevIds(devIds);
        TuyaHomeSdk.getDeviceShareInstance().addShare(homeId, account, countryCode, shareIdBean, autoAccept, new ITuyaResultCallback<SharedUserInfoBean>() {
            @Override
            public void onSuccess(SharedUserInfoBean result) {
                notifyShareAdded(result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(-30, errorCode, errorMessage);
            }

            private void notifyShareAdded(SharedUserInfoBean bizResult) {
                resultSuccess(41, bizResult);
            }
        });
    }

    protected void sendMessageWhat(int what) {
        // Sends a bare message with no obj, and sends nothing when the handler is null.
        if (mHandler != null) {
            Message mes = mHandler.obtainMessage(what);
            mHandler.sendMessage(mes);
        }
    }

    @Override
    public void onDestroy() {

    }

    public void removeReceivedUserShare(String id) {
        long userShareId = Long.valueOf(id);
        TuyaHomeSdk.getDeviceShareInstance().removeReceivedUserShare(userShareId, new IResultCallback() {
            @Override
            public void onSuccess() {
                sendMessageWhat(49);

            }

            @Override
            public void onError(String code, String error) {
                resultError(-30, code, error);
            }
        });
    }

    public void addUserShareByHome(long mHomeId, final String account, final String countryCode, final List<String> devicesList) {

        // Unlike addUserShare, this passes the device id list straight to addShareWithHomeId and
        // takes no autoAccept flag.
        TuyaHomeSdk.getDeviceShareInstance().addShareWithHomeId(mHomeId, account, countryCode, devicesList, new ITuyaResultCallback<SharedUserInfoBean>() {
            @Override
            public void onSuccess(SharedUserInfoBean result) {
                notifyShareAdded(result);

            }

            private void notifyShareAdded(SharedUserInfoBean bizResult) {
                resultSuccess(53, bizResult);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                resultError(-30, errorCode, errorMessage);
            }
        });
    }

    public void addUserShareByDevice(long mHomeId, String account, String countryCode, long devId) {
        // A new DeviceShareBusiness2 is made for each call, taking a numeric device id. Errors
        // take their code and message from the BusinessResponse, and success reuses code 53 with a
        // DevShareUserBean as payload.
        new DeviceShareBusiness2().addDeviceShare(mHomeId, account, countryCode, devId, new Business.ResultListener<DevShareUserBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, DevShareUserBean bizResult, String apiName) {
                resultError(-30, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, DevShareUserBean bizResult, String apiName) {
                resultSuccess(53, bizResult);
            }
        });
    }
}
