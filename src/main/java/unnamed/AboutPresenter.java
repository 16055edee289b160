/*
 * Drives an about screen: it asks the model for menu rows, hands them to the view, and turns a
 * tapped row's target string into an action. Targets starting with the local prefix or with a web
 * or file scheme are opened through UrlRouter with the row title. "checkVersion" shows a
 * cancellable loading dialog and starts an update check, whose answer comes back through
 * onUpdateResult. "rate" opens the store, and "version" counts quick taps, using a delayed handler
 * message 153 that resets the count. menuList is the shared state: onMenuItemClick reads it, so
 * loadMenus or setMenuList must run first or taps are ignored.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.TyCommonUtil;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.personal.base.model.ApkUpdateModel;
import com.tuya.smart.personal.base.model.IAboutModel;
import com.tuya.smart.personal.base.model.IAboutView;
import com.tuya.smart.upgrade.UpdateUtil;
import com.tuya.smart.upgrade.bean.UpdateBean;
import com.tuya.smart.upgrade.sqlite.model.UpdateDOWrapper;
import com.syteno.stencil.R;
import com.syteno.stencil.bean.IMenuBean;
import com.syteno.stencil.bean.MenuBean;
import com.syteno.stencil.bean.ServerMenuBean;
import com.syteno.stencil.utils.UmengHelper;

import java.util.ArrayList;

public class AboutPresenter extends BasePresenter implements ApkUpdateModel.UpdateCallback {

    protected final Context context;
    private IAboutView view;
    private IAboutModel aboutModel;
    private ApkUpdateModel apkUpdateModel;
    private ArrayList<MenuBean> menuList;
    private Dialog loadingDialog;
    /**
     * Taps on the "version" row since the last reset; cleared by message 153 after one second with
     * no tap, or once the info toast has been shown.
     */
    private int updateClickCount = 0;

    public AboutPresenter(Context context, IAboutView view) {
        this.context = context;
        this.view = view;
        // The model is given this presenter's handler, so its results arrive as messages in
        // handleMessage.
        this.aboutModel = new AboutModel(context, this.mHandler);
        this.apkUpdateModel = new ApkUpdateModel(context);
    }

    public void setMenuList(ArrayList<MenuBean> items) {
        menuList = items;
    }

    public void loadMenus() {
        // The view gets the same list object that is stored, so positions reported by the view
        // line up with menuList in onMenuItemClick.
        menuList = aboutModel.getMenus();
        view.updateViewWithAdapter(menuList);
    }

    public ArrayList<MenuBean> buildServerMenus(ServerMenuBean serverMenu) {
        // The cast relies on aboutModel being the AboutModel built in the constructor; the rows
        // returned are not stored, so they only become clickable once passed to setMenuList.
        return ((AboutModel) aboutModel).toMenuBeans(serverMenu);
    }

    public void onMenuItemClick(int index) {
        // With no list loaded any tap is ignored; index must be inside the list, or get throws.
        if (menuList == null) return;

        MenuBean menu = menuList.get(index);
        IMenuBean bean = menu.getData();

        // Divider rows never act, even if they carry data.
        if (menu.isDivider()) {
            return;
        }

        if (bean != null && bean.getTarget() != null) {
            handleMenuTarget(bean, menu);
        }
    }

    protected boolean handleMenuTarget(IMenuBean bean, MenuBean menu) {
        String target = bean.getTarget();
        L.d("AboutPresenter", "target " + target);
        if (target.startsWith("syteNo")) {
            //local
            Bundle bundle = new Bundle();
            bundle.putString("Title", menu.getTitle());
            UrlRouter.open(context, target, bundle);
            return true;
        } else if (target.startsWith("http://") || target.startsWith("https://") || target.startsWith("file://")) {
            //url
            Bundle bundle = new Bundle();
            bundle.putString("Title", menu.getTitle());
            // Web pages also receive the row data's token flag under the key "needTaken".
            bundle.putString("needTaken", menu.getData().getNeedToken());
            UrlRouter.open(context, target, bundle);
            return true;

        } else if (TextUtils.equals(bean.getTarget().toLowerCase(), "checkVersion".toLowerCase())) {
            checkVersion();
            return true;

        } else if (TextUtils.equals(target, "rate")) {
            // When goToMarket returns false, a thank-you tip is shown instead.
            if (!TyCommonUtil.goToMarket(context)) {
                ToastUtil.showTipToast(context, R.string.ty_thanks);
            }
            return true;
        } else if (TextUtils.equals(bean.getTarget().toLowerCase(), "version".toLowerCase())) {
            // a quick series of taps shows the version info
            updateClickCount++;
            // Each tap cancels the pending reset, so only taps less than a second apart keep
            // counting; for example the fourth quick tap makes the count 4, which is over 3 and
            // shows the toast, while a one-second pause after the second tap lets 153 fire and the
            // count starts again from zero.
            mHandler.removeMessages(153);

            if (updateClickCount > 3){
                String sbu = "APP version " + AppContext.getAppInfo().getVersionName() + ";Stencil Lib version 1.11.0;SDK version " + TuyaSmartNetWork.mSdkVersion;
                ToastUtil.showToast(context, sbu);
                updateClickCount = 0;
            }else {
                mHandler.sendEmptyMessageDelayed(153, 1000);
            }
            return true;

        }

        return false;
    }

    private void checkVersion() {
        UmengHelper.event(context, "about_new_version");
        // Cancelling this dialog calls onDestroy on the update model.
        loadingDialog = LoadingDialogUtil.createProgressDialog(context, context.getString(R.string.checking), new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                apkUpdateModel.onDestroy();
            }
        });
        loadingDialog.show();
        // The dialog is shown before the request starts, so it is already up when onUpdateResult
        // closes it.
        apkUpdateModel.checkUpdate(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        aboutModel.onDestroy();
        apkUpdateModel.onDestroy();
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Fires one second after the last version tap and resets the counter; it is consumed here
        // and not passed to the base handler.
        if (msg.what == 153){
            updateClickCount = 0;
            return true;
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onUpdateResult(UpdateDOWrapper wrapper) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            // cancel also runs the dialog's cancel listener, so the update model's onDestroy is
            // called here as well.
            loadingDialog.cancel();
        }

        // Already downloaded offers installation, downloading shows a toast with the version, and
        // not yet downloaded asks the user; any other status does nothing.
        switch (wrapper.status) {
            case DOWNLOADED:
                UpdateUtil.showInstallDialog(context, wrapper.updateDO, null);
                break;
            case DOWNLOADING:
                String tip = context.getString(R.string.update_downloading, wrapper.updateDO.version);
                ToastUtil.showToast(context, tip);
                break;
            case UNDOWNLOADING:
                UpdateUtil.showDonwloadDialog(context, wrapper.getUpdateBean(), new UpdateUtil.UpdateDownloadDialogListener() {
                    @Override
                    public void onCancel() {
                        // Declining the download asks the view to refresh its menu list.
                        view.updateMenuList();
                    }

                    @Override
                    public void onSubmit(UpdateBean updateBean) {
                        ToastUtil.showToast(context, context.getString(R.string.update_downloading, updateBean.getVersion()));
                    }
                });
                break;
            case NONEWVERSION:
                ToastUtil.showToast(context, context.getString(R.string.update_no_new_version));
                break;
            default:
                break;
        }
    }

}
