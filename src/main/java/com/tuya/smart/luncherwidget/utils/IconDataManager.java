/*
 * Holds the launcher widget's item list, title and tip, and supplies item icons from local PNG
 * files that are downloaded on demand. Each icon has a record with an id, a local path and a
 * status. The record list is kept in memory and stored as a JSON array in preferences. getBitmap
 * checks a memory cache, then getIconPath, which reuses a record whose file still exists or else
 * starts a background Fresco download. When the download finishes, the image is written to disk,
 * the record is marked DONE and saved, and a broadcast asks ShortcutControlWidgetProvider to
 * redraw, which leads to getBitmap being called again. A shared in-flight id set keeps a running
 * download from being started twice.
 */
package com.tuya.smart.luncherwidget.utils;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.tuya.smart.android.common.task.TuyaExecutor;
import com.tuya.smart.luncherwidget.bean.IconPathBean;
import com.tuya.smart.luncherwidget.bean.WidgetItemBean;
import com.tuya.smart.luncherwidget.provider.ShortcutControlWidgetProvider;
import com.syteno.stencil.utils.PreferencesUtil;
import com.syteno.stencil.utils.StorageUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AppContext;

public class IconDataManager {

    private static final String TAG = "IconDataManager";

    /**
     * Preference key under which the icon record list is stored as a JSON string.
     */
    private static final String PREFERANCE_WIDGET_ICON_CONFIG = "preferance_widget_icon_config";

    private static IconDataManager sIconDataManager = null;
    /**
     * Static layout-change flag that starts as true; it is set when the item list switches between
     * empty and non-empty, and setIsGridLayout sets it to the opposite of its argument.
     */
    private static AtomicBoolean isRefresh = new AtomicBoolean(true);

    private List<WidgetItemBean> mData = new ArrayList<>();
    private List<IconPathBean> mIconPathList = new ArrayList<>();
    /**
     * Decoded bitmaps keyed by icon key, with no size limit.
     */
    private Map<String, Bitmap> mBitmapCache = new HashMap<>();
    /**
     * Ids whose download is running; the set is synchronized because Fresco callbacks remove ids
     * from other threads.
     */
    private final Set<String> mDownloadingIds = Collections.synchronizedSet(new HashSet<String>());

    private static String widgetTitle;
    private static String widgetTip;


    /**
     * Lazy singleton; the method is synchronized so that concurrent first calls create only one
     * instance.
     */
    public static synchronized IconDataManager getInstance() {
        if (sIconDataManager == null) {
            sIconDataManager = new IconDataManager();
        }
        return sIconDataManager;
    }

    private IconDataManager() {

    }

    public void onDestory() {

    }

    /**
     * Returns the cached bitmap, or else decodes the file if its record is DONE, or else returns
     * null while a download is started or is still running. A null decode result is still stored,
     * but because a cached null is not returned, the next call tries again.
     */
    public Bitmap getBitmap(String key, String iconUrl) {
        Bitmap bitmap = null;
        if (mBitmapCache.containsKey(key)) {
            bitmap = mBitmapCache.get(key);
        }

        if (bitmap != null) {
            return bitmap;
        }

        final IconPathBean bean = getIconPath(key, iconUrl);
        if (bean.getStatus() == IconPathBean.STATUS.DONE) {
            bitmap = BitmapFactory.decodeFile(bean.getPath());
            mBitmapCache.put(key, bitmap);
            return bitmap;
        }

        return null;
    }

    public void setIsGridLayout(boolean isGridLayout) {
        // A grid layout clears the change flag and any other layout sets it.
        isRefresh.set(!isGridLayout);
    }

    public void updateWidgetTitle(String title) {
        widgetTitle = title;
    }

    public void updateWidgetTip(String tip) {
        widgetTip = tip;
    }

    public String getWidgetTitle() {
        return widgetTitle;
    }

    public String getWidgetTip() {
        return widgetTip;
    }

    /**
     * Replaces the list with one parsed from a JSON array of items, using an empty list if parsing
     * yields null. Null or empty input keeps the current list. The list object is replaced, so
     * lists returned earlier by getData no longer track it.
     */
    public void updateData(String title) {
        if (!TextUtils.isEmpty(title)) {
            mData.clear();
            mData = JSONArray.parseArray(title, WidgetItemBean.class);
            if (mData == null) {
                mData = new ArrayList<>();
            }
        }
    }

    /**
     * Copies into the existing list. The flag is set only on an empty/non-empty switch: 3 items to
     * 0 sets it, while 3 to 5 leaves it as it was. Null counts as empty.
     */
    public void updateData(List<WidgetItemBean> data) {
        if (data == null) {
            data = new ArrayList<>();
        }

        if (mData.size() > 0 && data.size() == 0) {
            isRefresh.set(true);
        }

        if (mData.size() == 0 && data.size() > 0) {
            isRefresh.set(true);
        }
        mData.clear();
        mData.addAll(data);
    }

    public boolean isLayoutChanged() {
        return isRefresh.get();
    }


    /**
     * Loads the stored records; an empty stored string keeps the current in-memory list.
     */
    private void readIconPathList() {
        String json = PreferencesUtil.getString(PREFERANCE_WIDGET_ICON_CONFIG, "");
        if (!TextUtils.isEmpty(json)) {
            mIconPathList = JSONArray.parseArray(json, IconPathBean.class);
            if (mIconPathList == null) {
                mIconPathList = new ArrayList<>();
            }
        }
    }

    /**
     * Synchronized because it runs both inside getIconPath's lock and on the download callback
     * thread.
     */
    private synchronized void saveIconPathList() {
        String str = JSONArray.toJSONString(mIconPathList);
        PreferencesUtil.set(PREFERANCE_WIDGET_ICON_CONFIG, str);
    }

    private void addAIconPathBean2List(IconPathBean bean) {
        mIconPathList.add(bean);
        saveIconPathList();
    }

    /**
     * Looks up the first record with this key, reloading from preferences while the memory list is
     * empty. With no record it starts a download. A record whose download is in flight is returned
     * as is. Otherwise the record is marked DONE if its file exists, or it is downloaded again if
     * not, since a stored status alone may be stale.
     */
    public synchronized IconPathBean getIconPath(String key, String url) {
        //从本地检测图标是否已经存在
        IconPathBean result = null;

        if (mIconPathList.isEmpty()) {
            readIconPathList();
        }

        for (IconPathBean bean : mIconPathList) {
            if (bean.getId().equals(key)) {
                result = bean;
                break;
            }
        }

        if (result == null) {
            //去下载图标
            return downloadIcon(url, key);
        } else {
            //如果没有下载完成啊，没有更新，继续下载
            if (mDownloadingIds.contains(key)) {
                return result;
            }
            File file = new File(result.getPath());
            if (file.exists()) {
                result.setStatus(IconPathBean.STATUS.DONE);
            } else {
                return downloadIcon(url, key);
            }

        }

        return result;
    }

    public List<WidgetItemBean> getData() {
        return mData;
    }


    /**
     * Creates a DOWNLOADING record whose path is the cache directory string followed directly by
     * id + ".png". For example, a directory ending in "/" with id "a1" gives ".../a1.png", so the
     * directory string has to end with a separator. The id is marked as in flight before the task
     * is queued so that later lookups wait for it. The record is appended and stored at once and
     * is returned while still DOWNLOADING.
     */
    private IconPathBean downloadIcon(final String iconUrl, final String id) {

        IconPathBean bean = new IconPathBean();
        bean.setId(id);
        bean.setStatus(IconPathBean.STATUS.DOWNLOADING);

        final String saveIconPath = StorageUtil.getTuyaDeletableCacheDirectory();
        final String fullLocalPath = saveIconPath + id + ".png";
        bean.setPath(fullLocalPath);
        mDownloadingIds.add(id);

        TuyaExecutor.getInstance().getExecutorService().execute(new Runnable() {
            @Override
            public void run() {
                saveImageFromDataSource(iconUrl, id, saveIconPath, fullLocalPath);
            }
        });

        addAIconPathBean2List(bean);
        return bean;
    }

    /**
     * Marks the first record with this id as DONE in memory; the caller stores the list
     * afterwards.
     */
    private synchronized void updateDownloadStatus(String id) {
        for (IconPathBean bean : mIconPathList) {
            if (bean.getId().equals(id)) {
                bean.setStatus(IconPathBean.STATUS.DONE);
                break;
            }
        }
    }

    /**
     * True when no record is DOWNLOADING, including when the list is empty.
     */
    private synchronized boolean isAllDownloadOver() {
        boolean result = true;
        for (IconPathBean bean : mIconPathList) {
            if (bean.getStatus() == IconPathBean.STATUS.DOWNLOADING) {
                result = false;
                break;
            }
        }

        return result;
    }

    /**
     * 根据key下载图标
     */
    private void saveImageFromDataSource(final String iconUrl,
                                         final String id,
                                         final String dirPath,
                                         final String localSavePath) {

        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(iconUrl))
                .setProgressiveRenderingEnabled(true)
                .build();

        // Asks Fresco's pipeline for a decoded image of the URL; the result arrives through the
        // subscriber below.
        DataSource<CloseableReference<CloseableImage>> dataSource = Fresco.getImagePipeline().fetchDecodedImage(imageRequest, AppContext.getContext());

        // Callbacks run on whichever thread delivers the result, because of CallerThreadExecutor.
        // Fresco's bitmap is only valid during onNewResultImpl, so it is saved to disk right
        // there.
        dataSource.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            public void onNewResultImpl(@Nullable Bitmap bitmap) {
                if (bitmap == null) {
                    Log.e(TAG, "load icon fail. bitmap fail. ");
                    // Removing the id lets a later getIconPath see the missing file and start a
                    // new download.
                    mDownloadingIds.remove(id);
                    return;
                }

                if (saveBitmap(bitmap, dirPath, localSavePath)) {

                    // The record is marked DONE and stored before the broadcast, so that the
                    // widget's next getBitmap call finds a DONE record and decodes the file.
                    updateDownloadStatus(id);

                    Log.d(TAG, "notify update list!!!");
                    saveIconPathList();

                    // Explicit broadcast to the widget provider with the update key set to the
                    // icon value, asking it to redraw its icons.
                    Intent intent = new Intent(Constant.WIDGET_ACTION_UI_UPDATE);
                    intent.setClass(AppContext.getContext(), ShortcutControlWidgetProvider.class);
                    intent.putExtra(Constant.WIDGET_UI_UPDATE_KEY, Constant.WIDGET_UI_UPDATE_ICON);
                    AppContext.getContext().sendBroadcast(intent);
                } else {
                    Log.e(TAG, "load icon fail. save fail. ");
                }
                // Cleared on both outcomes, after the status change, so a failed save can be
                // retried on a later lookup.
                mDownloadingIds.remove(id);
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {
                Log.e(TAG, "load icon fail.");
                mDownloadingIds.remove(id);
            }

        }, CallerThreadExecutor.getInstance());
    }


    /**
     * Writes the bitmap as PNG to fullPath, creating the directory and replacing any old file. The
     * quality of 100 has no effect on PNG, which is lossless. It returns false for an empty path,
     * stream errors or a failed compress, and in that last case it deletes the partial file. A
     * createNewFile failure is only printed, and the stream open then decides the result.
     */
    public Boolean saveBitmap(Bitmap bmp, String saveDir, String fullPath) {
        if (TextUtils.isEmpty(fullPath)) {
            return false;
        }

        File dir = new File(saveDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        File file = new File(fullPath);

        if (file.exists()) {
            file.delete();
        }

        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }

        FileOutputStream out = null;

        try {
            out = new FileOutputStream(file);

            boolean compressed = bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            if (!compressed) {
                file.delete();
                return false;
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

}
