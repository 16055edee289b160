/*
 * Issues the "tuya.m.category.scheme" request, either for all categories (API version "3.0") or
 * for one product (version "1.0"). Both requests need a logged-in session and deliver an ArrayList
 * of DeviceTypeBean to the listener asynchronously.
 */
package unnamed;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.tuyaconfig.base.bean.DeviceTypeBean;

import java.util.ArrayList;

public class DeviceTypeBusiness extends Business {
    /**
     * 拉取设备类别
     */
    public void requestCategoryScheme(ResultListener<ArrayList<DeviceTypeBean>> resultListener) {
        ApiParams apiParams = new ApiParams("tuya.m.category.scheme", "3.0");
        apiParams.setSessionRequire(true);
        apiParams.setThrowCache(true);

        asyncArrayList(apiParams, DeviceTypeBean.class, resultListener);
    }

    /**
     * 按产品拉取设备类别
     */
    public void requestCategorySchemeByProduct(String productId, ResultListener<ArrayList<DeviceTypeBean>> resultListener) {
        ApiParams apiParams = new ApiParams("tuya.m.category.scheme", "1.0");
        apiParams.setSessionRequire(true);
        apiParams.setThrowCache(true);
        // The product id is the only post field, and it limits the categories returned to that
        // product.
        apiParams.putPostData("productId", productId);

        asyncArrayList(apiParams, DeviceTypeBean.class, resultListener);
    }
}
