/*
 * Sends and checks registration verification codes through RegisterModel. Two listeners turn the
 * network results into handler messages: sending gives 12 on success and 13 on failure, and
 * checking gives 1000 on success and 1001 on failure. handleMessage then forwards these to the
 * view on the handler's thread and clears busy for every code it handles.
 */
package unnamed;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.view.IRegisterView;
import com.syteno.stencil.utils.MessageUtil;

public class RegisterPresenter2 extends BasePresenter {

    private Context context;
    private RegisterModel registerModel;
    private IRegisterView view;
    /**
     * Cleared to false in each handled case of handleMessage.
     */
    protected boolean busy;

    public RegisterPresenter2(Context context, IRegisterView view) {
        super();
        this.context = context;
        this.view = view;
        registerModel = new RegisterModel();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        registerModel.onDestroy();
    }

    /**
     * The result comes back through sendCodeListener as code 12 or 13.
     */
    public void sendVerifyCode(String username, String countryCode, int type) {
        registerModel.sendVerifyCode(username, countryCode, type, sendCodeListener);

    }

    /**
     * The result comes back through verifyCodeListener. Only a passing check triggers
     * gotoChangePWD.
     */
    public void checkVerifyCode(String username, String countryCode, String code, int type) {
        registerModel.checkVerifyCode(username, countryCode, code, type, verifyCodeListener);
    }


    /**
     * Both callbacks only delegate, so the mapping to handler codes lives in the two handle
     * methods.
     */
    Business.ResultListener<String> verifyCodeListener = new Business.ResultListener<String>() {
        @Override
        public void onFailure(BusinessResponse bizResponse, String loadedData, String error) {
            handleFailure(bizResponse, loadedData, error);
        }

        @Override
        public void onSuccess(BusinessResponse bizResponse, String loadedData, String error) {
            handleSuccess(bizResponse, loadedData, error);
        }

        public void handleFailure(BusinessResponse bizResponse, String loadedData, String error) {

            Message msg = MessageUtil.getCallFailMessage(1001, loadedData, bizResponse.getErrorMsg());
            mHandler.sendMessage(msg);
        }

        public void handleSuccess(BusinessResponse bizResponse, String loadedData, String error) {
            L.e("RegisterPresenter", "onSuccess" + bizResponse.getResult());
            // A successful request can still carry the result string "false". That is reported as
            // failure 1001 with the local "wrong verification code" text, not a server message.
            if (bizResponse.getResult().equals("false")) {
                Message msg = MessageUtil.getCallFailMessage(1001, loadedData, context.getString(R.string.login_error_verify_code));
                mHandler.sendMessage(msg);
            } else {
                Message msg = MessageUtil.getMessage(1000);
                mHandler.sendMessage(msg);
            }
        }
    };


    /**
     * Failures carry the server error code and message in the Result. Success sends code 12 with
     * no payload.
     */
    Business.ResultListener<String> sendCodeListener = new Business.ResultListener<String>() {
        @Override
        public void onFailure(BusinessResponse bizResponse, String loadedData, String error) {
            handleFailure(bizResponse, loadedData, error);
        }

        @Override
        public void onSuccess(BusinessResponse bizResponse, String loadedData, String error) {
            handleSuccess(bizResponse, loadedData, error);
        }

        public void handleFailure(BusinessResponse bizResponse, String loadedData, String error) {
            L.i("RegisterPresenter", "codeGetListene " + bizResponse.getErrorMsg() + "   " + bizResponse.getErrorCode());
            Message msg = MessageUtil.getCallFailMessage(13, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            mHandler.sendMessage(msg);
        }

        public void handleSuccess(BusinessResponse bizResponse, String loadedData, String error) {
            L.i("RegisterPresenter", "onSuccess");
            Message msg = MessageUtil.getMessage(12);
            mHandler.sendMessage(msg);
        }
    };

    /**
     * Codes 12, 13, 1001 and 17 pass the Result to modelResult; 1000 opens the change-password
     * step. Every handled code clears busy, and the base presenter still receives the message.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 12://成功
                view.modelResult(msg.what, (Result) msg.obj);
                busy = false;
                break;
            case 13:
            case 1001: {
                view.modelResult(msg.what, (Result) msg.obj);
                busy = false;
            }
            break;
            case 1000:
                view.gotoChangePWD();
                busy = false;
                break;
            case 17:
                view.modelResult(msg.what, (Result) msg.obj);
                busy = false;
                break;

        }
        return super.handleMessage(msg);
    }
}
