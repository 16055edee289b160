// Stand-in for the vendor SDK's listener of gateways found on the local network.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.android.hardware.bean.HgwBean;

public interface IGwSearchListener {
    void onDevFind(HgwBean gateway);
}
