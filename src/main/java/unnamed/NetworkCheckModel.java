/*
 * Supplies the fixed list of three network-check steps for a check view. getCheckItems delegates
 * to createCheckItems, which builds a fresh list on every call, so callers may modify it freely.
 * Each item gets ids "1" to "3" in order, a name from a localized string, zero resource ids and no
 * tips. onDestroy does nothing because no requests or resources are held.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.panel.R;
import com.tuya.smart.panel.base.bean.NetworkCheckBean;
import com.tuya.smart.panel.base.view.INetworkCheck;

import java.util.ArrayList;
import java.util.List;

public class NetworkCheckModel extends BaseModel implements INetworkCheck.INetworkCheckModelView {
    /**
     * Kept so createCheckItems can resolve the localized step names.
     */
    private Context context;

    public void onDestroy() {
    }

    public NetworkCheckModel(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public List<NetworkCheckBean> getCheckItems() {
        return createCheckItems();
    }

    public List<NetworkCheckBean> createCheckItems() {
        List<NetworkCheckBean> arrayList = new ArrayList<>();
        NetworkCheckBean networkCheckBean = new NetworkCheckBean();
        networkCheckBean.setId("1");
        // Both resource ids are 0 and tips are null for every item, so only the id and name differ
        // between the three steps.
        networkCheckBean.setResId(0);
        networkCheckBean.setResBackId(0);
        networkCheckBean.setCheckTips(null);
        networkCheckBean.setCheckName(this.context.getString(R.string.ty_device_network_detect_pre_1));
        arrayList.add(networkCheckBean);
        NetworkCheckBean networkCheckBean2 = new NetworkCheckBean();
        networkCheckBean2.setId("2");
        networkCheckBean2.setResId(0);
        networkCheckBean2.setResBackId(0);
        networkCheckBean2.setCheckTips(null);
        networkCheckBean2.setCheckName(this.context.getString(R.string.ty_device_network_detect_pre_2));
        arrayList.add(networkCheckBean2);
        NetworkCheckBean networkCheckBean3 = new NetworkCheckBean();
        networkCheckBean3.setId("3");
        networkCheckBean3.setResId(0);
        networkCheckBean3.setResBackId(0);
        networkCheckBean3.setCheckTips(null);
        networkCheckBean3.setCheckName(this.context.getString(R.string.ty_device_network_detect_pre_3));
        arrayList.add(networkCheckBean3);
        return arrayList;
    }
}
