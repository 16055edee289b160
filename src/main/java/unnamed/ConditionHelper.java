package unnamed;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.scene.house.bean.MobileTimesCountBean;
import com.tuya.smart.scene.house.bean.SceneThirdInfoBean;

import java.util.ArrayList;

/**
 * The scene pages' cloud requests: the default cover pictures of new scenes, the third-party
 * services offered (the phone-call notices among them) and the phone-call notices left.
 */
public class ConditionHelper extends Business {

    static ApiParams params(String api, String version) {
        ApiParams params = new ApiParams(api, version);
        params.setSessionRequire(true);
        return params;
    }

    public void querySceneIds(ResultListener<ArrayList<String>> listener) {
        asyncArrayList(params("tuya.m.linkage.cover.list", "1.0"), String.class, listener);
    }

    public void queryThirdInfoList(ResultListener<ArrayList<SceneThirdInfoBean>> listener) {
        asyncArrayList(params("tuya.m.third.party.info", "2.0"), SceneThirdInfoBean.class, listener);
    }

    public void queryMobileTimesCount(ResultListener<MobileTimesCountBean> listener) {
        asyncRequest(params("tuya.m.voice.times.count", "1.0"), MobileTimesCountBean.class, listener);
    }
}
