/*
 * Fetches the feedback categories and flattens them into one list for display. Each group becomes
 * a header row (type 0) followed by its item rows (type 1). The result is reported with code 2; a
 * failure is reported with code 1 and the server's error code and message.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.personal.base.bean.FeedbackBean;
import com.tuya.smart.personal.base.bean.FeedbackTypeServerBean;
import com.tuya.smart.personal.base.bean.FeedbackTypeViewBean;
import com.tuya.smart.personal.base.model.IChooseFeedbackTypeModel;

import java.util.ArrayList;

public class ChooseFeedbackTypeModel extends BaseModel implements IChooseFeedbackTypeModel{

    private FeedbackBusiness business = new FeedbackBusiness();

    public ChooseFeedbackTypeModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void onDestroy() {
        business.cancelAll();
    }

    @Override
    public void loadFeedbackTypes() {
        business.getFeedbackTypes(new Business.ResultListener<ArrayList<FeedbackTypeServerBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<FeedbackTypeServerBean> bizResult, String apiName) {
                resultError(1, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<FeedbackTypeServerBean> bizResult, String apiName) {
                resultSuccess(2, toViewBeans(bizResult));
            }
        });
    }

    /**
     * Example: group A with three items and group B with a null list give a header for A, then
     * items with place 1, 1, 2. B is skipped entirely, with no header. A group with an empty but
     * non-null list still gets a header and no items.
     */
    public ArrayList<FeedbackTypeViewBean> toViewBeans(ArrayList<FeedbackTypeServerBean> bean) {
        ArrayList<FeedbackTypeViewBean> viewBeans = new ArrayList<>();
        int totalType = bean.size();
        for (int i = 0; i < totalType; i++) {
            FeedbackTypeServerBean serverTypeBean = bean.get(i);
            FeedbackTypeViewBean viewTypeBean = new FeedbackTypeViewBean();
            ArrayList<FeedbackBean> list = serverTypeBean.getList();
            // Skips the group before its header is added, so no header is left without its items.
            if(list == null) {
                continue;
            }
            int totalBeans = list.size();
            // 分组标题
            viewTypeBean.setType(0);
            viewTypeBean.setTitle(serverTypeBean.getType());
            viewBeans.add(viewTypeBean);
            for (int j = 0; j < totalBeans; j++) {
                FeedbackBean serverBean = list.get(j);
                FeedbackTypeViewBean viewBean = new FeedbackTypeViewBean();
                viewBean.setType(1);
                // 2 表示组内最后一项，1 表示其他项
                if(j == totalBeans - 1) {
                    viewBean.setPlace(2);
                } else {
                    viewBean.setPlace(1);
                }
                viewBean.setTitle(serverBean.getTitle());
                viewBean.setHdType(serverBean.getHdType());
                viewBean.setHdId(serverBean.getHdId());
                viewBeans.add(viewBean);
            }
        }

        return viewBeans;
    }
}
