/*
 * Keeps the selected country (name, phone code, flag URL) for an account-entry screen and sends
 * verification codes for the entered account. The country comes from the constructor arguments or
 * the device default, and the user can replace it by picking from a country list opened for
 * result. Results from the code request arrive on background callbacks, which post handler
 * messages 12 or 13. handleMessage then drives the view from those messages. The view gets the
 * country once at construction (last flag true) and again after each successful pick (last flag
 * false).
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.api.IValidateCallback;
import com.tuya.smart.login.base.activity.CountryListActivity;
import com.tuya.smart.login.base.bean.CountryData;
import com.tuya.smart.login.base.utils.CountryUtils;
import com.tuya.smart.login.base.view.IAccountInputView;
import com.syteno.stencil.utils.MessageUtil;

public class AccountInputPresenter extends BasePresenter {
    private String countryName;
    private String countryCode;
    private String countryFlagUrl;
    private IAccountInputView view;
    private Activity activity;

    private AccountBusiness business;

    /**
     * The view receives the given name and code straight away with a null flag URL, before the
     * fields are set. The flag URL field stays null until a country is picked.
     */
    public AccountInputPresenter(Activity activity, IAccountInputView view, String code, String countryName) {
        this.activity = activity;
        this.view = view;
        this.view.setCountryInfo(countryName, code, null, true);
        business = new AccountBusiness();
        this.countryCode = code;
        this.countryName = countryName;
    }

    /**
     * view must be assigned before loadDefaultCountry, because that method pushes the default
     * country to the view.
     */
    public AccountInputPresenter(Activity activity, IAccountInputView view) {
        this.activity = activity;
        this.view = view;
        loadDefaultCountry();
        business = new AccountBusiness();
    }

    /**
     * 用于初始化国家数据
     *
     * @param countryName
     */
    public void setCountryName(String countryName) {
        // Only the field changes and the view is not refreshed. openCountryList does not send this
        // value; it sends countryCode.
        this.countryName = countryName;
    }

    /**
     * 用于初始化国家数据
     *
     * @param code
     */
    public void setCountryCode(String code) {
        // The view is not refreshed. The new code is what openCountryList sends as the preselected
        // country.
        this.countryCode = code;
    }

    /**
     * Fills all three country fields from the device default and shows them on the view with the
     * initial flag true.
     */
    private void loadDefaultCountry() {
        CountryData data = CountryUtils.getDefaultCountry(activity);
        countryName = data.getCountryName();
        countryCode = data.getCountryCode();
        countryFlagUrl = data.getCountryFlagUrl();
        view.setCountryInfo(countryName, countryCode, countryFlagUrl, true);
        L.i("AccountInputPresenter", countryCode);
    }

    public void openCountryList() {
        Intent intent = new Intent(activity, CountryListActivity.class);
        intent.putExtra("countryCode", countryCode);
        // Request code 998 is one of the two codes that handleCountryResult accepts as a country
        // pick.
        activity.startActivityForResult(intent, 998);
    }

    public void handleCountryResult(int requestCode, int resultCode, Intent data) {
        L.i("AccountInputPresenter", "onActivityResult " + requestCode + "   " + resultCode);
        // Codes 1 and 998 both read the picked country from the extras "COUNTRY_NAME",
        // "PHONE_CODE" and "flag_url". These are the keys CountryListPresenter.finishWithCountry
        // writes.
        switch (requestCode) {
            case 1:
            case 998:
                if (resultCode == Activity.RESULT_OK) {
                    countryName = data.getStringExtra("COUNTRY_NAME");
                    countryCode = data.getStringExtra("PHONE_CODE");
                    countryFlagUrl = data.getStringExtra("flag_url");
                    view.setCountryInfo(countryName, countryCode, countryFlagUrl, false);
                }
                break;
            case 999:
                // For request 999, only RESULT_OK finishes the host activity; any other result is
                // ignored.
                if (resultCode == Activity.RESULT_OK) {
                    activity.finish();
                }
            default:
                break;
        }
    }

    /**
     * Does no account lookup. It sends a verification code exactly as sendVerifyCode does, passing
     * type through as the code type.
     */
    public void checkAccount(String account, String countryCode, int type) {
        L.e("AccountInputPresenter", "TODO 校验用户名是否存在 这个接口现在还没提供给");
        business.sendVerifyCode(account, countryCode, type, codeListener);
    }

    public void sendVerifyCode(String accountNum, String countryCode, int codeType) {
        business.sendVerifyCode(accountNum, countryCode, codeType, codeListener);
    }

    /**
     * Takes countryCode first and reorders the arguments for sendVerifyCode; sendValidateCode
     * below does the same.
     */
    public void sendRegisterCode(String countryCode, String accountNum, int codeType) {
        sendVerifyCode(accountNum, countryCode, codeType);
    }

    public void sendValidateCode(String countryCode, String accountNum, int codeType) {
        sendVerifyCode(accountNum, countryCode, codeType);
    }

    /**
     * Shared by every send method. Both outcomes are posted to mHandler so the view is only
     * touched inside handleMessage.
     */
    Business.ResultListener<String> codeListener = new Business.ResultListener<String>() {

        @Override
        public void onFailure(BusinessResponse bizResponse, String bizResult, String apiName) {
            L.i("AccountInputPresenter", "codeGetListene " + bizResponse.getErrorMsg() + "   " + bizResponse.getErrorCode());
            // The error code and message are wrapped into message 13, whose obj handleMessage
            // casts to Result.
            Message message = MessageUtil.getCallFailMessage(13, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            mHandler.sendMessage(message);
        }

        @Override
        public void onSuccess(BusinessResponse bizResponse, String bizResult, String apiName) {
            L.i("AccountInputPresenter", "onSuccess:" + bizResponse.getErrorMsg());
            Message msg = MessageUtil.getMessage(12);
            mHandler.sendMessage(msg);
        }
    };

    /**
     * Returns the base class result, so BasePresenter still sees messages 12 and 13 after the view
     * is updated.
     */
    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 12://去验证码验证界面
                view.gotoVertifyCodeActivity();
                break;
            case 13://获取验证码错误
                view.modelResult(message.what, (Result) message.obj);
                break;
            default:
                break;
        }
        return super.handleMessage(message);
    }


    /**
     * Produces the same messages as codeListener: 12 on success, 13 carrying the error code and
     * text on failure.
     */
    IValidateCallback validateCallback = new IValidateCallback() {
        @Override
        public void onSuccess() {
            mHandler.sendEmptyMessage(12);
        }

        @Override
        public void onError(String code, String error) {
            Message message = MessageUtil.getCallFailMessage(13, code, error);
            mHandler.sendMessage(message);
        }
    };
}
