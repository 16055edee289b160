/*
 * Takes a pushed message and opens the page its link points to through the URL router, using the
 * application context. A message that is null or has an empty route is logged and dropped.
 */
package com.tuya.smart.pushcenter;

import android.text.TextUtils;

import com.tuya.smart.api.PushCenterService;
import com.tuya.smart.api.bean.PushBean;

import unnamed.AppContext;
import unnamed.AppLog;
import unnamed.UrlRouter;

/**
 * Opens the page that a push message links to, through the app's router.
 */
public class PushCenterServiceImpl extends PushCenterService {

    @Override
    public void onPostData(PushBean pushBean) {
        // The route decides whether the message is acted on, but the full link is what gets
        // opened.
        if (pushBean == null || TextUtils.isEmpty(pushBean.getRoute())) {
            AppLog.warn("PushCenter", "push without a route: " + (pushBean == null ? null : pushBean.getLink()));
            return;
        }
        UrlRouter.openUri(AppContext.getContext(), pushBean.getLink());
    }
}
