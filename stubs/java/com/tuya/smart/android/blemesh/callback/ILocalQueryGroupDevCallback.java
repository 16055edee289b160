// Stand-in for the vendor SDK's answer of the mesh nodes to "who is in this group": their node ids.
package com.tuya.smart.android.blemesh.callback;

import java.util.List;

public interface ILocalQueryGroupDevCallback {
    void onError(String errorCode, String errorMsg);

    void onSuccess(List<String> nodeIds);
}
