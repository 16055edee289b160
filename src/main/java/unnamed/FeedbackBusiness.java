/*
 * Builds one API request per method, at version 1.0 and needing the user's session, and hands it
 * to the inherited Business helpers. The list endpoints go through asyncArrayList with the class
 * of each element, and the single-object ones go through asyncRequest. Results come back only
 * through the ResultListener passed in, because every method returns void.
 */
package unnamed;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.personal.base.bean.FeedbackMsgBean;
import com.tuya.smart.personal.base.bean.FeedbackMsgListBean;
import com.tuya.smart.personal.base.bean.FeedbackTalkBean;
import com.tuya.smart.personal.base.bean.FeedbackTypeServerBean;

import java.util.ArrayList;

/** The user's feedback: talks, the subjects to write about, new messages and a talk's messages. */
public class FeedbackBusiness extends Business {

    public void getFeedbackTalks(ResultListener<ArrayList<FeedbackTalkBean>> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.feedback.talk.list", "1.0");
        // The same session flag is set on all four requests, so each needs a logged-in user.
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams, FeedbackTalkBean.class, listener);
    }

    public void getFeedbackTypes(ResultListener<ArrayList<FeedbackTypeServerBean>> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.feedback.type.list", "1.0");
        apiParams.setSessionRequire(true);
        asyncArrayList(apiParams, FeedbackTypeServerBean.class, listener);
    }

    /**
     * Posts the text and the contact, together with the hdId and hdType that tie the message to a
     * talk. The reply is parsed as one FeedbackMsgBean.
     */
    public void addFeedback(String content, String contact, String hdId, int hdType, ResultListener<FeedbackMsgBean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.feedback.add", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("content", content);
        apiParams.putPostData("contact", contact);
        apiParams.putPostData("hdId", hdId);
        apiParams.putPostData("hdType", hdType);
        asyncRequest(apiParams, FeedbackMsgBean.class, listener);
    }

    /**
     * Asks for a talk's messages: lastTime and limit go as post data beside the talk's hdId and
     * hdType, and the reply is parsed as one FeedbackMsgListBean.
     */
    public void getFeedbackMsgList(int lastTime, int limit, String hdId, int hdType, ResultListener<FeedbackMsgListBean> listener) {
        ApiParams apiParams = new ApiParams("tuya.m.feedback.msg.list", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.putPostData("lastTime", lastTime);
        apiParams.putPostData("limit", limit);
        apiParams.putPostData("hdId", hdId);
        apiParams.putPostData("hdType", hdType);
        asyncRequest(apiParams, FeedbackMsgListBean.class, listener);
    }
}
