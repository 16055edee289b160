/*
 * Contract for managing HgwBean entries. init and release take a Context, and entries are added,
 * updated, found, listed and removed by string id. Commands, requests and raw bytes are sent with
 * results reported through IResultCallback, and several kinds of listener can be attached.
 */
package com.tuya.smart.common;

import android.content.Context;

import com.tuya.smart.android.hardware.bean.HgwBean;
import com.tuya.smart.sdk.api.IResultCallback;

import java.util.List;

public interface HgwManager {
    void init(Context context);

    void addHgw(HgwBean hgw);

    void addPayloadListener(PayloadCallback cb);

    void addListListener(HgwListCallback cb);

    void addStorageListener(KeyValueStore store);

    void addChangeListener(HgwChangeCallback cb);

    void sendCommand(CommandRequest cmd, IResultCallback cb);

    void sendRequest(SimpleCommand cmd, IResultCallback cb);

    void removeHgw(String id);

    void sendData(String id, int type, byte[] payload, IResultCallback cb);

    void updateHgw(String id, HgwBean hgw);

    HgwBean findHgw(String id);

    void release(Context context);

    /**
     * Only the list listener has a removal method here; the other add methods have no matching
     * remove.
     */
    void removeListListener(HgwListCallback cb);

    void deleteHgw(String id);

    List<HgwBean> getHgwList();
}
