/*
 * Drives the family list screen. loadFamilies asks HomeListModel for the homes, and
 * saveFamilyOrder passes a reordered list to the same model. The model reports through mHandler,
 * and handleMessage turns code 1 into a list update and codes 2 and 3 into save success or
 * failure. It also opens the settings page for one family and the add-family template page. The
 * view object must itself be an Activity, because the constructor casts it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.family.activity.AddFamilyActivity;
import com.tuya.smart.family.activity.FamilySettingActivity;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.model.IFamilyManageModel;
import com.tuya.smart.family.view.IFamilyManageView;
import com.syteno.stencil.utils.ActivityUtils;

import java.util.List;

public class FamilyManagePresenter extends BasePresenter {
    private IFamilyManageModel model;
    private IFamilyManageView view;
    private Activity activity;

    public FamilyManagePresenter(Context context, IFamilyManageView view) {
        this.model = new HomeListModel(context, mHandler);
        this.view = view;
        // The view, not the context, is cast, so a view that is not an Activity throws
        // ClassCastException here.
        activity = (Activity) view;
    }

    public void loadFamilies() {
        model.queryHomeList();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                Result result = (Result) msg.obj;
                // Unchecked cast: the model must put a List of FamilyBean in result.obj.
                List<FamilyBean> familyBeanlist = (List<FamilyBean>) result.obj;
                view.updateData(familyBeanlist);
                break;
            case 2:
                view.saveSuc();
                break;
            case 3:
                Result res = (Result) msg.obj;
                view.saveFail(res.error, res.errorCode);
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    public void saveFamilyOrder(List<FamilyBean> familyBeanList) {
        // Hands the list over in its displayed order.
        model.collectHomeIds(familyBeanList);
    }

    public void openFamilySetting(FamilyBean familyBean) {
        Intent intent = new Intent(activity, FamilySettingActivity.class);
        intent.putExtra("familyBean", familyBean);
        // The family is passed as the "familyBean" extra, with request code 5.
        ActivityUtils.startActivityForResult(activity, intent, 5, 0, false);

    }

    public void openAddFamily() {
        MistPageLauncher.launchTemplate(AddFamilyActivity.class, activity, "family_add_family.mist", null, 20000);
    }

}
