/*
 * Groups the page and model contracts of the time zone screen: the model requests and holds the
 * zone list, reports the current zone and changes it, and the view shows the list and a successful
 * change.
 */
package com.tuya.smart.personal.base.model;

import com.tuya.smart.android.mvp.model.IModel;
import com.tuya.smart.personal.base.bean.TimezoneeBean;

import java.util.List;

/** The time zone page and its model. */
public interface ITimeZoneInter {

    interface ITimeZoneView {
        void updateItemList(List<TimezoneeBean> zones);

        void updateTimeZoneSuccess(String timeZoneId);
    }

    interface ITimeZoneModel extends IModel {
        void requestTimeZones();

        List<TimezoneeBean> getTimeZones();

        String getCurrentTimeZone();

        void updateTimeZone(String timeZoneId);
    }
}
