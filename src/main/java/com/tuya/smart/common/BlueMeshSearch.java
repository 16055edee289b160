/*
 * Searches for mesh devices near the phone: each advertisement heard is read by SearchDeviceParser, and the
 * devices that advertise the builder's mesh name go to the listener; the end of the search too.
 */
package com.tuya.smart.common;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshSearch;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.android.blemesh.builder.SearchBuilder;
import com.tuya.smart.sdk.TuyaSdk;

/**
 * One search object drives one Bluetooth LE scan through its own client. Results are filtered
 * here, and only matching devices reach the builder's listener.
 */
class BlueMeshSearch implements ITuyaBlueMeshSearch {
    private final SearchBuilder builder;
    private final BluetoothClient client;

    BlueMeshSearch(SearchBuilder builder) {
        this.builder = builder;
        // The client is built on the application object, so it is not bound to any one screen.
        client = new BluetoothClient(TuyaSdk.getApplication());
    }

    @Override
    public void startSearch() {
        // getTimeOut() is taken as seconds and turned into milliseconds: a timeout of 10 gives a
        // 10000 ms LE scan.
        SearchRequest request = new SearchRequest.Builder()
                .searchBluetoothLeDevice(builder.getTimeOut() * 1000).build();
        client.search(request, new SearchResponse() {
            @Override
            public void onSearchStarted() {
            }

            @Override
            public void onDeviceFounded(SearchResult result) {
                BluetoothDevice remote = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(result.getAddress());
                // The parser may answer null for an advertisement it cannot read. Such results are
                // dropped by the check below.
                SearchDeviceBean device = SearchDeviceParser.fromScanRecord(remote, result.scanRecord, result.rssi);
                // TextUtils.equals treats two nulls as equal, so when the builder has no mesh
                // name, only devices whose parsed mesh name is also null pass.
                if (device != null && TextUtils.equals(device.getMeshName(), builder.getMeshName())) {
                    builder.getTuyaBlueMeshSearchListener().onSearched(device);
                }
            }

            @Override
            public void onSearchStopped() {
                // The listener hears of the end only through this callback.
                builder.getTuyaBlueMeshSearchListener().onSearchFinish();
            }

            // A cancelled scan is not passed on, so the listener gets no onSearchFinish from this
            // path.
            @Override
            public void onSearchCanceled() {
            }
        });
    }

    @Override
    public void stopSearch() {
        // Stops the scan on the same client that startSearch used.
        client.stopSearch();
    }
}
