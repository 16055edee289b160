/*
 * Loads the device category list and keeps a per-language JSON copy on disk. It also searches the
 * LAN for gateways not already in the current home, fetches an activator token for that home, and
 * finds home devices whose product capability is 4097. Results reach the presenter as
 * resultSuccess and resultError codes, while the lists and the token stay in fields that the
 * getters return. onDestroy releases the fetcher and the search listener.
 */
package unnamed;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.common.utils.TyCommonUtil;
import com.tuya.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.IGwSearchListener;
import com.tuya.smart.home.sdk.api.ITuyaGwSearcher;
import com.tuya.smart.sdk.api.ITuyaActivatorGetToken;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.tuyaconfig.base.bean.DeviceTypeBean;
import com.tuya.smart.tuyaconfig.base.bean.DeviceTypeBeanWrapper;
import com.tuya.smart.tuyaconfig.base.model.IDeviceTypeModel;
import com.syteno.stencil.manager.FamilyManager;
import com.syteno.stencil.provider.TuyaGWDetailContentProvider;
import com.syteno.stencil.utils.StorageUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DeviceTypeModel extends BaseModel implements IDeviceTypeModel {

    private final String tag = "DeviceTypeModel";
    /**
     * Result of checkCacheState from the last loadDeviceTypes: 1 when the cache file exists, 3
     * when not, -1 before any load.
     */
    private int cacheState = -1;
    /**
     * Gateways found by the LAN search, one entry per gateway id; nothing clears it, so it
     * accumulates across searches.
     */
    private List<HgwBean> gwBeans = new ArrayList<>();
    private String listVersion = "2";
    private String token = "";
    /**
     * Filled lazily by getGatewayDevices and cleared in onDestroy.
     */
    private List<DeviceBean> homeDevices = new ArrayList<>();

    private DeviceTypeBusiness typeFetcher = new DeviceTypeBusiness();
    private List<DeviceTypeBeanWrapper> typeWrappers = new ArrayList<>();

    protected ITuyaGwSearcher gwSearcher;

    public DeviceTypeModel(Context context, SafeHandler handler) {
        super(context, handler);
    }

    @Override
    public void loadDeviceTypes() {
        // With a cache file the presenter is told at once (102) that types are ready; without one
        // it gets code 1. The network fetch runs in either case to refresh the list.
        cacheState = checkCacheState();
        switch (cacheState) {
            case 1:
                resultSuccess(102, null);
                break;

            case 3:
                resultSuccess(1, null);
                break;
        }
        fetchDeviceTypes();
    }

    private void fetchDeviceTypes() {
        typeFetcher.requestCategoryScheme(new Business.ResultListener<ArrayList<DeviceTypeBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<DeviceTypeBean> arrayList, String s) {
                handleTypeFailure(bizResponse, arrayList, s);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<DeviceTypeBean> arrayList, String s) {
                handleTypeSuccess(bizResponse, arrayList, s);
            }

            public void handleTypeFailure(BusinessResponse bizResponse, ArrayList<DeviceTypeBean> arrayList, String s) {
                // A failed fetch is reported only when no cache file existed at load time; with a
                // cache the earlier 102 stands.
                if (cacheState == 3) {
                    resultError(101, bizResponse.getErrorCode(), bizResponse.getErrorMsg());
                }
            }

            public void handleTypeSuccess(BusinessResponse bizResponse, ArrayList<DeviceTypeBean> respJson, String s) {
                // The raw response is written before filtering, so the cache file keeps every
                // type, including capability 1024, and filtering repeats on read. If writeBytes
                // reports failure, the cache directory is handed to deleteFile.
                File cacheFile = new File(getCacheDir());
                cacheFile.mkdirs();
                if (!FileDeleteUtil.writeBytes(JSON.toJSONBytes(respJson), getCacheFilePath())) {
                    FileDeleteUtil.deleteFile(cacheFile);
                }
                if (respJson != null) {
                    typeWrappers.clear();
                    for (DeviceTypeBean type : respJson) {
                        if (type.getCapability() == 1024) {
                            continue;
                        }
                        typeWrappers.add(new DeviceTypeBeanWrapper(type));
                    }
                }
                // Code 102 is sent even when respJson is null, leaving typeWrappers as it was.
                resultSuccess(102, null);
            }
        });
    }

    @Override
    public List<DeviceTypeBeanWrapper> getDeviceTypeList() {
        // The cache file for the current language is read only when nothing is in memory. A read
        // or parse failure is swallowed and the list is returned as is, possibly empty.
        if (typeWrappers == null || typeWrappers.isEmpty()) {
            String content = FileDeleteUtil.readFile(getCacheFilePath());
            try {
                ArrayList<DeviceTypeBean> typeList = (ArrayList<DeviceTypeBean>) JSON.parseArray(content, DeviceTypeBean.class);
                if (typeList != null) {
                    typeWrappers.clear();
                    for (DeviceTypeBean type : typeList) {
                        if (type.getCapability() == 1024) {
                            continue;
                        }
                        typeWrappers.add(new DeviceTypeBeanWrapper(type));
                    }
                }
            } catch (Exception e) {
            }
        }
        return typeWrappers;
    }

    @Override
    public List<HgwBean> getGwList() {
        if (gwBeans != null) {
            return gwBeans;
        }
        return new ArrayList<>();
    }

    @Override
    public void searchGateway() {
        startGwSearch();
    }

    private void startGwSearch() {
        if (gwSearcher != null) {
            gwSearcher.unRegisterGwSearchListener();
        }
        gwSearcher = TuyaHomeSdk.getActivatorInstance().newTuyaGwActivator().newSearcher();
        gwSearcher.registerGwSearchListener(new IGwSearchListener() {
            @Override
            public void onDevFind(HgwBean gwBean) {
                // A found gateway whose id matches a device already in the current home is ignored
                // entirely.
                long currentHomeId = FamilyManager.getInstance().getCurrentHomeId();
                List<DeviceBean> beans = TuyaHomeSdk.getDataInstance().getHomeDeviceList(currentHomeId);
                for (DeviceBean bean : beans) {
                    if (bean.getDevId().equals(gwBean.getGwId())) {
                        return;
                    }
                }

                // Code 103 is sent for each find that passes the home check, even a repeat of a
                // gateway already in gwBeans. The check below only keeps the list free of
                // duplicate ids.
                resultSuccess(103, gwBean);

                if (gwBean != null && gwBeans != null) {
                    for (HgwBean hgwBean : gwBeans) {
                        if (hgwBean.getGwId().equals(gwBean.getGwId())) {
                            return;
                        }
                    }
                    gwBeans.add(gwBean);
                }
            }
        });
    }

    @Override
    public void requestActivatorToken() {
        TuyaHomeSdk.getActivatorInstance().getActivatorToken(FamilyManager.getInstance().getCurrentHomeId(), new ITuyaActivatorGetToken() {
            @Override
            public void onSuccess(String s) {
                // The token is stored for getToken before code 105 is sent; failures send 106 with
                // the SDK's code and message.
                token = s;
                resultSuccess(105, s);
            }

            @Override
            public void onFailure(String s, String s1) {
                resultError(106, s, s1);
            }
        });
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public boolean hasGatewayDevice() {
        // A non-empty homeDevices from an earlier getGatewayDevices call short-circuits to true;
        // otherwise it scans the home's device list.
        if (homeDevices != null && homeDevices.size() > 0) {
            return true;
        }
        long currentHomeId = FamilyManager.getInstance().getCurrentHomeId();
        List<DeviceBean> devicesFormCache = TuyaHomeSdk.getDataInstance().getHomeDeviceList(currentHomeId);
        for (DeviceBean device : devicesFormCache) {
            if (device.getProductBean().getCapability() == 4097) {
                return true;
            }
        }
        return false;
    }

    @Override
    public List<DeviceBean> getGatewayDevices() {
        // Memoised: once homeDevices holds devices, later calls return it unchanged even if the
        // home's devices changed. When no device has capability 4097 the list stays empty and the
        // next call scans again.
        if (homeDevices != null && homeDevices.size() > 0) {
            return homeDevices;
        }

        long currentHomeId = FamilyManager.getInstance().getCurrentHomeId();
        List<DeviceBean> devicesFormCache = TuyaHomeSdk.getDataInstance().getHomeDeviceList(currentHomeId);
        for (DeviceBean device : devicesFormCache) {
            if (device.getProductBean().getCapability() == 4097) {
                homeDevices.add(device);
            }
        }
        return homeDevices;
    }

    private String getCacheDir() {
        return StorageUtil.getTuyaDeletableCacheDirectory() + TuyaGWDetailContentProvider.CACHE_DT_PATH + File.separator;
    }

    private String getCacheFilePath() {
        // Versioned and language-specific: with listVersion "2" and a language of "en", the file
        // is device_type_list2en inside getCacheDir. A language change therefore looks for a
        // different file.
        return getCacheDir() + "device_type_list" + listVersion + TyCommonUtil.getLang(mContext);
    }

    public int checkCacheState() {
        File list = new File(getCacheFilePath());
        if (list.exists()) {
            return 1;
        }
        return 3;
    }

    @Override
    public void onDestroy() {
        // Clears homeDevices so a reused model rescans, and drops the search listener;
        // typeWrappers, gwBeans and the token are kept.
        typeFetcher.onDestroy();
        homeDevices.clear();
        if (gwSearcher != null) {
            gwSearcher.unRegisterGwSearchListener();
        }
    }
}
