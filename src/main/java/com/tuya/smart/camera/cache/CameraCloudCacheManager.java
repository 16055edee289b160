/*
 * A process-wide singleton that loads one device's cloud-storage state through chained RxJava
 * requests and caches the results. initCameraCloud checks the subscription, then fetches the
 * recorded days, the secret and the authority data; queryCloudMediaCount runs the same chain
 * without the subscription check. Each step reports its result to the callback before it issues
 * the next request, and a failure at any step ends the chain with onError. Days, time ranges and
 * pieces sit in static lists that callers read through getters, while the key and authority JSON
 * are instance fields. onDestroy empties the lists and drops the singleton, so the next
 * getInstance builds a new one.
 */
package com.tuya.smart.camera.cache;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.camera.bean.CloudDayBean;
import com.tuya.smart.camera.bean.TimeRangeBean;
import com.tuya.smart.camera.business.CameraBusiness;
import com.tuya.smart.cmera.uiview.bean.TimePieceBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.TimeZoneUtils;

public class CameraCloudCacheManager {
    /**
     * The reference is swapped wholesale by publishDayList on a worker thread, and volatile makes
     * the new list visible to readers on other threads.
     */
    private static volatile List<CloudDayBean> mDayBeanList = new ArrayList<>();
    /**
     * Static, so it outlives any one instance; getTimeRange replaces it with every result.
     */
    private static List<TimeRangeBean> mTimeRangeList = new ArrayList<>();
    private static List<TimePieceBean> mTimePieceList = new ArrayList<>();


    private CameraBusiness mCameraBusiness;
    /**
     * Either "unServed" when the service reply is an empty object, or the server's own
     * servedStatus string.
     */
    private String servedStatus;
    private String mEncryptKey;
    private String mAuthorityJson;
    /**
     * volatile is what makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile CameraCloudCacheManager cacheManager;
    private static final String TAG = "CameraCloudCacheManager";

    public static CameraCloudCacheManager getInstance() {
        if (cacheManager == null) {
            synchronized (CameraCloudCacheManager.class) {
                if (cacheManager == null) {
                    cacheManager = new CameraCloudCacheManager();
                }
            }
        }
        return cacheManager;
    }

    /**
     * Returns the final element of the sorted day list, which is the greatest by CloudDayBean's
     * natural order, or null when no days are cached.
     */
    public  CloudDayBean getLastCloudDay(){
        if (mDayBeanList.size()>0){
            return mDayBeanList.get(mDayBeanList.size()-1);
        }
        return null;
    }

    private CameraCloudCacheManager() {
        mCameraBusiness = new CameraBusiness();
    }


    /**
     * Runs off the main thread, so every callback method fires on a background thread, in the
     * order getCloudServiced, getCloudDayList, getCloudSecret, getAuthorityGet.
     */
    public void initCameraCloud(DeviceBean deviceBean, final ICloudCacheManagerCallback callback) {

            mCameraBusiness.queryCloudStorageServiced(deviceBean.getUuid(), deviceBean.getProductId())
                    .subscribeOn(Schedulers.newThread())
                    .concatMap(new Function() {
                        @Override
                        public Object apply(Object o) throws Exception {
                            if (o == null) {
                                return null;
                            }
                            JSONObject jsonObject = (JSONObject) o;
                            // An empty reply object counts as no subscription: the callback gets
                            // "unServed" and no media query follows.
                            if (jsonObject.size() == 0) {
                                servedStatus = "unServed";
                                callback.getCloudServiced(servedStatus);
                                return null;
                            } else {
                                servedStatus = jsonObject.getString("servedStatus");
                                callback.getCloudServiced(servedStatus);
                                // A device with no timezone id sends a null offset instead of
                                // calling getUtcOffset.
                                return mCameraBusiness.queryCloudMediaCount(deviceBean.getDevId(),deviceBean.getTimezoneId() == null ? null : TimeZoneUtils.getUtcOffset(deviceBean.getTimezoneId()));
                            }
                        }
                    })
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(Schedulers.io())
                    .concatMap(new Function() {
                        @Override
                        public Object apply(Object o) throws Exception {
                            // The shared day list is replaced here even when the reply holds no
                            // days.
                            List<CloudDayBean> dayBeanList = publishDayList(o);
                            // Only when at least one day exists is the callback told and the
                            // secret requested.
                            if (dayBeanList != null && dayBeanList.size() > 0) {
                                callback.getCloudDayList(dayBeanList);
                                return mCameraBusiness.getCloudSecret(deviceBean.getDevId());
                            }else {
                                return "";
                            }
                        }
                    })
                    .concatMap(new Function() {
                        @Override
                        public Object apply(Object o) throws Exception {
                            L.d(TAG, "o  flatMap +++++" + o);
                            // Stored so getEncryptKey can return it once this step has run.
                            mEncryptKey = ((JSONObject) o).getString("encryptKey");
                            callback.getCloudSecret(mEncryptKey);
                            return mCameraBusiness.getAuthorityGet(deviceBean.getDevId());
                        }
                    })
                    .subscribe(new Consumer<JSONObject>() {
                        @Override
                        public void accept(JSONObject o) throws Exception {
                            L.d(TAG, "o  +++++" + o);
                            // The authority reply is kept in serialized form for getAuthorityJson.
                            mAuthorityJson = o.toJSONString();
                            callback.getAuthorityGet(mAuthorityJson);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            L.d(TAG, "  Throwable   ++ ++++" + throwable);
                            // Every failure is reported with the same code 10000; the throwable
                            // itself is only logged.
                            callback.onError(10000);
                        }
                    });

    }

    /**
     * Starts at the day-list step of initCameraCloud, reusing its later steps; timeZone always
     * goes through getUtcOffset.
     */
    public void queryCloudMediaCount(String devId, String timeZone,final ICloudCacheManagerCallback callback){
        mCameraBusiness.queryCloudMediaCount(devId, TimeZoneUtils.getUtcOffset(timeZone)).subscribeOn(Schedulers.newThread())
                .concatMap(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        List<CloudDayBean> dayBeanList = publishDayList(o);
                        if (dayBeanList != null && dayBeanList.size() > 0) {
                            callback.getCloudDayList(dayBeanList);
                            return mCameraBusiness.getCloudSecret(devId);
                        }else {
                            return "";
                        }
                    }
                })
                .concatMap(new Function() {
                    @Override
                    public Object apply(Object o) throws Exception {
                        L.d(TAG, "o  flatMap +++++" + o);
                        mEncryptKey = ((JSONObject) o).getString("encryptKey");
                        callback.getCloudSecret(mEncryptKey);
                        return mCameraBusiness.getAuthorityGet(devId);
                    }
                })
                .onErrorReturn(new Function<Throwable, Object>() {
                    @Override
                    public Object apply(Throwable throwable) throws Exception {
                        L.d(TAG, "o  onErrorReturn +++++" + throwable);
                        return "Error Return";
                    }
                })
                .subscribe(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject o) throws Exception {
                        L.d(TAG, "o  +++++" + o);
                        mAuthorityJson = o.toJSONString();
                        callback.getAuthorityGet(mAuthorityJson);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        L.d(TAG, "  Throwable   ++ ++++" + throwable);
                        callback.onError(10000);
                    }
                });

    }

    /**
     * Asks for one day's ranges, from the day's start time to its end time, both sent as strings,
     * with offset and limit used for paging; the reply is handled on an io thread.
     */
    public void getTimeRange(CloudDayBean cloudDayBean, String devId, int offset, int limit,final ICloudCacheManagerCallback callback){
        mCameraBusiness.getTimeRange(devId,String.valueOf(cloudDayBean.getCurrentStartDayTime()),String.valueOf(cloudDayBean.getCurrentDayEndTime()),offset,limit)
                .observeOn(Schedulers.io())
                .subscribe(new Consumer<JSONObject>() {
                    @Override
                    public void accept(JSONObject jsonObject) throws Exception {
                        L.d(TAG,"o  getTimeRange +++++ "+jsonObject);
                        // A positive totalCount means "datas" holds the ranges; otherwise the
                        // callback gets a new empty list.
                        if (jsonObject.getInteger("totalCount")>0){
                            mTimeRangeList.clear();
                            mTimeRangeList = JSONArray.parseArray(jsonObject.getJSONArray("datas").toJSONString(), TimeRangeBean.class);
                            callback.getTimeRange(mTimeRangeList);
                        }else {
                            mTimeRangeList = new ArrayList<>();
                            callback.getTimeRange(mTimeRangeList);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        L.d(TAG, "  Throwable   ++ ++++" + throwable);
                        callback.onError(10000);
                    }
                });
    }

    /**
     * Clears the static lists in place, so any caller still holding them sees them empty; the key
     * and authority JSON go away with the old instance.
     */
    public void onDestroy() {
        mDayBeanList.clear();
        mTimeRangeList.clear();
        mTimePieceList.clear();
        cacheManager = null;
    }

    /**
     * Null until a chain has reached the secret step.
     */
    public String getEncryptKey() {
        return mEncryptKey;
    }

    public String getAuthorityJson() {
        return mAuthorityJson;
    }

    /**
     * Returns the shared list itself; a later publishDayList installs a new list, so a reference
     * held from before goes stale.
     */
    public  List<CloudDayBean> getDayBeanList(){
        return mDayBeanList;
    }

    /** Parses the cloud days, sorted, and makes them the shared list by replacing it, never by clearing it in place. */
    private static List<CloudDayBean> publishDayList(Object o) {
        // The input must be a JSONArray; it is re-serialized to text and bound to CloudDayBean.
        List<CloudDayBean> dayBeanList = JSONArray.parseArray(((JSONArray) o).toJSONString(), CloudDayBean.class);
        if (dayBeanList != null && dayBeanList.size() > 0) {
            // Sorting uses CloudDayBean's Comparable order, which getLastCloudDay relies on.
            Collections.sort(dayBeanList);
        }
        mDayBeanList = dayBeanList;
        return dayBeanList;
    }

    /**
     * Receives each stage's result from the chains above, always on a background thread.
     */
    public interface ICloudCacheManagerCallback {
        void getCloudDayList(List<CloudDayBean> dayBeanList);

        void getCloudServiced(String servedStatus);

        void getCloudSecret(String mEncryptKey);

        void getAuthorityGet(String authorityJson);

        void getTimeRange(List<TimeRangeBean> timeRangeList);

        void onError(int error);
    }
}
