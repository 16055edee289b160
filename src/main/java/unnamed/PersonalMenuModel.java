/*
 * Base class for menu models that turn a ServerMenuBean into MenuBean rows. Its toMenuBeans walks
 * block_1 and calls the subclass's buildMenuBean for each entry, keeping their order. loadMenus
 * gets the block from MenuDataSource for a menu type. menuListener checks a fetched block with
 * validateMenu before converting it.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.personal.base.model.IMenuModel;
import com.syteno.stencil.bean.IMenuBean;
import com.syteno.stencil.bean.MenuBean;
import com.syteno.stencil.bean.ServerMenuBean;
import com.syteno.stencil.business.StencilHomeBusiness;

import java.util.ArrayList;

public abstract class PersonalMenuModel extends BaseModel implements IMenuModel{

    /**
     * On success the result is validated first: a valid block is converted and reported with code
     * 2, and a missing one is reported as an error with code 1.
     */
    private final Business.ResultListener<ServerMenuBean> menuListener = new Business.ResultListener<ServerMenuBean>() {

        @Override
        public void onFailure(BusinessResponse bizResponse, ServerMenuBean bizResult, String apiName) {
            resultError(1, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
        }

        @Override
        public void onSuccess(BusinessResponse bizResponse, ServerMenuBean bizResult, String apiName) {
            Result result = validateMenu(bizResult);
            if (result.isSuccess()) {
                L.d("PersonalCenterModel", "success");
                resultSuccess(2, toMenuBeans(bizResult));
            } else {
                resultError(1, result.getErrorCode(), result.getError());
            }

        }
    };
    private StencilHomeBusiness homeBusiness = new StencilHomeBusiness();

    public PersonalMenuModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    /**
     * Only "about" uses loadMenu with the flag set to true; any other type string falls back to
     * the default menu.
     */
    public ArrayList<MenuBean> loadMenus(String type){
        switch(type){
            case "about":
                return toMenuBeans(MenuDataSource.loadMenu(mContext, true));
            default:
                return toMenuBeans(MenuDataSource.loadDefaultMenu(mContext));
        }
    }

    public abstract MenuBean buildMenuBean(IMenuBean menuBean);

    /**
     * Expects a non-null menu and block_1. validateMenu is the check that runs before this in the
     * listener path.
     */
    public ArrayList<MenuBean> toMenuBeans(ServerMenuBean menuBean){
        ArrayList<MenuBean> menuBeans = new ArrayList<>();
        for (IMenuBean bean : menuBean.getBlock_1()) {
            menuBeans.add(buildMenuBean(bean));
        }
        return menuBeans;
    }

    /**
     * Passes only when both the bean and block_1 are non-null. An empty block_1 still passes and
     * yields an empty row list.
     */
    public Result validateMenu(ServerMenuBean blocks) {
        boolean success = blocks != null && blocks.getBlock_1() != null;
        if (success) {
            return new Result();
        } else {
            return new Result("1", "menu列表为空");
        }
    }

    @Override
    public void onDestroy() {
        homeBusiness.cancelAll();
    }
}
