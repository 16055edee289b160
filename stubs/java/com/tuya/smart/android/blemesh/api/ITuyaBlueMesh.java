// Stand-in for the vendor SDK's Bluetooth mesh helpers: which vendor model of a node carries which dps.
package com.tuya.smart.android.blemesh.api;

import com.tuya.smart.android.blemesh.bean.DpsParseBean;

import java.util.Set;

public interface ITuyaBlueMesh {
    /** The vendor id (of {@code category}, the node's comma separated vendor ids) that carries the dps. */
    String parseVenderIdFromDp(Set dps, String category);

    /** How the dp {@code dpId} of the vendor model is read, or null when it cannot be queried. */
    DpsParseBean getTuyaMeshParseBean(String vendorId, String dpId);
}
