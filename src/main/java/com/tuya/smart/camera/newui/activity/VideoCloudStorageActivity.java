/*
 * Opens the cloud storage list for one camera and sends each item click to
 * VideoCloudStoragePresenter, which is built with mDevId from the base list activity once
 * super.onCreate has run. Checkbox and switch events are ignored.
 */
package com.tuya.smart.camera.newui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tuya.smart.camera.R;
import com.tuya.smart.camera.newui.presenter.VideoCloudStoragePresenter;

public class VideoCloudStorageActivity extends BaseListActivity {

    private final static String TAG = "VideoCloudStorage";
    private VideoCloudStoragePresenter videoCloudStoragePresenter;

    public static Intent getGotoVideoCloudStorageActivityIntent(Context context, String cameraId) {
        Intent intent = new Intent(context, VideoCloudStorageActivity.class);
        // Same camera id extra key that the base list activity reads.
        intent.putExtra("extra_camera_uuid", cameraId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoCloudStoragePresenter = new VideoCloudStoragePresenter(this, this, mDevId);
        Log.e(TAG, "onCreate()");
    }

    @Override
    public void onClick(String id) {
        videoCloudStoragePresenter.onClick(id);
    }

    @Override
    public void onChecked(String groupId, boolean isChecked) {
    }

    @Override
    public void onSwitched(String id, boolean isChecked) {
    }

    @Override
    String getActivityTitle() {
        // Title text comes from a string resource.
        Log.e(TAG, "getActivityTitle()");
        return getString(R.string.ipc_cloudstorage_title);
    }
}
