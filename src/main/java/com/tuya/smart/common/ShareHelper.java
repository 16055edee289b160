/*
 * Sharing contract that starts a share from a context with a URL, a description and a title, then
 * reports either the result or a cancellation.
 */
package com.tuya.smart.common;

import android.content.Context;

/**
 * 分享相关通用帮助接口
 */
public interface ShareHelper {

    void share(Context context, String shareUrl, String desc, String title);

    void onShareResult(String code, String curActivityName, String shareUrl);

    void onCancel();
}
