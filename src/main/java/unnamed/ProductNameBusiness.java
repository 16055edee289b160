/*
 * Requests a product's name from the server. The call uses the product-name API version 1.0, needs
 * a logged-in session, sends productId as post data and delivers the String result to the listener
 * asynchronously.
 */
package unnamed;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;

public class ProductNameBusiness extends Business {
    public void requestProductName(String productId, ResultListener<String> listener) {
        ApiParams params = new ApiParams("tuya.m.product.name.get", "1.0");
        params.setSessionRequire(true);
        params.putPostData("productId", productId);
        asyncRequest(params, String.class, listener);
    }
}
