/*
 * Drives the screen for inviting a person to a share: it fills the phone field from a picked
 * contact, sets the country code, checks the number and hands the invite to a SharedModel. Contact
 * picking and the country list are started with request codes 1001 and 1002, and
 * handleActivityResult routes the returned results back by those same codes. phoneCode is shared
 * state: loadDefaultCountry or a country-list result sets it, and each invite method reads it as
 * the country code, so one of those should run before an invite. Replies from SharedModel arrive
 * on mHandler and are handled in handleMessage.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.tuya.smart.android.base.TuyaSmartSdk;
import com.tuya.smart.android.common.utils.TyCommonUtil;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.personal.base.view.share.IAddNewPersonShareView;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.syteno.stencil.R;
import com.syteno.stencil.bean.location.LocationBean;
import com.syteno.stencil.event.EventSender;
import com.syteno.stencil.location.TuyaLocationManager;
import com.syteno.stencil.utils.ActivityUtils;
import com.syteno.stencil.utils.PreferencesGlobalUtil;

import java.util.ArrayList;

/*添加成员分享*/
public class AddPersonSharePresenter extends BasePresenter {
    protected final Activity activity;
    protected final IAddNewPersonShareView view;
    /**
     * Built with this presenter's mHandler, so its results come back through handleMessage; it is
     * released in onDestroy.
     */
    protected SharedModel inviteHelper;
    /**
     * Dialling code passed to every invite call; null until loadDefaultCountry or a 1002 result
     * sets it.
     */
    protected String phoneCode;
    private String countryName;

    public AddPersonSharePresenter(Activity activity, IAddNewPersonShareView view) {
        this.activity = activity;
        this.view = view;
        this.inviteHelper = new SharedModel(activity, mHandler);
    }

    /*处理返回上一个activity的返回数据*/
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // These request codes match the ones used by pickContact (1001) and openCountryList
        // (1002); any other code is ignored.
        switch (requestCode) {
            case 1001:
                if (resultCode == Activity.RESULT_OK) {
                    ContentResolver reContentResolverol = activity.getContentResolver();
                    Uri contactData = data.getData();
                    if (contactData != null) {
                        // The picked contact URI is queried only to read its _ID, which then keys
                        // the phone-number query below.
                        Cursor cursor = reContentResolverol.query(contactData, null, null, null, null);
                        cursor.moveToFirst();
                        String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                        cursor.close();
                        //得到电话号码
                        Cursor phone = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID
                                + " = ?", new String[]{contactId}, null);
                        // Every non-empty number of the contact goes to applyMobile in cursor
                        // order, so the view gets setMobile once per number.
                        while (phone.moveToNext()) {
                            String strPhoneNumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            if (!TextUtils.isEmpty(strPhoneNumber)) {
                                applyMobile(strPhoneNumber);
                            }
                        }
                        phone.close();
                    }
                }
                break;
            case 1002:
                if (resultCode == Activity.RESULT_OK) {
                    // Both extras come from the country list screen; the view shows them and
                    // phoneCode is used by later invites.
                    countryName = data.getStringExtra("COUNTRY_NAME");
                    phoneCode = data.getStringExtra("PHONE_CODE");
                    view.setCountry(countryName, phoneCode);
                }
                break;
            default:
                break;
        }
    }

    /*添加手机号码*/
    private void applyMobile(String number) {
        // Strips spaces, the "+86" prefix and dashes, e.g. "+86 123-4567" becomes "1234567"; other
        // country prefixes are kept, only their spaces and dashes removed.
        number = number.replace(" ", "").replace("+86", "").replace("-", "");
        view.setMobile(number);
    }

    @Override
    public boolean handleMessage(final Message msg) {
        // Message 41 closes the earlier activity, finishes this one and posts a
        // ShareCompletedEvent; -30 shows the Result's error text in a dialog; 53 only finishes.
        switch (msg.what) {
            case 41:
                EventSender.closeBeforeActivity();
                activity.finish();
                TuyaSmartSdk.getEventBus().post(new ShareCompletedEvent());
                break;
            case -30:
                final Result result = (Result) msg.obj;
                FamilyDialogUtils.showMessageDialog(activity, result.error, null);
                break;
            case 53:
                activity.finish();
                break;
            default:
                break;
        }
        // Every message, handled above or not, is still passed to the base class.
        return super.handleMessage(msg);
    }

    /*校验手机号*/
    protected boolean checkMobile(String mobile) {
        // An empty number, or one that LanguageUtil.isInvalidPhone rejects, shows a toast and
        // makes the caller skip the invite.
        if (TextUtils.isEmpty(mobile) || LanguageUtil.isInvalidPhone(mobile)) {
            ToastUtil.showToast(activity, R.string.username_phone_is_null);
            return false;
        }
        return true;
    }

    /*获取手机联系人列表*/
    public void pickContact() {
        // ACTION_PICK on the contacts URI; the chosen contact returns under request code 1001.
        Intent reqcontact_intent = new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI);
        ActivityUtils.startActivityForResult(activity, reqcontact_intent, 1001, 0,
                false);
    }

    /*设置默认国家*/
    public void loadDefaultCountry() {
        countryName = PreferencesGlobalUtil.getString("countryName");
        phoneCode = PreferencesGlobalUtil.getString("phoneCode");
        // Saved preferences win; a default is derived only when either saved value is empty.
        if (TextUtils.isEmpty(countryName) || TextUtils.isEmpty(phoneCode)) {
            LocationBean bean = TuyaLocationManager.getInstance(activity).getLocation();
            // The located country is used only if it has a country code and its language equals
            // the app's current language; otherwise the locale chooses between China (86) and USA
            // (1).
            if (!TextUtils.isEmpty(bean.getCountryCode()) && TextUtils.equals(bean.getLang(), TyCommonUtil.getLang(activity))) {
                phoneCode = bean.getPhoneCode();
                countryName = bean.getCountryName();
            } else {
                if (LanguageUtil.isChinaLocale(activity)) {
                    phoneCode = "86";
                    countryName = activity.getString(R.string.login_China);
                } else {
                    phoneCode = "1";
                    countryName = activity.getString(R.string.login_USA);
                }
            }
        }
        // The view receives the final pair whichever source supplied it.
        view.setCountry(countryName, phoneCode);
    }

    public void openCountryList() {
        Bundle bundle = new Bundle();
        // Opens the country list with an empty bundle; its result returns under request code 1002.
        UrlRouter.execute(UrlRouter.createRoute(activity, "country_list", bundle, 1002));
    }

    public void inviteMembers(ArrayList<String> mDeviceIds) {
        String account = view.getMobile();
        String countryCode = phoneCode;
        // The invite targets the currently selected home.
        long homeId = CurrentHomeHolder.getInstance().getFamilyManagerCurrentHomeId();
        // Sends through addUserShare with false as the last argument; nothing is sent when
        // checkMobile fails.
        if (checkMobile(account))
            inviteHelper.addUserShare(homeId, countryCode, account, mDeviceIds, false);
    }

    public void inviteMembersNoCheck(ArrayList<String> mDeviceIds) {
        String account = view.getMobile();
        String countryCode = phoneCode;
        long homeId = CurrentHomeHolder.getInstance().getFamilyManagerCurrentHomeId();
        // Same check as inviteMembers, but the invite goes through addUserShareByHome.
        if (checkMobile(account)) {
            inviteHelper.addUserShareByHome(homeId, countryCode, account, mDeviceIds);
        }
    }

    public void inviteMemberById(long deviceId) {
        String account = view.getMobile();
        String countryCode = phoneCode;
        long homeId = CurrentHomeHolder.getInstance().getFamilyManagerCurrentHomeId();
        // Shares the single device given by deviceId instead of a list of ids.
        if (checkMobile(account)) {
            inviteHelper.addUserShareByDevice(homeId, countryCode, account, deviceId);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the SharedModel created in the constructor, after the base presenter has been
        // torn down.
        inviteHelper.onDestroy();
    }
}
