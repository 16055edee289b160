/*
 * Builds the rows of a settings screen and holds the state they show: push status, chosen language
 * index and cache locations. The constructor filters the language names from a resource array and
 * reads the saved index. loadItems fetches the push status from the server when online, or from
 * preferences otherwise. Every path ends by storing it in pushStatus and sending message 909, so
 * getItems called after 909 sees the new value. setPushEnabled follows the same route, and
 * getItems rereads preferences, pushStatus, the crash-report service and the environment on each
 * call.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.SpannableString;

import com.tuya.smart.android.base.database.StorageHelper;
import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.android.common.utils.PhoneUtil;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.model.ISettingModel;
import com.tuya.smart.push.api.CrashReportService;
import com.tuya.smart.sdk.TuyaSdk;
import com.syteno.stencil.app.ApiConfig;
import com.syteno.stencil.app.Wgine;
import com.syteno.stencil.bean.IMenuBean;
import com.syteno.stencil.bean.MenuBean;
import com.syteno.stencil.bean.push.PushStatusBean;
import com.syteno.stencil.business.StencilHomeBusiness;
import com.syteno.stencil.utils.PreferencesUtil;
import com.syteno.stencil.utils.StorageUtil;

import java.util.ArrayList;
import java.util.List;

public class SettingModel extends BaseModel implements ISettingModel {

    /**
     * Stays -1 until a status is loaded; getItems maps 1 to switch mode 1, 0 to 2, and anything
     * else, including -1, to 0.
     */
    private int pushStatus = -1;
    private StencilHomeBusiness business = new StencilHomeBusiness();
    /**
     * Names shown in the language picker, in resource order minus any filtered entry; langIndex is
     * a position in this list.
     */
    private List<String> languages = new ArrayList<>();
    private int langIndex;
    /**
     * Built on the first getCachePaths call and reused after that.
     */
    private List<String> cachePaths;

    public SettingModel(Context ctx, SafeHandler handler) {
        super(ctx, handler);
        String[] arr = mContext.getResources().getStringArray(R.array.setting_lang_list);

        // Reads a boolean theme attribute, false when the theme leaves it unset; the TypedArray is
        // recycled right after the read.
        TypedArray ta = ctx.obtainStyledAttributes(new int[]{com.tuya.smart.base.R.attr.is_spain_support});
        boolean isSpain = ta.getBoolean(0, false);
        ta.recycle();
        String span = ctx.getString(R.string.lang_span);
        // the Spanish entry is only offered when the theme enables it
        for (String elelmet : arr) {
            // Matching is by the exact text of lang_span, so any entry whose text differs is
            // always kept.
            if (span.equals(elelmet)){
                if (isSpain){
                    languages.add(elelmet);
                }
            }else {
                languages.add(elelmet);
            }

        }

        // The saved index is taken as is and not checked against the size of the filtered list.
        this.langIndex = StorageHelper.getIntValue("TY_LANG", 0);
    }

    @Override
    public void loadItems() {
        // Online, the server value is fetched and then cached; offline, the cached preference is
        // used, with 1 when nothing was stored.
        if (NetworkUtil.isNetworkAvailable(mContext)) {
            fetchRemotePushStatus();
        } else {
            loadLocalPushStatus();
        }
    }

    private void loadLocalPushStatus() {
        pushStatus = PreferencesUtil.getInt("setting_push_status", 1);
        mHandler.sendEmptyMessage(909);
    }

    @Override
    public String[] getLanguageNames() {
        return languages.toArray(new String[languages.size()]);
    }

    @Override
    public int getLanguageIndex() {
        return langIndex;
    }

    @Override
    public void setLanguageIndex(int langIndex) {
        // Changes only the in-memory index; nothing here writes "TY_LANG".
        this.langIndex = langIndex;
    }

    @Override
    public void setPushEnabled(final boolean enabled) {
        String deviceId = PhoneUtil.getDeviceID(mContext);
        // The switch is sent as 1 for enabled and 0 for disabled, keyed by this device's id.
        business.pushSwitch(deviceId, enabled ? 1 : 0, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                // A failure callback whose response still reports success is stored like a
                // success; otherwise pushStatus keeps its old value and 909 is still sent, so
                // listeners get an answer either way.
                if (bizResponse.getSuccess()) {
                    saveLocalPushStatus(enabled ? 1 : 0);
                } else {
                    mHandler.sendEmptyMessage(909);
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean bizResult, String apiName) {
                saveLocalPushStatus(enabled ? 1 : 0);
            }
        });
    }


    private void fetchRemotePushStatus() {
        String deviceId = PhoneUtil.getDeviceID(mContext);
        business.pushStatusGet(deviceId, new Business.ResultListener<PushStatusBean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, PushStatusBean bizResult, String apiName) {
                loadLocalPushStatus();
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, PushStatusBean bizResult, String apiName) {
                // The server's value is converted to an int and cached, which also sends 909.
                saveLocalPushStatus(Integer.valueOf(bizResult.getIsPushEnable()));
            }
        });
    }

    private void saveLocalPushStatus(int status) {
        // The only place the status changes. Memory is updated, then preferences under
        // "setting_push_status", then 909 is sent; the order means a handler reading pushStatus
        // sees the new value.
        pushStatus = status;
        PreferencesUtil.set("setting_push_status", status);
        mHandler.sendEmptyMessage(909);
    }


    private void fillMenuData(MenuBean bean) {
        // Copies tag, title and subtitle into a fresh IMenuBean at call time, so it must run after
        // those are set; a null subtitle becomes "".
        IMenuBean data = new IMenuBean();
        data.setTag(bean.getTag());
        data.setTitle(bean.getTitle());
        data.setSubTitle(bean.getSubTitle() != null ? bean.getSubTitle().toString() : "");
        bean.setData(data);
    }


    @Override
    public List<MenuBean> getItems() {
        List<MenuBean> menuList = new ArrayList();
        // sound
        MenuBean settingSound = new MenuBean();
        settingSound.setTitle(mContext.getString(R.string.setting_voice));
        boolean isBool = PreferencesUtil.getBoolean("setting_voice_state", false);
        // Switch mode 1 means on and 2 means off; the sound flag defaults to off.
        int switchV = isBool ? 1 : 2;
        settingSound.setSwitchMode(switchV);
        settingSound.setTag("start_feedbacksetting_voice");
        fillMenuData(settingSound);
        menuList.add(settingSound);

        // push
        MenuBean settingPush = new MenuBean();
        settingPush.setTitle(TuyaSdk.getApplication().getString(R.string.set_news));
        switch (pushStatus) {
            case 1:
                switchV = 1;
                break;
            case 0:
                switchV = 2;
                break;
            default:
                switchV = 0;
                break;
        }
        settingPush.setSwitchMode(switchV);
        settingPush.setTag("start_feedbacksetting_push");
        fillMenuData(settingPush);
        menuList.add(settingPush);

        CrashReportService crashReportService = (CrashReportService) AppContext.getServiceManager().findService(CrashReportService.class.getName());
        // The crash-report row is added only when the service is registered and showCrashSwitch
        // returns true; its switch follows buglyOpen, 1 for on and 2 for off.
        if (crashReportService != null && crashReportService.showCrashSwitch()) {
            // crash report
            MenuBean crashMenuBean = new MenuBean();
            crashMenuBean.setTitle(AppContext.getAppContext().getString(R.string.personal_crash_report));
            int switchCrash = crashReportService.buglyOpen() ? 1 : 2;
            crashMenuBean.setSwitchMode(switchCrash);
            crashMenuBean.setTag("start_feedbacksetting_crash");
            fillMenuData(crashMenuBean);
            menuList.add(crashMenuBean);
        }

        // about
        MenuBean aboutTuya = new MenuBean();
        aboutTuya.setTitle(mContext.getString(R.string.menu_title_about));
        aboutTuya.setTag("start_notifysetting_about");
        fillMenuData(aboutTuya);
        aboutTuya.setIconResId(R.drawable.personal_about_about);
        aboutTuya.setIcon("ty_about_icon");
        aboutTuya.setUri(PersonalUrlHelper.getRouteUri("about"));
        // setClick writes into the data created by fillMenuData, so it must follow that call.
        aboutTuya.getData().setClick("1");
        menuList.add(aboutTuya);

        MenuBean localCache = new MenuBean();
        localCache.setTitle(mContext.getString(R.string.ty_cache_cleaner));
        // The cache size is measured again on every getItems call, over all paths from
        // getCachePaths.
        SpannableString ss = new SpannableString(getCacheSize());
        localCache.setSubTitle(ss);
        localCache.setTag("start_othersetting_cache_clear");
        fillMenuData(localCache);
        localCache.getData().setClick("1");
        menuList.add(localCache);

            MenuBean diagnosis = new MenuBean();
            diagnosis.setTitle(mContext.getString(R.string.network_diagnosis));
            diagnosis.setTag("start_othersetting_net");
            diagnosis.setUri(PersonalUrlHelper.getRouteUri("netdiagnosis_home"));
            fillMenuData(diagnosis);
            diagnosis.getData().setClick("1");
            menuList.add(diagnosis);

        // The language row is shown in every environment except ONLINE.
        if (Wgine.getEnv() != ApiConfig.EnvConfig.ONLINE) {
            MenuBean localLang = new MenuBean();
            localLang.setTitle(mContext.getString(R.string.setting_lang_title));

            // langIndex must be a valid position in languages here, or get throws.
            SpannableString ss2 = new SpannableString(languages.get(langIndex));
            localLang.setSubTitle(ss2);
            localLang.setTag("start_othersetting_lang_switch");
            fillMenuData(localLang);
            menuList.add(localLang);
        }

        return menuList;
    }

    public String getCacheSize() {
        return StorageUtil.getStorageSizeForM(getCachePaths());
    }

    @Override
    public List<String> getCachePaths() {
        if (cachePaths == null) {
            // Three subfolders of the cache directory plus the deletable cache directory, with
            // paths fixed at first call.
            cachePaths = new ArrayList<>();
            cachePaths.add(StorageUtil.getTuyaCacheDirectory() + "/rn");
            cachePaths.add(StorageUtil.getTuyaCacheDirectory() + "/h5");
            cachePaths.add(StorageUtil.getTuyaCacheDirectory() + "/i18n");
            cachePaths.add(StorageUtil.getTuyaDeletableCacheDirectory());
        }
        return cachePaths;
    }

    @Override
    public void onDestroy() {
        // Releases the business object used by the push requests.
        business.onDestroy();
    }
}
