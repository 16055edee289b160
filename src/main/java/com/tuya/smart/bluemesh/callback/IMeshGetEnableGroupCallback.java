package com.tuya.smart.bluemesh.callback;

/** The answer to asking for a free group address of a mesh: a(localId) or b(error). */
public interface IMeshGetEnableGroupCallback {
    void a(String localId);

    void b(String error);
}
