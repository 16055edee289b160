/*
 * Lists the user's feedback conversations. loadFeedback shows a loading dialog and asks the model
 * to fetch them. The model answers through mHandler, and handleMessage closes the dialog and
 * either toasts the error (what 1) or stores and shows the list (what 2). openFeedbackList indexes
 * the stored list to open one conversation, passing its hdId and hdType.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.personal.base.activity.ChooseFeedbackTypeActivity;
import com.tuya.smart.personal.base.activity.FeedbackListActivity;
import com.tuya.smart.personal.base.bean.FeedbackTalkBean;
import com.tuya.smart.personal.base.model.IFeedbackModel;
import com.tuya.smart.personal.base.model.IFeedbackView;
import com.syteno.stencil.R;
import com.syteno.stencil.utils.ActivityUtils;

import java.util.ArrayList;

public class FeedbackPresenter extends BasePresenter {
    private final Context context;
    private final IFeedbackView view;
    private final IFeedbackModel model;
    private ArrayList<FeedbackTalkBean> talks;

    public FeedbackPresenter(Context context, IFeedbackView view) {
        this.context = context;
        this.view = view;
        this.model = new FeedbackModel(context, mHandler);
    }

    public void loadFeedback() {
        LoadingDialogUtil.showLoading(context, R.string.loading);
        model.loadFeedbackTalks();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // These codes differ from FeedbackListPresenter, where 0 means failure and 1 means
        // success.
        switch (msg.what) {
            case 1:
                LoadingDialogUtil.dismissLoading();
                ToastUtil.showToast(context, ((Result) msg.obj).getError());
                break;
            case 2:
                LoadingDialogUtil.dismissLoading();
                // openFeedbackList relies on this stored list, so it needs a successful load first
                // and a position within the list's size.
                talks = (ArrayList<FeedbackTalkBean>) ((Result) msg.obj).getObj();
                view.updateData(talks);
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

    public void openChooseType() {
        Intent intent = new Intent(context, ChooseFeedbackTypeActivity.class);
        ActivityUtils.startActivityForResult((Activity)context, intent, 1001, 0, false);
    }

    public void openFeedbackList(int position) {
        FeedbackTalkBean bean = talks.get(position);
        Intent intent = new Intent(context, FeedbackListActivity.class);
        intent.putExtra("hdId", bean.getHdId());
        intent.putExtra("hdType", bean.getHdType());

        ActivityUtils.startActivity((Activity)context, intent, 0, false);
    }
}
