// Replacement for the BLE client of com.inuker.bluetooth:library (not served by a registry): a search reports
// the advertisements of the stand-in's BLE devices in range (standin.Radios) on the main thread; a connected device
// (one in range by its address) takes writes and answers through notifications.
package com.inuker.bluetooth.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.inuker.bluetooth.library.connect.response.BleNotifyResponse;
import com.inuker.bluetooth.library.connect.response.BleReadRssiResponse;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import standin.Radios;

public class BluetoothClient {
    /** Time until a device in range is heard. */
    public static final long HEARD_MS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Handler replies = new Handler(Looper.getMainLooper());
    private final Map<String, BleNotifyResponse> notified = new HashMap<>();
    private SearchResponse running;

    public BluetoothClient(Context context) {
    }

    public void search(SearchRequest request, final SearchResponse response) {
        stopSearch();
        running = response;
        response.onSearchStarted();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (Radios.Advertisement ad : Radios.inRange()) {
                    response.onDeviceFounded(new SearchResult(ad.address, ad.name, ad.record(), ad.rssi));
                }
            }
        }, HEARD_MS);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                handler.removeCallbacksAndMessages(null);
                running = null;
                response.onSearchStopped();
            }
        }, request.getDuration());
    }

    public void stopSearch() {
        handler.removeCallbacksAndMessages(null);
        if (running != null) {
            SearchResponse response = running;
            running = null;
            response.onSearchCanceled();
        }
    }

    public void readRssi(String mac, final BleReadRssiResponse response) {
        final Integer rssi = Radios.rssi(mac);
        replies.post(new Runnable() {
            @Override
            public void run() {
                response.onResponse(rssi == null ? -1 : 0, rssi == null ? 0 : rssi);
            }
        });
    }

    public void notify(String mac, UUID service, UUID character, BleNotifyResponse response) {
        notified.put(mac, response);
    }

    /** The device takes the bytes; what it answers arrives, in order, at the notify response of its channel. */
    public void write(String mac, final UUID service, final UUID character, byte[] value, final BleWriteResponse response) {
        final List<byte[]> answers = Radios.received(mac, value);
        final BleNotifyResponse notify = notified.get(mac);
        replies.post(new Runnable() {
            @Override
            public void run() {
                response.onResponse(answers == null ? -1 : 0);
                for (int i = 0; answers != null && notify != null && i < answers.size(); i++) {
                    notify.onNotify(service, character, answers.get(i));
                }
            }
        });
    }
}
