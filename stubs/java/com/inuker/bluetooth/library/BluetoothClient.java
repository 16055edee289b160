// Replacement for the BLE client of com.inuker.bluetooth:library (not served by a registry): a search reports
// the advertisements of the stand-in's BLE devices in range (standin.Radios) on the main thread.
package com.inuker.bluetooth.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;

import standin.Radios;

public class BluetoothClient {
    /** Time until a device in range is heard. */
    public static final long HEARD_MS = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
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
}
