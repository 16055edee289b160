/*
 * Queries the devices tied to a family member and updates a member's name, admin flag or avatar
 * through the SDK's member API. Each update method builds a MemberWrapperBean from the given
 * MemberBean and sends it with updateMember. The three updates differ in the outcome codes they
 * report (11 to 13 on success, 21 to 23 on failure) and in whether the head picture is sent.
 * Device lists arrive as a map of loosely typed values and are reparsed into MemberDeviceBean
 * lists before being reported.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.family.bean.MemberBean;
import com.tuya.smart.family.bean.MemberDeviceBean;
import com.tuya.smart.family.model.IFamilyMemberModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.MemberWrapperBean;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FamilyMemberModel extends BaseModel implements IFamilyMemberModel {

    public FamilyMemberModel(Context context, SafeHandler mHandler) {
        super(context, mHandler);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void queryMemberDeviceList(final long memberId) {
        TuyaHomeSdk.getMemberInstance().getMemberDeviceList(memberId,new ITuyaDataCallback<Map<String, Object>>() {
            @Override
            public void onSuccess(Map<String, Object> maps) {
                // The SDK hands back untyped values, so each one is serialized to JSON text (held
                // in devId) and parsed again as a MemberDeviceBean list. For example, a key mapped
                // to a two-element array becomes the same key mapped to a two-element list; keys
                // are kept unchanged.
                Map<String, List<MemberDeviceBean>> tempMap = new HashMap();
                for (Map.Entry<String, Object> entry : maps.entrySet()) {
                    String devId = JSONObject.toJSONString(entry.getValue());
                    List<MemberDeviceBean> memberDeviceBeanList = JSON.parseArray(devId, MemberDeviceBean.class);
                    tempMap.put(entry.getKey(), memberDeviceBeanList);
                }
                // The rebuilt map is reported under code 3; failures use code 4.
                resultSuccess(3,tempMap);
            }

            @Override
            public void onError(String errorCode, String errorMsg) {
                resultError(4,errorCode,errorMsg);
            }
        });
    }

    @Override
    public void updateMemberName(final MemberBean member) {
        // Member id, nickname and admin flag are sent together, so a name change also resends the
        // admin flag held in the same bean.
        MemberWrapperBean memberWrapperBean=new MemberWrapperBean.Builder()
                .setMemberId(member.getMemberId())
                .setNickName(member.getMemberName())
                .setAdmin(member.isAdmin())
                .build();
        TuyaHomeSdk.getMemberInstance().updateMember(memberWrapperBean,new IResultCallback(){
            @Override
            public void onError(String errorCode, String errorMsg) {
                resultError(21,errorCode,errorMsg);
            }

            @Override
            public void onSuccess() {
                // The reported payload is the new name taken from the input bean, not a value read
                // back from the server.
                resultSuccess(11, member.getMemberName());
            }
        });
    }

    @Override
    public void updateMemberAdmin(final MemberBean member) {
        // Built the same way as the name update; only the reported codes 12 and 22 and the
        // empty-string payload differ.
        MemberWrapperBean memberWrapperBean=new MemberWrapperBean.Builder()
                .setMemberId(member.getMemberId())
                .setNickName(member.getMemberName())
                .setAdmin(member.isAdmin())
                .build();
        TuyaHomeSdk.getMemberInstance().updateMember(memberWrapperBean,new IResultCallback(){
            @Override
            public void onError(String errorCode, String errorMsg) {
                resultError(22,errorCode,errorMsg);
            }

            @Override
            public void onSuccess() {
                resultSuccess(12,"");
            }
        });
    }

    @Override
    public void updateMemberAvatar(final MemberBean member) {
        // Adds the head picture URL to the fields sent, so the avatar change travels with the
        // unchanged name and admin flag.
        MemberWrapperBean memberWrapperBean=new MemberWrapperBean.Builder()
                .setMemberId(member.getMemberId())
                .setNickName(member.getMemberName())
                .setHeadPic(member.getHeadUrl())
                .setAdmin(member.isAdmin())
                .build();
        TuyaHomeSdk.getMemberInstance().updateMember(memberWrapperBean,new IResultCallback(){
            @Override
            public void onError(String errorCode, String errorMsg) {
                resultError(23,errorCode,errorMsg);
            }

            @Override
            public void onSuccess() {
                // Success carries an empty-string payload under code 13; failure uses code 23.
                resultSuccess(13,"");
            }
        });

    }
}
