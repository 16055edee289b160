/*
 * Connects the message page to a MessageListModel, which reports back through this presenter's
 * handler. Page actions go to the model or open a link or a media viewer. handleMessage turns the
 * model's answers into view updates or toasts, and each message then also reaches the base class.
 */
package unnamed;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.personal.base.activity.message.VideoActivity;
import com.tuya.smart.personal.base.bean.MediaType;
import com.tuya.smart.personal.base.model.IMessageModel;
import com.tuya.smart.personal.base.model.IMessageView;

import java.util.List;

/** The message center: loads the messages page by page, opens their links and media, deletes them. */
public class MessagePresenter extends BasePresenter {

    private final Activity activity;
    private final IMessageView view;
    private final IMessageModel model;

    public MessagePresenter(Activity activity, IMessageView view) {
        this.activity = activity;
        this.view = view;
        // The model gets this presenter's handler, so its results arrive in handleMessage below.
        this.model = new MessageListModel(activity, mHandler);
    }

    public void loadMessages() {
        model.loadMessages();
    }

    public void deleteMessages(List<String> ids) {
        model.deleteMessages(ids);
    }

    public void openUrl(String url) {
        if (!TextUtils.isEmpty(url)) {
            UrlRouter.open(activity, url);
        }
    }

    public void onPicClick(String title, String url) {
        // The title is not used; only the url and the media type reach the viewer.
        view.gotoActivity(VideoActivity.getVideoActivity(url, MediaType.PIC, activity));
    }

    public void onVideoClick(String title, String url) {
        view.gotoActivity(VideoActivity.getVideoActivity(url, MediaType.VIDEO, activity));
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // A load result whose Result object holds the total message count.
            case 5:
                view.upTotalCount((Integer) ((Result) msg.obj).getObj());
                // When the new items make up the whole list, the view's data is replaced;
                // otherwise only the new items are appended.
                if (model.getItems().size() == model.getNewItems().size()) {
                    view.updateData(model.getItems());
                } else {
                    view.addData(model.getNewItems());
                }
                break;
            case 4:
                // The view takes the model's full list, and the size of that list becomes the
                // total.
                view.updateData(model.getItems());
                view.upTotalCount(model.getItems().size());
                break;
            case 1:
            // Both carry a Result whose error text is shown as a toast.
            case 3:
                ToastUtil.showToast(activity, ((Result) msg.obj).getError());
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
}
