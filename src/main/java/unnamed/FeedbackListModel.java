/*
 * Keeps a local copy of one conversation's feedback messages in step with the server. A
 * per-conversation timestamp, stored in a shared JSON map in preferences, marks how far the local
 * copy goes. refreshMessages asks for messages since that time, saves them through FeedbackMsgDao
 * and moves the timestamp forward. getLocalMessages reads back only what the DAO holds.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.personal.base.bean.FeedbackMsgBean;
import com.tuya.smart.personal.base.bean.FeedbackMsgListBean;
import com.tuya.smart.personal.base.model.IFeedbackListModel;
import com.syteno.stencil.utils.PreferencesUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FeedbackListModel extends BaseModel implements IFeedbackListModel {

    private int lastTime;
    private String bizId;
    private int bizType;
    private String cacheKey;
    private FeedbackBusiness business;
    public FeedbackListModel(Context context, SafeHandler handler, String bizId, int bizType) {
        super(context, handler);
        this.bizId = bizId;
        this.bizType = bizType;
        // The key is a plain concatenation: bizId "42" with bizType 3 gives "423".
        cacheKey = this.bizId + this.bizType;
        loadLastTime();
        business = new FeedbackBusiness();
    }

    /**
     * Any missing piece (no stored map, or no entry for this key) leaves lastTime at 0.
     */
    private void loadLastTime() {
        String map = PreferencesUtil.getString("feedback_update_time");
        if(!TextUtils.isEmpty(map)) {
            HashMap<String,Integer> updateTime = (HashMap) JSONObject.parseObject(map, Map.class);
            Integer timeInt = updateTime.get(cacheKey);
            if(timeInt == null) {
                lastTime = 0;
            } else {
                lastTime = timeInt;
            }
        } else {
            lastTime = 0;
        }
    }

    /**
     * Returns an empty map when nothing is stored, so callers can put into it directly.
     */
    static HashMap<String, Integer> readUpdateTimes() {
        String map = PreferencesUtil.getString("feedback_update_time");
        HashMap<String,Integer> updateTime;
        if(!TextUtils.isEmpty(map)) {
            updateTime = (HashMap) JSONObject.parseObject(map, Map.class);
        } else {
            updateTime = new HashMap<String,Integer>();
        }
        return updateTime;
    }

    @Override
    public ArrayList<FeedbackMsgBean> getLocalMessages() {
        return FeedbackMsgDao.getMessages(bizId, bizType);
    }

    @Override
    public void onDestroy() {
        business.cancelAll();
    }

    @Override
    public void refreshMessages() {
        business.getFeedbackMsgList(lastTime, 1000, bizId, bizType, new Business.ResultListener<FeedbackMsgListBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, FeedbackMsgListBean bizResult, String apiName) {
                resultError(0, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, FeedbackMsgListBean bizResult, String apiName) {
                ArrayList<FeedbackMsgBean> list = bizResult.getList();
                // Messages are saved only when the list is non-empty, but the timestamp below is
                // advanced either way.
                if(list != null && list.size() > 0) {
                    FeedbackMsgDao.saveMessages(bizId, bizType, list);
                }
                lastTime = bizResult.getLastTime();
                saveLastTime(lastTime);
                // Success carries no data (code 1 with null), and failure uses code 0. The new
                // messages are read through getLocalMessages.
                resultSuccess(1, null);
            }
        });
    }

    /**
     * Re-reads the whole stored map before writing, so other conversations' timestamps are kept
     * and only this key is replaced.
     */
    private void saveLastTime(int lastTime) {
        HashMap<String,Integer> updateTime = readUpdateTimes();
        updateTime.put(cacheKey, lastTime);
        PreferencesUtil.set("feedback_update_time", JSONObject.toJSONString(updateTime));
    }
}
