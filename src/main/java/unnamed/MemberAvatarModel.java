/*
 * Uploads a member's avatar image from a file path through the home SDK and reports the outcome on
 * the handler. Success posts what 4 with an empty payload; failure posts what 3 with the SDK's
 * code and message.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.user.api.IBooleanCallback;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import java.io.File;

public class MemberAvatarModel extends BaseModel {
    public MemberAvatarModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    public void uploadAvatar(String uid, String avatarPath) {
        // The loading dialog opens before the upload starts and is not closed in this class.
        LoadingDialogUtil.showLoading(mContext, "");
        TuyaHomeSdk.getMemberInstance().uploadMemberAvatar(uid, new File(avatarPath), new IBooleanCallback() {
            @Override
            public void onSuccess() {
                resultSuccess(4, "");
            }

            @Override
            public void onError(String code, String error) {
                resultError(3, code, error);
            }
        });
    }
    @Override
    public void onDestroy() {
    }
}
