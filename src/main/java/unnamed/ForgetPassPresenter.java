/*
 * Runs an email password-reset flow. Sending a code starts a 60-second resend countdown and asks
 * the SDK user instance to email a code. Verifying goes through AccountBusiness.verifyEmailCode.
 * The callbacks post messages 12, 13, 17 or 18, and handleMessage turns these into view calls.
 * codeSent stops a second email request while one is pending; handleMessage and handleCodeError
 * clear it.
 */
package unnamed;

import android.content.Context;
import android.os.CountDownTimer;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.api.IValidateCallback;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.R;
import com.tuya.smart.login.base.view.IForgetPassView;
import com.syteno.stencil.utils.MessageUtil;

public class ForgetPassPresenter extends BasePresenter {

    /**
     * True from the moment a code request is sent until a handled message or handleCodeError
     * resets it.
     */
    protected boolean codeSent;

    private Context context;
    private IForgetPassView view;
    private AccountBusiness business;
    private CountDownTimer countdownTimer;

    public ForgetPassPresenter(Context context, IForgetPassView view) {
        this.context = context;
        this.view = view;
        business = new AccountBusiness();
    }

    public void sendEmailCode() {
        // The countdown restarts on every call, even when codeSent blocks a new request.
        startCountdown();
        if (view == null) return;
        if (!codeSent) {
            TuyaHomeSdk.getUserInstance().getEmailValidateCode(view.getCountryCode(), view.getEmail(), emailValidateCallback);
        }
        // Set after the request, so a second tap before the reply arrives only restarts the
        // countdown.
        codeSent = true;
    }

    public void sendValidateCode() {
        sendEmailCode();
    }

    /**
     * Reorders the arguments for verifyEmailCode, which takes accountNum first.
     */
    public void verifyValidateCode(String countryCode, String accountNum, String code, int codeType) {
        verifyEmailCode(accountNum, countryCode, code, codeType);
    }

    private void startCountdown() {
        // 60000 ms total with a 1000 ms tick. Each tick reports the remaining milliseconds, which
        // onTick turns into whole seconds.
        countdownTimer = new ResendCountdown(60000, 1000);
        countdownTimer.start();
        // The get-code control stays disabled until the countdown's onFinish re-enables it.
        view.disableGetValidateCode();
    }

    @Override
    public void onDestroy() {
        // Cancelled so that ticks stop reaching the view after destroy.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Posts message 13 with the error and clears codeSent at once, so a new request is allowed
     * before the message is handled.
     */
    protected void handleCodeError(String code, String error) {
        Message msg = MessageUtil.getCallFailMessage(13, code, error);
        mHandler.sendMessage(msg);
        codeSent = false;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Every handled case clears codeSent. Case 18 opens the change-password screen; the others
        // report to view.modelResult.
        switch (msg.what) {
            case 12:
                view.modelResult(msg.what, null);
                codeSent = false;
                break;
            case 13:
            case 17:
                view.modelResult(msg.what, (Result) msg.obj);
                codeSent = false;
                break;
            case 18:
                view.gotoChangePwd();
                codeSent = false;
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    private IValidateCallback emailValidateCallback = new IValidateCallback() {
        @Override
        public void onSuccess() {
            mHandler.sendEmptyMessage(12);
        }

        @Override
        public void onError(String code, String error) {
            handleCodeError(code, error);
        }
    };


    public void verifyEmailCode(String accountNum, String countryCode, String code, int codeType) {
        business.verifyEmailCode(countryCode, accountNum, code, codeType, verifyCodeListener);
    }

    /**
     * A call that succeeds whose result is the string "false" is still treated as a failure. It
     * becomes message 17 with a localized wrong-code text; any other result posts 18.
     */
    Business.ResultListener<String> verifyCodeListener = new Business.ResultListener<String>() {

        @Override
        public void onFailure(BusinessResponse bizResponse, String bizResult, String apiName) {
            Message message = MessageUtil.getCallFailMessage(17, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            mHandler.sendMessage(message);
        }

        @Override
        public void onSuccess(BusinessResponse bizResponse, String bizResult, String apiName) {
            if (bizResponse.getResult().equals("false")) {
                Message message = MessageUtil.getCallFailMessage(17, bizResult
                        , context.getString(R.string.login_error_verify_code));
                mHandler.sendMessage(message);
            } else {
                Message msg = MessageUtil.getMessage(18);
                mHandler.sendMessage(msg);
            }
        }
    };

    class ResendCountdown extends CountDownTimer {
        public ResendCountdown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates; for example, 45300 ms remaining shows 45.
            view.setCountdown((int) (millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            // Re-enables the get-code control and has the view check the entered code.
            view.enableGetValidateCode();
            view.checkValidateCode();
        }
    }

    /**
     * Both callbacks ignore their arguments.
     */
    Business.ResultListener<JSONObject> jsonResultListener = new Business.ResultListener<JSONObject>() {

        @Override
        public void onFailure(BusinessResponse bizResponse, JSONObject bizResult, String apiName) {
        }

        @Override
        public void onSuccess(BusinessResponse bizResponse, JSONObject bizResult, String apiName) {
        }
    };
}
