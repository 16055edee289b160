/*
 * Requests a verification code for an account and turns the asynchronous reply into a screen
 * change. submitAccount hands the input to AccountBusiness with the shared resultListener, which
 * posts message 12 on success or a failure message 13 carrying the response's error code and text.
 * handleMessage then either opens the reset screen or shows the error.
 */
package unnamed;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.login.base.view.ILoginWithRegisterView;
import com.syteno.stencil.utils.MessageUtil;

public class ForgotPasswordPresenter extends BasePresenter {

    private final ILoginWithRegisterView registerView;
    private AccountBusiness accountBusiness;

    public ForgotPasswordPresenter(Context context, ILoginWithRegisterView view) {
        this.registerView = view;
        accountBusiness = new AccountBusiness();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Message 12 comes only from resultListener.onSuccess and 13 only from its onFailure, so
        // msg.obj is cast to Result only in the failure case.
        switch (msg.what) {
            case 12:
                registerView.goToResetActivity();
                break;
            case 13:
                registerView.showErrorMsg(((Result) msg.obj).getError());
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Request reset password
     */
    public void submitAccount(String countryCode, String account, int type) {
        // AccountBusiness takes the account before the country code, the reverse of this method's
        // parameter order.
        accountBusiness.sendVerifyCode(account, countryCode, type, resultListener);
    }

    Business.ResultListener<String> resultListener = new Business.ResultListener<String>() {
        @Override
        public void onFailure(BusinessResponse bizResponse, String countryCode, String error) {
            Message msg = MessageUtil.getCallFailMessage(
                    13,
                    bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            // The callback does not touch the view itself; it posts to mHandler, and the view is
            // updated in handleMessage.
            mHandler.sendMessage(msg);
        }

        @Override
        public void onSuccess(BusinessResponse bizResponse, String result, String error) {
            Message msg = MessageUtil.getMessage(12);
            mHandler.sendMessage(msg);
        }
    };


}
