/*
 * Lets the user pick a feedback type. loadFeedbackTypes shows a loading dialog and asks the model
 * to fetch the types. The model answers through mHandler, and handleMessage closes the dialog and
 * either toasts the error (what 1) or stores and shows the types (what 2). selectFeedbackType then
 * reads the stored list by position and opens the add-feedback screen for the chosen entry.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.personal.base.activity.AddFeedbackActivity;
import com.tuya.smart.personal.base.bean.FeedbackTypeViewBean;
import com.tuya.smart.personal.base.model.IChooseFeedbackTypeModel;
import com.tuya.smart.personal.base.model.IChooseFeedbackTypeView;
import com.syteno.stencil.R;
import com.syteno.stencil.utils.ActivityUtils;

import java.util.ArrayList;

public class FeedbackTypePresenter extends BasePresenter {
    private final Context context;
    private final IChooseFeedbackTypeView view;
    private final IChooseFeedbackTypeModel model;
    private ArrayList<FeedbackTypeViewBean> feedbackTypes;

    public FeedbackTypePresenter(Context context, IChooseFeedbackTypeView view) {
        this.context = context;
        this.view = view;
        this.model = new ChooseFeedbackTypeModel(context, mHandler);
    }

    public void loadFeedbackTypes() {
        LoadingDialogUtil.showLoading(context, R.string.loading);
        model.loadFeedbackTypes();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                LoadingDialogUtil.dismissLoading();
                ToastUtil.showToast(context, ((Result) msg.obj).getError());
                break;
            case 2:
                LoadingDialogUtil.dismissLoading();
                // Stored so that selectFeedbackType can map a tapped position back to its bean. A
                // position outside this list throws IndexOutOfBoundsException.
                feedbackTypes = (ArrayList<FeedbackTypeViewBean>) ((Result) msg.obj).getObj();
                view.updateData(feedbackTypes);
                break;
            default:
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        model.onDestroy();
    }

    public void selectFeedbackType(int position) {
        FeedbackTypeViewBean bean = feedbackTypes.get(position);
        // Only beans of type 1 open the add screen, carrying that bean's hdType and hdId and the
        // "choose_feedback" source marker. Tapping any other type does nothing.
        if (bean.getType() == 1) {
            Intent intent = new Intent(context, AddFeedbackActivity.class);
            intent.putExtra("extra_from", "choose_feedback");
            intent.putExtra("hdType", bean.getHdType());
            intent.putExtra("hdId", bean.getHdId());
            ActivityUtils.startActivity((Activity)context, intent, 3, true);
        }
    }
}
