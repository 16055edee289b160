/*
 * Builds the About screen's menu rows from the locally loaded "about" menu. getMenus asks
 * PersonalMenuModel.loadMenus for that data, which calls back into buildMenuBean once for each
 * entry, in order.
 */
package unnamed;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.personal.base.model.IAboutModel;
import com.syteno.stencil.R;
import com.syteno.stencil.app.GlobalConfig;
import com.syteno.stencil.app.Wgine;
import com.syteno.stencil.bean.IMenuBean;
import com.syteno.stencil.bean.MenuBean;
import com.syteno.stencil.utils.PreferencesGlobalUtil;

import java.util.ArrayList;

public class AboutModel extends PersonalMenuModel implements IAboutModel{

    public AboutModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public MenuBean buildMenuBean(IMenuBean menuBean) {
        MenuBean bean = new MenuBean();
        bean.setTitle(menuBean.getTitle());
        // The target is lowercased once, and each literal it is compared with is lowercased too,
        // so the match ignores case: "checkVersion" in the data matches here. The URI still gets
        // the target as written.
        String target = menuBean.getTarget().toLowerCase();
        if (TextUtils.equals(target, "version".toLowerCase())) {
            // Debug builds append the active environment, e.g. appVersion followed by "(Daily)".
            // Any environment other than PREVIEW or DAILY gets "(Online)".
            if (GlobalConfig.DEBUG) {
                String version = Wgine.appVersion;
                switch(Wgine.getEnv()){
                    case PREVIEW:
                        version = version + ("(Preview)");
                        break;
                    case DAILY:
                        version = version + ("(Daily)");
                        break;
                    default:
                        version = version + ("(Online)");
                        break;
                }
                bean.setSubTitle(Html.fromHtml(version));
            } else {
                bean.setSubTitle(Html.fromHtml(AppContext.getInstance().getVersionName()));
            }
        } else if (TextUtils.equals(target, "checkVersion".toLowerCase())) {
            //检查版本
            if (PreferencesGlobalUtil.getBoolean("update_has_new_version")) {
                bean.setSubTitle(Html.fromHtml(AppContext.getAppContext().getString(R.string.has_update, PreferencesGlobalUtil.getString("update_version_id"))));
            } else {
                bean.setSubTitle(Html.fromHtml(AppContext.getAppContext().getString(R.string.no_update)));
            }
        } else {
            bean.setUri(menuBean.getTarget());
            // Only this one site target also gets an event name; other link rows carry just the
            // URI.
            if (TextUtils.equals(target, "https://www.company.example".toLowerCase())) {
                bean.setEventName("ty_event_about_syteno");
            }
        }
        // Every row, whichever branch built it, keeps its source entry as data.
        bean.setData(menuBean);
        return bean;
    }

    @Override
    public ArrayList<MenuBean> getMenus() {
        return loadMenus("about");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The base cleanup cancels pending menu requests before releaseResources runs.
        releaseResources();
    }

    public void releaseResources(){

    }
}
