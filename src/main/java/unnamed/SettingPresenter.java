/*
 * Backs the settings screen: a SettingModel loads menu items and the presenter turns taps and
 * switch toggles into actions chosen by substring matches on each item's tag. Items are loaded in
 * the constructor behind a loading dialog, and handleMessage shows them and hides the dialog when
 * message 909 or 1201 arrives on mHandler. Cache clearing deletes the model's cache paths on an
 * executor and then posts 1201. Switch changes record an analytics event and then store the state
 * in preferences or pass it to the model or the crash reporting service.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.base.database.StorageHelper;
import com.tuya.smart.android.common.task.TuyaExecutor;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.personal.base.activity.EchoGuideActivity;
import com.tuya.smart.personal.base.model.ISettingModel;
import com.tuya.smart.personal.base.model.ISettingView;
import com.tuya.smart.push.api.CrashReportService;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.syteno.stencil.R;
import com.syteno.stencil.app.Constant;
import com.syteno.stencil.app.GlobalConfig;
import com.syteno.stencil.app.Wgine;
import com.syteno.stencil.bean.IMenuBean;
import com.syteno.stencil.bean.MenuBean;
import com.syteno.stencil.utils.ActivityUtils;
import com.syteno.stencil.utils.PreferencesGlobalUtil;
import com.syteno.stencil.utils.PreferencesUtil;
import com.syteno.stencil.utils.UmengHelper;

import java.io.File;
import java.util.HashMap;

public class SettingPresenter extends BasePresenter {
    private Activity activity;
    private ISettingModel model;
    private ISettingView view;

    public SettingPresenter(Activity activity, ISettingView view) {
        this.activity = activity;
        this.view = view;
        // The model reports back through mHandler, so it must exist before loadItems is called.
        this.model = new SettingModel(activity, this.mHandler);
        model.loadItems();
        // The dialog stays up until handleMessage receives 909 or 1201.
        LoadingDialogUtil.showLoading(activity, R.string.loading);
    }

    public void handleActivityResult(Activity activity, int requestCode, int resultCode, Bundle data) {
        // Any OK result reloads the items; requestCode and data are not read.
        if (resultCode == Activity.RESULT_OK) {
            model.loadItems();
        }
    }

    /*处理Menu的点击事件*/
    public void handleMenuClick(MenuBean bean) {
        String tag = bean.getTag();
        // Items with an empty or null tag do nothing when tapped.
        if (TextUtils.isEmpty(tag)) {
            return;
        }

        // Matching uses contains and the first branch wins, so order decides when one tag holds
        // several keys.
        if (tag.contains("setting_cache_clear")) {
            clearCache();
        } else if (tag.contains("setting_lang_switch")) {
            showLanguageDialog();
        } else if (tag.contains("setting_about")) {
            openMenuUri(bean);
        } else if (tag.contains("setting_echo")) {
            // For a tag of just "setting_echo", openEchoGuide does nothing; only the exact tag
            // "start_notifysetting_echo", which also contains "setting_echo", opens the guide.
            openEchoGuide(bean);
        } else if (tag.contains("setting_net")) {
            UrlRouter.openUri(activity, bean.getUri());
        } else if(tag.contains("timezone")) {
            view.goChooseTimeZone();
        }
    }

    private void openMenuUri(MenuBean bean) {
        String uri = bean.getUri();
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        UrlRouter.openUri(activity, uri);
    }

    private void openEchoGuide(MenuBean bean) {
        String tag = bean.getTag();
        if (!TextUtils.isEmpty(tag) && tag.equals("start_notifysetting_echo")) {
            ActivityUtils.gotoActivity(activity, EchoGuideActivity.class, 0, false);
        }
    }

    public void handleMenuSwitch(MenuBean bean, boolean on) {
        String tag = bean.getTag();
        // Unlike handleMenuClick, the tag is not checked for empty here; the same
        // first-match-by-contains rule applies.
        if (tag.contains("setting_voice")) {
            setVoiceEnabled(on);
        } else if (tag.contains("setting_vibration")) {
            setShakeEnabled(on);
        } else if (tag.contains("setting_push")) {
            model.setPushEnabled(on);
        } else if (tag.contains("setting_widget_tool")) {
            // nothing to do for the widget switch
        } else if (tag.contains("setting_crash")) {
           setCrashReportEnabled(on);
        } else if (tag.contains("setting_stat")) {
            setStatEnabled(on);
        }
    }

    private void setStatEnabled(boolean on) {
    }

    private void setCrashReportEnabled(boolean on) {
        HashMap<String, String> map = new HashMap<>();
        map.put("crash", on ? "1" : "0");
        UmengHelper.event(activity, "setting_crash", map);

        CrashReportService crashReport = (CrashReportService) AppContext.getInstance().getService(CrashReportService.class.getName());
        // Enabling initialises crash reporting only when it is not already open; disabling
        // restarts the app only when it is open, and does nothing otherwise.
        if (on) {
            if (!crashReport.buglyOpen()) {
                crashReport.initBugly();
            }
        } else {
            if (crashReport.buglyOpen()) {
                //重新启动客户端
                crashReport.restartApp(activity);
            }
        }
    }

    /*声音*/
    private void setVoiceEnabled(boolean on) {
        HashMap<String, String> map = new HashMap<>();
        map.put("voice", on ? "1" : "0");
        UmengHelper.event(activity, "setting_voice", map);
        // The event carries "1" for on and "0" for off, and the state is kept under
        // "setting_voice_state".
        PreferencesUtil.set("setting_voice_state", on);
    }

    /*震动*/
    private void setShakeEnabled(boolean on) {
        HashMap<String, String> map = new HashMap<>();
        map.put("shake", on ? "1" : "0");
        UmengHelper.event(activity, "setting_shake", map);
        // Same pattern as setVoiceEnabled, kept under "setting_shake_state".
        PreferencesUtil.set("setting_shake_state", on);
    }

    /**
     * The model is released before the base presenter; the cast requires the model to be a
     * BaseModel.
     */
    @Override
    public void onDestroy() {
        ((BaseModel) this.model).onDestroy();
        super.onDestroy();
    }

    /*清除缓存*/
    private void clearCache() {
        LoadingDialogUtil.showLoadingText(activity, activity.getString(R.string.ty_cache_cleaning));
        // Deletion runs on the executor, off the handler; message 1201 brings completion back to
        // handleMessage, which hides the dialog and refreshes the items.
        TuyaExecutor.getInstance().excutorDiscardPolicy(new Runnable() {
            @Override
            public void run() {
                for (String fl : model.getCachePaths()) {
                    FileDeleteUtil.deleteFile(new File(fl));
                }
                mHandler.sendEmptyMessage(1201);
            }
        });
    }

    @Override
    public boolean handleMessage(final Message msg) {
        switch (msg.what) {
            case 909:
                // Message 909 shows the loaded items and closes the loading dialog opened in the
                // constructor.
                view.updateItems(model.getItems());
                LoadingDialogUtil.hideLoading();
                break;
            case 1201:
                // cache clearing finished
                LoadingDialogUtil.hideLoading();
                view.updateItems(model.getItems());
                break;
            default:
                break;
        }

        return super.handleMessage(msg);
    }


    /*语言切换*/
    public void showLanguageDialog() {
        FamilyDialogUtils.showSingleChoiceDialog(activity, activity.getString(R.string.select_more), "",
                model.getLanguageNames(), model.getLanguageIndex(), new FamilyDialogUtils.SingleChoiceDialogListener() {
            @Override
            public void onChosen(int which) {
                // Picking the language already selected does nothing.
                if (model.getLanguageIndex() != which) {
                    model.setLanguageIndex(which);
                    //设置语言包
                    StorageHelper.setIntValue("TY_LANG", which);
                    LanguageUtil.applyLanguage(AppContext.getApplication(), model.getLanguageIndex());
                    Constant.finishActivity();
                    LanguageUtil.relaunch(activity);
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    public MenuBean createMenuBean(IMenuBean data) {
        MenuBean menuBean = new MenuBean();
        menuBean.setTitle(data.getTitle());
        // The target is lowercased, so matching ignores case: "CheckVersion" matches
        // "checkVersion".toLowerCase(), which is "checkversion".
        String target = data.getTarget().toLowerCase();
        if (TextUtils.equals(target, "version".toLowerCase())) {
            // Debug builds append the environment, e.g. appVersion followed by "(Daily)" for
            // DAILY; any environment other than PREVIEW or DAILY gets "(Online)".
            if (GlobalConfig.DEBUG) {
                String appVersion = Wgine.appVersion;
                switch (Wgine.getEnv()) {
                    case PREVIEW:
                        appVersion += "(Preview)";
                        break;
                    case DAILY:
                        appVersion += "(Daily)";
                        break;
                    default:
                        appVersion += "(Online)";
                        break;
                }
                data.setSubTitle(appVersion);
            } else {
                data.setSubTitle(AppContext.getAppInfo().getVersionName());
            }
        } else if (TextUtils.equals(target, "checkVersion".toLowerCase())) {
            // When a newer version has been flagged, has_update is filled with the stored
            // "update_version_id"; otherwise no_update is shown.
            if (PreferencesGlobalUtil.getBoolean("update_has_new_version")) {
                data.setSubTitle(AppContext.getApplication().getString(R.string.has_update, PreferencesGlobalUtil.getString("update_version_id")));
            } else {
                data.setSubTitle(AppContext.getApplication().getString(R.string.no_update));
            }

        }
        // The subtitle was written onto the passed data itself, which is then attached to the new
        // MenuBean.
        menuBean.setData(data);
        return menuBean;
    }


}
