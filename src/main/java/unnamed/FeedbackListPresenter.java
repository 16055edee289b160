/*
 * Shows the message thread of one feedback conversation, identified by the hdId and hdType extras
 * of the launching Activity's intent. start shows the locally stored messages at once, then shows
 * a loading dialog and asks the model to refresh. The model reports through mHandler, and
 * handleMessage closes the dialog and either toasts the error (what 0) or redraws from local
 * messages (what 1). Adding feedback opens another screen, and the list reloads only when that
 * screen reports new data.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.personal.base.activity.AddFeedbackActivity;
import com.tuya.smart.personal.base.model.IFeedbackListModel;
import com.tuya.smart.personal.base.model.IFeedbackListView;
import com.syteno.stencil.R;
import com.syteno.stencil.utils.ActivityUtils;

public class FeedbackListPresenter extends BasePresenter {
    private Context context;
    private IFeedbackListView view;
    private IFeedbackListModel model;
    private String hdId;
    private int hdType;

    public static final String TAG = "bab";

    public FeedbackListPresenter(Context context, IFeedbackListView view) {
        this.context = context;
        this.view = view;

        this.hdId = ((Activity)this.context).getIntent().getStringExtra("hdId");
        // hdType falls back to 0 when the extra is missing. Both values are passed on to the model
        // and forwarded again by openAddFeedback.
        this.hdType = ((Activity)this.context).getIntent().getIntExtra("hdType", 0);
        this.model = new FeedbackListModel(context, mHandler, hdId, hdType);
    }

    public void start() {
        showList();
        LoadingDialogUtil.showLoading(context, R.string.loading);
        loadList();
    }

    public void loadList() {
        model.refreshMessages();
    }

    public void showList() {
        view.updateData(model.getLocalMessages());
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                LoadingDialogUtil.dismissLoading();
                ToastUtil.showToast(context, ((Result)msg.obj).error);
                break;
            case 1:
                LoadingDialogUtil.dismissLoading();
                showList();
                break;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        model.onDestroy();
    }

    public void openAddFeedback() {
        Intent intent = new Intent(this.context, AddFeedbackActivity.class);
        intent.putExtra("hdId", this.hdId);
        intent.putExtra("hdType", this.hdType);
        intent.putExtra("extra_from", "from_feedback_list");
        ActivityUtils.startActivityForResult((Activity)context, intent, 20001, 3, false);
    }

    public void onFeedbackResult(Intent data, int requestCode) {
        if (requestCode == 20001) {
            // Reloads only when the add screen set this extra to true. A missing extra counts as
            // false, so nothing is refreshed.
            boolean refresh = data.getBooleanExtra("feedback_qa_data", false);
            if (refresh) {
                loadList();
            }
        }
    }
}
