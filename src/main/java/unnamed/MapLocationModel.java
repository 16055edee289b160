/*
 * Updates a family's address and coordinates through the home SDK while resending its current
 * name, and reports success under code 1 or failure under code 2.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.model.IMapModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.api.IResultCallback;

public class MapLocationModel extends BaseModel implements IMapModel {

    public MapLocationModel(Context context, SafeHandler safeHandler) {
        super(context, safeHandler);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void updateHomeLocation(FamilyBean family, String address, double lat, double lon) {
        // The SDK call takes longitude before latitude, the reverse of this method's parameter
        // order. For example, lat 31.2 and lon 121.5 are sent as 121.5, then 31.2.
        final double _lat = lat;
        final double _lon = lon;
        final String _address = address;

        //修改家庭的经纬度信息
        TuyaHomeSdk.newHomeInstance(family.getHomeId())
                .updateHome(family.getFamilyName(),  _lon, _lat,_address, new IResultCallback() {
                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        //如果失败—切换家庭地理信息错误
                        resultError(2,errorCode, errorMsg);
                    }

                    @Override
                    public void onSuccess() {
                        // Success carries only a placeholder Object; the new address and
                        // coordinates are not echoed back.
                        resultSuccess(1, new Object());
                    }
                });
    }
}
