/*
 * Callback contract through which a view receives activity data, home refreshes, and add, clear
 * and delete results.
 */
package com.tuya.smart.panel.schedule.view;

import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.panel.bean.ActivityBean;

public interface IActivityView {
    void onError(String error);
    void showList(ActivityBean data);
    void refresh(HomeBean homeBean);
    void addResult(String result);
    void onClearResult();
    void onDelResult(int position);
}
