package unnamed;

import com.alibaba.fastjson.JSON;
import com.syteno.stencil.utils.PreferencesUtil;
import com.tuya.smart.personal.base.bean.FeedbackMsgBean;

import java.util.ArrayList;
import java.util.List;

/** The messages of each feedback talk kept on the phone, oldest first, so a talk shows before it refreshes. */
public class FeedbackMsgDao {

    private static String key(String hdId, int hdType) {
        return "feedback_msgs_" + hdId + "_" + hdType;
    }

    public static ArrayList<FeedbackMsgBean> getMessages(String hdId, int hdType) {
        String json = PreferencesUtil.getString(key(hdId, hdType));
        List<FeedbackMsgBean> list = json == null ? null : JSON.parseArray(json, FeedbackMsgBean.class);
        return list == null ? new ArrayList<FeedbackMsgBean>() : new ArrayList<>(list);
    }

    /** Adds {@code messages} to the talk's kept ones, each message once. */
    public static void saveMessages(String hdId, int hdType, List<FeedbackMsgBean> messages) {
        ArrayList<FeedbackMsgBean> all = getMessages(hdId, hdType);
        for (FeedbackMsgBean message : messages) {
            boolean known = false;
            for (FeedbackMsgBean kept : all) {
                known |= kept.getId() == message.getId();
            }
            if (!known) {
                all.add(message);
            }
        }
        PreferencesUtil.set(key(hdId, hdType), JSON.toJSONString(all));
    }
}
