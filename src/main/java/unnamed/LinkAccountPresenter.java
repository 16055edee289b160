/*
 * Links an account to a family member, with country selection. The constructor reads the default
 * country through CountryUtils and pushes it to the view. pickCountry opens CountryListActivity
 * with request code 1, and handleCountryResult stores the returned name and phone code and pushes
 * them again. linkAccount forwards to LinkAccountModel, whose reply reaches handleMessage as code
 * 0 for failure or code 1 for success with a String.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.family.model.ILinkAccountModel;
import com.tuya.smart.family.view.ILinkAccountView;
import com.tuya.smart.login.base.activity.CountryListActivity;
import com.tuya.smart.login.base.bean.CountryData;
import com.tuya.smart.login.base.utils.CountryUtils;
import com.syteno.stencil.utils.UmengHelper;

public class LinkAccountPresenter extends BasePresenter {

    private Context context;
    private ILinkAccountModel model;
    private ILinkAccountView view;
    private String countryName;
    private String countryCode;

    public LinkAccountPresenter(Context context, ILinkAccountView view){
        this.context = context;
        model = new LinkAccountModel(context, mHandler);
        this.view = view;
        // Runs after view is assigned, so the view must already accept setCountry while the
        // presenter is being built.
        loadCountry();
    }

    private void loadCountry() {
        CountryData countryData = CountryUtils.getCountryData(context);
        countryName = countryData.getCountryName();
        countryCode = countryData.getCountryCode();
        // Passes true here and false in handleCountryResult, so the view can tell the default from
        // a user pick.
        view.setCountry(countryName, countryCode, true);
    }

    public void pickCountry() {
        // An analytics event is logged before the country list opens.
        UmengHelper.event(context, "login_country");
        Intent intent = new Intent(context, CountryListActivity.class);
        ((Activity) context).startActivityForResult(intent, 1);
    }

    public void linkAccount(long familyID, String sn, String type, Boolean flag) {
        model.addMemberAccount(familyID, sn, type, flag);
    }

    public void handleCountryResult(int requestCode, int resultCode, Intent data) {
        // Needs request code 1 and RESULT_OK; a cancelled pick keeps the previous country.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            countryName = data.getStringExtra("COUNTRY_NAME");
            // The "PHONE_CODE" extra is what becomes countryCode.
            countryCode = data.getStringExtra("PHONE_CODE");
            view.setCountry(countryName, countryCode, false);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        Result result;
        String error;
        String errorCode;
        switch (msg.what) {
            case 0:
                result = (Result) msg.obj;
                error = result.error;
                errorCode = result.errorCode;
                view.linkAccountFail(error, errorCode);
                break;
            case 1:
                result = (Result) msg.obj;
                view.linkAccountSuc((String) result.obj);
                break;
        }
        return super.handleMessage(msg);
    }
}
