/*
 * Reuses the device share presenter's dialogs, event handling and reload flow for a device group
 * instead of a single device. It replaces the id source, the add-share intent, and the list and
 * removal calls, which go through DeviceShareBusiness2 rather than the home SDK. Results arrive as
 * DevShareUserBean lists and are converted into SharedUserInfoBean, so the same view can display
 * them.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.tuya.sdk.personal.bean.DevShareUserBean;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.personal.base.activity.share.AddNewPersonShareActivity;
import com.tuya.smart.personal.base.view.share.IDevShareEditView;

import java.util.ArrayList;
import java.util.List;

public class DeviceShareGroupPresenter extends DeviceShareEditPresenter {
    /**
     * Must stay without an initializer. readDevId assigns it while the superclass constructor is
     * running, and an initializer here would run afterwards and overwrite that value. It holds -1
     * when the intent carries no group id.
     */
    private long groupId;

    public DeviceShareGroupPresenter(Context context, IDevShareEditView view) {
        super(context, view);
    }

    @Override
    protected void readDevId() {
        // Replaces the device id lookup, so the inherited devId stays null. openAddShare,
        // loadShareUsers and removeUser in this class use groupId instead.
        this.groupId = ((Activity) context).getIntent().getLongExtra("intent_groupid", -1);
    }

    @Override
    public void openAddShare() {
        Intent intent = new Intent(context, AddNewPersonShareActivity.class);
        intent.putExtra("add share user type", 65538);
        intent.putExtra("groups list to share", this.groupId);
        ((Activity) context).startActivityForResult(intent, 1004);
    }

    @Override
    public void loadShareUsers() {
        L.d("TAG", "mGroupId: " + groupId);
        new DeviceShareBusiness2()
                .queryGroupShareUsers(groupId, new Business.ResultListener<ArrayList<DevShareUserBean>>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, ArrayList<DevShareUserBean> devShareUserBeans, String apiName) {
                        LoadingDialogUtil.dismissLoading();
                        ToastUtil.showToast(context, bizResponse.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, ArrayList<DevShareUserBean> devShareUserBeans, String apiName) {
                        LoadingDialogUtil.dismissLoading();
                        view.updateShareList(convertUsers(devShareUserBeans));
                    }
                });


    }

    @Override
    protected void removeUser(SharedUserInfoBean user) {
        new DeviceShareBusiness2()
                .removeGroupShareUser(groupId, user.getMemeberId(), new Business.ResultListener<Boolean>() {
                    @Override
                    public void onFailure(BusinessResponse bizResponse, Boolean aBoolean, String apiName) {
                        ToastUtil.showToast(context, bizResponse.getErrorMsg());
                    }

                    @Override
                    public void onSuccess(BusinessResponse bizResponse, Boolean aBoolean, String apiName) {
                        // A successful call can still report false. In that case the response's
                        // error message is shown and the list is not reloaded.
                        if(aBoolean) {
                            loadShareUsers();
                        } else {
                            ToastUtil.showToast(context, bizResponse.getErrorMsg());
                        }
                    }
                });
    }

    public static List<SharedUserInfoBean> convertUsers(List<DevShareUserBean> results) {
        List<SharedUserInfoBean> shareBeans = new ArrayList<>();
        for (DevShareUserBean item : results) {
            shareBeans.add(convertUser(item));
        }
        return shareBeans;
    }

    public static SharedUserInfoBean convertUser(DevShareUserBean item) {
        // Round-trips the bean through JSON so that fields with matching names are copied, then
        // maps the differently named ones by hand. For example, an item with id 5 and name "Ann"
        // yields memeberId 5 and remarkName "Ann"; headPic, username and gid fill iconUrl,
        // userName and homeId.
        SharedUserInfoBean shareBean = JSON.parseObject(JSON.toJSONString(item), SharedUserInfoBean.class);
        shareBean.setMemeberId(item.getId());
        shareBean.setIconUrl(item.getHeadPic());
        shareBean.setRemarkName(item.getName());
        shareBean.setUserName(item.getUsername());
        shareBean.setHomeId(item.getGid());
        return shareBean;
    }
}
