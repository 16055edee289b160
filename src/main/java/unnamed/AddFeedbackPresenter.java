/*
 * Sends a feedback message taken from the view, then reacts to the model's answer. The constructor
 * reads hdId and hdType from the hosting Activity's intent, and sendFeedback passes them to the
 * model along with the text and contact. The model answers through this presenter's handler, with
 * what 1 for failure and 2 for success. On success the screen either opens the feedback list or
 * returns RESULT_OK to its caller, chosen by the "extra_from" extra.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.personal.base.activity.FeedbackListActivity;
import com.tuya.smart.personal.base.bean.FeedbackMsgBean;
import com.tuya.smart.personal.base.model.IAddFeedbackModel;
import com.tuya.smart.personal.base.model.IAddFeedbackView;
import com.syteno.stencil.R;
import com.syteno.stencil.utils.ActivityUtils;

public class AddFeedbackPresenter extends BasePresenter {

    private final Context context;
    private final IAddFeedbackView view;
    private final IAddFeedbackModel model;
    private String hdId;
    private int hdType;

    public AddFeedbackPresenter(Context context, IAddFeedbackView view) {
        this.context = context;
        this.view = view;
        this.model = new AddFeedbackModel(context, this.mHandler);
        // context must be the hosting Activity, since the casts here and in finishWithResult
        // depend on it; hdType is 0 when the extra is absent.
        hdId = ((Activity) context).getIntent().getStringExtra("hdId");
        hdType = ((Activity) context).getIntent().getIntExtra("hdType", 0);
    }

    public void sendFeedback() {
        String feedback = view.getFeedbackMessage();
        String contact = view.getFeedbackContact();

        L.d("AddFeedbackPresenter", "send feedback:" + feedback + "  " + contact);

        // A missing contact is sent as an empty string; the feedback text itself must not be null,
        // since its length is read.
        if (contact == null) {
            contact = "";
        }

        // For example, 301 characters only shows the out-of-range tip and 300 is submitted; empty
        // text only shows the empty tip.
        if (feedback.length() > getMaxLength()) {
            ToastUtil.showTipToast(context, R.string.feedback_out_of_range);

        } else if (feedback.length() == 0) {
            ToastUtil.showTipToast(context, R.string.feaadback_is_null);

        } else {
            // The progress dialog stays up until handleMessage dismisses it on either result.
            LoadingDialogUtil.showProgress(context,context.getString(R.string.feed_back_submiting));
            model.submitFeedback(feedback, contact,hdId,hdType);
        }

    }

    private void finishWithResult(FeedbackMsgBean msg) {
        Intent data = ((Activity) context).getIntent();

        // "extra_from" must be set, since equals is called on it. From the choose-feedback flow
        // the user moves on to the feedback list for the same hdId and hdType; otherwise the
        // starting intent is returned with a flag telling whether a FeedbackMsgBean came back.
        if (data.getStringExtra("extra_from").equals("choose_feedback")) {
            Intent intent = new Intent(context, FeedbackListActivity.class);
            intent.putExtra("hdId", hdId);
            intent.putExtra("hdType", hdType);
            ActivityUtils.startActivity(((Activity) context), intent, 0, true);
        } else {
            data.putExtra("feedback_qa_data", msg != null);
            ((Activity) context).setResult(Activity.RESULT_OK, data);
            ((Activity) context).finish();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                LoadingDialogUtil.dismissProgress();
                Result res = (Result) msg.obj;
                // On failure the Result's error text is shown as given.
                ToastUtil.showToast(context, res.getError());
                break;

            case 2:
                LoadingDialogUtil.dismissProgress();
                Result res2 = (Result) msg.obj;
                ToastUtil.showToastRes(context, R.string.feedback_success_result);

                // The success payload may be null; finishWithResult records that as false under
                // "feedback_qa_data".
                FeedbackMsgBean feedback = (FeedbackMsgBean) res2.getObj();
                finishWithResult(feedback);
                break;
            default:
                break;
        }
        // Both handled cases still fall through to the base handler, whose return value is used.
        return super.handleMessage(msg);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        model.onDestroy();
    }

    public int getMaxLength() {
        // Upper bound in characters on the feedback text, checked by sendFeedback; overriding it
        // changes the limit.
        return 300;
    }


}
