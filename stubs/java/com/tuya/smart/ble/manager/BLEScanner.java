// Stand-in for the vendor BLE module's background search (obfuscated names as the app calls them): it hears the
// BLE devices in range (standin.Radios: devices in pairing mode and the bound ones that are online) for a while and
// tells its listener when its results change.
package com.tuya.smart.ble.manager;

import android.os.Handler;
import android.os.Looper;

import com.inuker.bluetooth.library.BluetoothClient;
import com.tuya.smart.ble.bean.BLEScanDevBean;

import java.util.ArrayList;
import java.util.List;

import standin.Homes;
import standin.Radios;

public class BLEScanner {
    /** How long a search lasts. */
    public static final long SEARCH_MS = 30000;

    /** Told when a search starts (a) and when the heard devices changed (b). */
    public interface OnScanListener {
        void a();

        void b();
    }

    private static BLEScanner instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BLEScanDevBean> results = new ArrayList<>();
    private final List<OnScanListener> listeners = new ArrayList<>();
    private boolean scanning;

    public static synchronized BLEScanner a() {
        if (instance == null) {
            instance = new BLEScanner();
        }
        return instance;
    }

    public void a(OnScanListener listener) {
        listeners.add(listener);
    }

    /** Forgets the device of this uuid (it went away). */
    public void a(String uuid) {
        remove(uuid);
    }

    /** The device of this uuid is bound now: it leaves the results. */
    public void b(String uuid) {
        remove(uuid);
    }

    /** Every device that the module's background search hears now. */
    public List<BLEScanDevBean> b() {
        return inRange();
    }

    /** The devices heard that a link task may be waiting for. */
    public List<BLEScanDevBean> c() {
        return new ArrayList<>(results);
    }

    /** Starts a search. */
    public void d() {
        if (scanning) {
            return;
        }
        scanning = true;
        for (OnScanListener listener : new ArrayList<>(listeners)) {
            listener.a();
        }
        main.postDelayed(new Runnable() {
            @Override
            public void run() {
                hear();
            }
        }, BluetoothClient.HEARD_MS);
        main.postDelayed(new Runnable() {
            @Override
            public void run() {
                f();
            }
        }, SEARCH_MS);
    }

    /** Pauses the search while a link is made. */
    public void e() {
        f();
    }

    /** Stops the search. */
    public void f() {
        scanning = false;
        main.removeCallbacksAndMessages(null);
    }

    public boolean g() {
        return scanning;
    }

    private static List<BLEScanDevBean> inRange() {
        List<BLEScanDevBean> heard = new ArrayList<>();
        for (Radios.Advertisement ad : Radios.inRange()) {
            heard.add(new BLEScanDevBean(ad.address, ad.name, ad.uuid));
        }
        for (Homes.Device device : Radios.bound()) {
            heard.add(new BLEScanDevBean(device.mac, device.name, device.uuid));
        }
        return heard;
    }

    private void hear() {
        results.clear();
        results.addAll(inRange());
        for (OnScanListener listener : new ArrayList<>(listeners)) {
            listener.b();
        }
    }

    private void remove(String uuid) {
        for (BLEScanDevBean bean : new ArrayList<>(results)) {
            if (uuid != null && uuid.equals(bean.getScanDataBean().getDevUuIdString())) {
                results.remove(bean);
            }
        }
    }
}
