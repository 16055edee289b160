/*
 * Extends the phone login presenter to bind a phone number to the account. Its SMS code request
 * uses the SDK's bind-verification call, and the SMS login step binds the phone through
 * StencilHomeBusiness. Messages 1111 and 1112 from the bind are handled here. Every other message,
 * including 12 from the code request, goes to the parent presenter. countryCode, loginView,
 * mHandler and handleValidateError come from the parent.
 */
package unnamed;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.base.view.ILoginWithPhoneView;
import com.tuya.smart.sdk.api.IResultCallback;
import com.syteno.stencil.business.StencilHomeBusiness;
import com.syteno.stencil.utils.MessageUtil;

public class PhonePasswordLoginPresenter extends PhoneLoginPresenter {

    /**
     * Owned by this presenter and released in onDestroy.
     */
    private StencilHomeBusiness homeBusiness = new StencilHomeBusiness();

    public PhonePasswordLoginPresenter(Context context, ILoginWithPhoneView loginView) {
        super(context, loginView);
    }

    @Override
    public void sendValidateCode() {
        // Uses the parent's countryCode with the phone read from the view. Errors go through the
        // parent's handleValidateError, and success posts 12 for the parent to handle.
        TuyaHomeSdk.getUserInstance().sendBindVerifyCode(countryCode, loginView.getPhone(), new IResultCallback() {
            @Override
            public void onError(String code, String error) {
                handleValidateError(code, error);
            }

            @Override
            public void onSuccess() {
                mHandler.sendEmptyMessage(12);
            }
        });

    }


    @Override
    public void loginWithSmsCode() {
        // Phone and code are read from the view at call time, not cached.
        String phone = loginView.getPhone();
        String vali = loginView.getValidateCode();
        homeBusiness.bindCellphone(countryCode, phone, vali, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                // Posts message 1112 carrying the failed response, which handleMessage passes to
                // the view as a Result.
                Message msg = MessageUtil.getCallFailMessage(1112, bizResponse);
                mHandler.sendMessage(msg);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                mHandler.sendEmptyMessage(1111);
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 1111) {
            loginView.modelResult(msg.what, null);
            // Returning true here keeps the parent handler from also processing 1111 and 1112.
            return true;
        }
        if (msg.what == 1112) {
            loginView.modelResult(msg.what, (Result) msg.obj);
            return true;
        }
        return super.handleMessage(msg);
    }


    @Override
    public void onDestroy() {
        // The parent is shut down first, then the bind business object is released.
        super.onDestroy();
        if (homeBusiness != null) {
            homeBusiness.onDestroy();
        }
    }
}
