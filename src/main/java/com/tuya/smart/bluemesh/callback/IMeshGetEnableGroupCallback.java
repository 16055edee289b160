package com.tuya.smart.bluemesh.callback;

/** The answer to asking for a free group address of a mesh: the local id, or the error. */
public interface IMeshGetEnableGroupCallback {
    void onSuccess(String localId);

    void onError(String error);
}
