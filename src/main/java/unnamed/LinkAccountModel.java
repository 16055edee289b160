/*
 * Invites an account, given by country code and account name, into a family through the SDK's
 * member API, with a loading dialog covering the request. Success reports the account under code
 * 1, and failure reports the SDK error under code 0. Both paths dismiss the dialog first.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.family.model.ILinkAccountModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;

/**
 * 使用了Tuya Home sdk 中的member API 完成住户添加的功能。
 */

public class LinkAccountModel extends BaseModel implements ILinkAccountModel {

    public LinkAccountModel(Context context, SafeHandler safeHandler) {
        super(context, safeHandler);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void addMemberAccount(long familyId, String countryCode, final String account, boolean isShare) {
        LoadingDialogUtil.showLoading(mContext,"");
        // familyId and isShare are passed to the SDK unchanged; account is final so the success
        // callback can report it.
        TuyaHomeSdk.getMemberInstance().addMemberAccount(familyId,countryCode, account,isShare,new IResultCallback(){
            @Override
            public void onError(String errorCode, String errorMsg) {
                LoadingDialogUtil.dismissLoading();
                resultError(0,errorCode,errorMsg);
            }

            @Override
            public void onSuccess() {
                LoadingDialogUtil.dismissLoading();
                resultSuccess(1,account);
            }
        });
    }
}
