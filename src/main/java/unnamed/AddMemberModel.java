/*
 * Adds a member to a home through the SDK's member API. addMember copies the app's MemberBean into
 * a MemberWrapperBean, sends it, and maps the SDK's returned member back into the app's
 * MemberBean. A loading dialog covers the request and is closed in both callbacks. Success is
 * reported under code 4 and failure under code 3.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.family.bean.MemberBean;
import com.tuya.smart.family.model.IAddMemberModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.MemberWrapperBean;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

/**
 * 使用Tuya Home sdk 中的member 成员管理的API 实现了添加住户的功能。
 */

public class AddMemberModel extends BaseModel implements IAddMemberModel {

    public AddMemberModel(Context context,SafeHandler safeHandler){
        super(context,safeHandler);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void addMember(MemberBean member) {
        LoadingDialogUtil.showLoading(mContext,"");
        // All seven fields, including the admin flag and the account with its country code, are
        // taken from the input member as they are.
        MemberWrapperBean memberWrapperBean=new MemberWrapperBean.Builder()
                .setHomeId(member.getHomeId())
                .setMemberId(member.getMemberId())
                .setNickName(member.getMemberName())
                .setHeadPic(member.getHeadUrl())
                .setCountryCode(member.getCountryCode())
                .setAccount(member.getAccount())
                .setAdmin(member.isAdmin())
                .build();
        TuyaHomeSdk.getMemberInstance().addMember(memberWrapperBean,new ITuyaDataCallback<com.tuya.smart.home.sdk.bean.MemberBean>(){
            @Override
            public void onSuccess(com.tuya.smart.home.sdk.bean.MemberBean result) {
                LoadingDialogUtil.dismissLoading();
                // A fresh bean is always reported, so a null SDK result yields an empty MemberBean
                // instead of null.
                MemberBean bean=new MemberBean();
                if (result!=null){
                    // Only home id, picture, nickname, admin flag and member id are copied back;
                    // account and country code stay unset on the reported bean.
                    bean.setHomeId(result.getHomeId());
                    bean.setHeadUrl(result.getHeadPic());
                    bean.setMemberName(result.getNickName());
                    bean.setAdmin(result.isAdmin());
                    bean.setMemberId(result.getMemberId());
                }

                resultSuccess(4,bean);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                LoadingDialogUtil.dismissLoading();
                resultError(3,errorCode,errorMsg);
            }
        });
    }
}
