/*
 * Persists stat data. write serialises a Data object to JSON and passes it to the out-point log
 * SDK, and writeRecord inserts a LogRecord through LogDao. The class also builds the header that
 * describes the device and app, with a fresh random id. getFileHeader caches that header once per
 * process, and getHeaderJson exposes it as JSON. The cache is assigned only while it is null, so
 * the header id and all device values come from the first call.
 */
package unnamed;

import android.os.Build;

import com.tuya.smart.android.common.utils.PhoneUtil;
import com.tuya.smart.android.common.utils.TuyaUtil;
import com.tuya.smart.android.common.utils.TyCommonUtil;
import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.stat.bean.Data;
import com.tuya.smart.stat.bean.FileHeader;

import tuya.com.log.sdk.TuyaOutPointInterface;

public class StatFileWriter {
    private static StatFileWriter INSTANCE = new StatFileWriter();

    private static JsonSerializer serializer = new JsonSerializer();

    public static StatFileWriter getInstance() {
        return INSTANCE;
    }

    public void write(Data event) {

        String json = serializer.toJson(event);

        StatLogger.debug("FileCore", "写入事件 ==> " + json);

        TuyaOutPointInterface.write(json);
    }

    public void writeRecord(LogRecord log) {
        LogDao.insertLog(log);
    }

    public static FileHeader buildFileHeader() {
        //文件头
        String id = UuidGenerator.generateUuid();
        // appKey holds the device id as returned by PhoneUtil.
        String appKey = PhoneUtil.getDeviceID(TuyaSmartNetWork.mAppContext);
        String productKey = TuyaSmartNetWork.mAppId;
        String mDeviceModel = Build.MODEL;
        String mDeviceType = "Android";
        String mDeviceSystemVersion = android.os.Build.VERSION.RELEASE;

        String mDeviceLanguage = TuyaUtil.getLang(TuyaSmartNetWork.mAppContext);

        String mAppVersionName = DeviceInfo.getAppVersionName(TuyaSmartNetWork.mAppContext);
        String mAppVersionCode = String.valueOf(DeviceInfo.getAppVersionCode(TuyaSmartNetWork.mAppContext));

        String mDeviceCarrier = DeviceInfo.getCarrier(TuyaSmartNetWork.getAppContext());
        String mDeviceResolution = String.valueOf(DeviceInfo.getResolution(TuyaSmartNetWork.getAppContext()));
        String mApiVersionCode = String.valueOf(Build.VERSION.SDK_INT);

        String mTimeZone = TyCommonUtil.getTimeZoneId();

        String mTtid = TuyaSmartNetWork.getTtid();

        String sdkVersion = DeviceInfo.getSdkVersion();

        return new FileHeader(id, appKey, productKey, mDeviceModel, mDeviceType, mDeviceSystemVersion, mDeviceLanguage,
                mAppVersionName, mAppVersionCode, mDeviceCarrier, mDeviceResolution, mApiVersionCode, mTimeZone, mTtid,
                sdkVersion);
    }


    private static FileHeader cachedHeader = null;

    /**
     * Static synchronized locks on the class, so concurrent first calls build exactly one header.
     */
    public synchronized static FileHeader getFileHeader() {

        if (cachedHeader == null) {
            cachedHeader = buildFileHeader();
        }

        return cachedHeader;
    }

    /**
     * TuyaStatManager.init uses this to set the log SDK's file header before it initialises the
     * SDK.
     */
    public static String getHeaderJson() {
        FileHeader header = getFileHeader();
        String json = serializer.toJson(header);
        StatLogger.debug("FileCore", "获取头文件 ==> " + json);

        return json;
    }
}
