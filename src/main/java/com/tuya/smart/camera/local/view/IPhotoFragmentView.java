/*
 * Callbacks an album tab's presenter uses to show its media list, show the count picked for
 * deletion, switch selection mode on or off, and open another screen.
 */
package com.tuya.smart.camera.local.view;

import android.content.Intent;

import com.tuya.smart.camera.local.bean.MediaBean;

import java.util.List;

/** An album tab (pictures or videos). */
public interface IPhotoFragmentView {
    void updateData(List<MediaBean> list);

    void updateDeleteFileCount(int count);

    void changeSelectModel(boolean isSelect);

    void gotoActivity(Intent intent);
}
