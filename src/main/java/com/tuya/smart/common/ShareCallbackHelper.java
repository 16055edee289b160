/*
 * Sharing contract that shares content with or without a title, and can cancel.
 */
package com.tuya.smart.common;

import android.content.Context;

/**
 * 分享回调辅助接口
 */
public interface ShareCallbackHelper {

    void share(Context context, String content);

    void shareWithTitle(Context context, String message, String content);

    void cancelShare();
}
