/*
 * Lists the photos and videos in the Camera folder under external storage, and deletes chosen
 * media files. Each job runs as a one-shot Observable: the file work happens on an IO thread and
 * the result is handed to the main thread, where it goes to the single registered AlbumCallback.
 * Photos and videos are picked only by file extension. Each match becomes a MediaBean that records
 * the folder, the full path, the file name as id, and a type code.
 */
package com.tuya.smart.camera.local.utils;

import android.os.Environment;

import com.tuya.smart.camera.local.bean.MediaBean;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AlbumTools {
    /**
     * Type codes stored on each MediaBean so a consumer can tell photos (1) from videos (2) in a
     * shared list.
     */
    private final int TYPE_PHOTO = 1;
    private final int TYPE_VIDEO = 2;
    /**
     * Read on the main thread only when a job delivers its result, so a callback set after a scan
     * starts still receives it; if it is null at that moment the result is dropped.
     */
    private AlbumCallback mCallback;

    public void setCallback(AlbumCallback callback) {
        this.mCallback = callback;
    }

    public void findAllPhotos() {
        Observable.create(new ObservableOnSubscribe<List<MediaBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<MediaBean>> emitter) throws Exception {
                // listFiles returns only the direct children of this folder, so files in
                // subfolders are never listed.
                String parent = Environment.getExternalStorageDirectory().getAbsolutePath()+ "/Camera";
                File[] file = new File(parent).listFiles();
                // listFiles returns null when the folder is missing or unreadable; an empty array
                // makes the callback get an empty list instead of an exception.
                if (file == null) {
                    file = new File[0];
                }

                List<MediaBean> mediaBeans = new ArrayList<>();
                for (int i = 0; i < file.length; i++) {
                    File f = file[i];
                    if (checkIsImageFile(f.getPath())) {
                        MediaBean imageBean = new MediaBean();
                        imageBean.setDir(parent);
                        imageBean.setPath(f.getPath());
                        // The id is the bare file name, which is unique only within this one
                        // folder.
                        imageBean.setId(f.getName());
                        imageBean.setType(TYPE_PHOTO);
                        mediaBeans.add(imageBean);
                    }
                }
                emitter.onNext(mediaBeans);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<MediaBean>>() {
            @Override
            public void accept(List<MediaBean> imageBeans) throws Exception {
                if (mCallback != null) {
                    mCallback.onPhotoFinish(imageBeans);
                }
            }
        });
    }


    public void findAllVideo() {
        Observable.create(new ObservableOnSubscribe<List<MediaBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<MediaBean>> emitter) throws Exception {
                String parent = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Camera";
                // If anything in this block throws, onNext is skipped and only onComplete fires,
                // so onVideoFinish is not called at all for that scan.
                try {
                    File[] file = new File(parent).listFiles();
                    if (file == null) {
                        file = new File[0];
                    }
                    List<MediaBean> mediaBeans = new ArrayList<>();

                    for (int i = 0; i < file.length; i++) {
                        File f = file[i];
                        if (checkIsVideoFile(f.getPath())) {
                            MediaBean imageBean = new MediaBean();
                            imageBean.setDir(parent);
                            imageBean.setPath(f.getPath());
                            imageBean.setId(f.getName());
                            imageBean.setType(TYPE_VIDEO);
                            mediaBeans.add(imageBean);
                        }
                    }
                    emitter.onNext(mediaBeans);
                } catch (Exception e) {
                }
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<MediaBean>>() {
            @Override
            public void accept(List<MediaBean> videoBeans) throws Exception {
                if (mCallback != null) {
                    mCallback.onVideoFinish(videoBeans);
                }
            }
        });
    }




    /**
     * Paths that no longer exist are skipped and the result of delete is ignored. onDeleteFinish
     * therefore fires once after the loop whether or not each file was removed; the emitted 1 only
     * triggers the consumer.
     */
    public void removeFiles(final List<MediaBean> mediaBeans) {

        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                for (MediaBean bean : mediaBeans) {
                    File file = new File(bean.getPath());
                    if (file.exists()) {
                        file.delete();
                    }
                }
                emitter.onNext(1);
                emitter.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object object) throws Exception {
                if (mCallback != null) {
                    mCallback.onDeleteFinish();
                }
            }
        });
    }

    /**
     * Takes the text after the last dot, lower-cased. For example, "/Camera/IMG.JPG" gives "jpg"
     * and returns true. A path with no dot makes lastIndexOf return -1, so the whole path is
     * compared.
     */
    private boolean checkIsImageFile(String path) {
        String suffix = path
                .substring(path.lastIndexOf(".") + 1, path.length())
                .toLowerCase();
        if (suffix.equals("jpeg") || suffix.equals("png") || suffix.equals("jpg")
                ) {
            return true;
        }
        return false;
    }

    /**
     * Only the mp4 extension counts, in any letter case, so "clip.MP4" matches but "clip.mov" does
     * not.
     */
    private boolean checkIsVideoFile(String path) {
        String suffix = path
                .substring(path.lastIndexOf(".") + 1, path.length())
                .toLowerCase();
        if (suffix.equals("mp4")
                ) {
            return true;
        }
        return false;
    }


    /**
     * Every method is invoked on the main thread, after the matching job has finished.
     */
    public interface AlbumCallback {
        void onPhotoFinish(List<MediaBean> imageBeans);

        void onVideoFinish(List<MediaBean> videoBeans);

        void onDeleteFinish();
    }
}
