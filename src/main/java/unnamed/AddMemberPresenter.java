/*
 * Runs the add-member screen. It keeps the selected country and, after the model reports success,
 * the created member. The country starts from a default lookup at construction and can be replaced
 * through a picker whose result is read in handleActivityResult. A phone contact picked with
 * request code 2001 is resolved to its phone numbers, which fill the account field. A successful
 * add stores the member and broadcasts its home id on the SDK event bus.
 */
package unnamed;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.family.bean.MemberBean;
import com.tuya.smart.family.model.IAddMemberModel;
import com.tuya.smart.family.view.IAddMemberView;
import com.tuya.smart.login.base.activity.CountryListActivity;
import com.tuya.smart.login.base.bean.CountryData;
import com.tuya.smart.login.base.utils.CountryUtils;
import com.tuya.smart.sdk.TuyaSdk;
import com.syteno.stencil.utils.UmengHelper;

public class AddMemberPresenter extends BasePresenter {

    private Context context;
    private IAddMemberView view;
    private IAddMemberModel model;
    private String countryName;
    private String countryCode;
    private MemberBean member;

    /**
     * Returns null until a success message (what 4) has been handled.
     */
    public MemberBean getMember() {
        return member;
    }

    public AddMemberPresenter(Context context, IAddMemberView view) {
        this.context = context;
        this.view = view;
        model = new AddMemberModel(context, mHandler);
        // Runs after view is assigned because loadDefaultCountry pushes the country straight into
        // the view; the true flag marks it as the default.
        loadDefaultCountry();
    }

    private void loadDefaultCountry() {
        CountryData data = CountryUtils.getCountryData(context);
        countryName = data.getCountryName();
        countryCode = data.getCountryCode();
        view.setCountry(countryName, countryCode, true);
    }

    public void openCountryPicker() {
        // Records an analytics event for the picker before opening it with request code 1.
        UmengHelper.event(context, "login_country");
        Intent countryIntent = new Intent(context, CountryListActivity.class);
        ((Activity) context).startActivityForResult(countryIntent, 1);
    }

    public void addMember(MemberBean bean) {
        model.addMember(bean);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 3:
                Result result = (Result) msg.obj;
                view.addMemberFail(result.error, result.errorCode);
                break;
            case 4:
                // The view is notified even if the member is null. The home-id event is posted
                // only for a non-null member.
                member = (MemberBean) ((Result) msg.obj).obj;
                view.addMemberSuc(member);
                if (member != null) {
                    TuyaSdk.getEventBus().post(new HomeIdHolder(member.getHomeId()));
                }
                break;
        }
        return super.handleMessage(msg);
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                if (resultCode == Activity.RESULT_OK) {
                    // Reads the extras returned by the country list; false tells the view this is
                    // a user choice rather than the default.
                    countryName = data.getStringExtra("COUNTRY_NAME");
                    countryCode = data.getStringExtra("PHONE_CODE");
                    view.setCountry(countryName, countryCode, false);
                }
                break;
            case 2001:
                if (resultCode == Activity.RESULT_OK) {
                    ContentResolver reContentResolverol = context.getContentResolver();
                    Uri contactData = data.getData();
                    if (contactData != null) {
                        // Two lookups are needed. The picked contact URI yields the contact _ID,
                        // which is then used to query the phone table by CONTACT_ID.
                        Cursor cursor = reContentResolverol.query(contactData, null, null, null, null);
                        cursor.moveToFirst();
                        String num = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                        cursor.close();
                        Cursor aCursor = reContentResolverol.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{num}, null);
                        // updateAccount is called once for each non-empty number, in cursor order,
                        // so a contact with several numbers triggers several calls.
                        while (aCursor.moveToNext()) {
                            String number = aCursor.getString(aCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));//号码
                            if (!TextUtils.isEmpty(number)) {
                                view.updateAccount(number);
                            }
                        }
                        aCursor.close();
                    }
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
