package unnamed;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.homepage.bean.NoticeMsgBean;

/**
 * Asks the cloud for a notice to the user (null when there is none).
 */
public class NoticeRequester extends Business {

    public void requestNotice(ResultListener<NoticeMsgBean> listener) {
        ApiParams params = new ApiParams("tuya.m.app.notice.get", "1.0");
        asyncRequest(params, NoticeMsgBean.class, listener);
    }
}
