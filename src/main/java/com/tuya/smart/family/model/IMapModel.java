/*
 * Contract with one void call that sends a family with its new address and coordinates. The order
 * is latitude, then longitude.
 */
package com.tuya.smart.family.model;

import com.tuya.smart.android.mvp.model.IModel;
import com.tuya.smart.family.bean.FamilyBean;

/** Saving a family's location. */
public interface IMapModel extends IModel {

    void updateHomeLocation(FamilyBean family, String address, double lat, double lon);
}
