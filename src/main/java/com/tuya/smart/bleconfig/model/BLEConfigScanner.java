/*
 * Runs a timed search for BLE devices through BluetoothClient and reports each newly seen device
 * once to an OnScanListener. Every found result is moved onto one shared background thread. There
 * an id taken from its scan record is checked against scannedIds, and new results are converted by
 * BleScanHelper into a ScanDeviceBean. The scanning flag stops overlapping searches. scannedIds
 * survive between scans until clearScannedIds is called, so a device reported earlier stays silent
 * in later scans.
 */
package com.tuya.smart.bleconfig.model;

import android.annotation.TargetApi;
import android.util.Log;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.search.SearchRequest;
import com.inuker.bluetooth.library.search.SearchResult;
import com.inuker.bluetooth.library.search.response.SearchResponse;
import com.inuker.bluetooth.library.utils.ByteUtils;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.bleconfig.bean.ScanDeviceBean;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import unnamed.AppContext;
import unnamed.BleScanHelper;
import unnamed.TlvParser;

@TargetApi(18)
public class BLEConfigScanner {

    /**
     * Search length in milliseconds, 90000 being 90 seconds, shared by all instances because it is
     * static.
     */
    protected static int scanDuration = 90000;
    /**
     * Ids already handled; added to on the scan thread and emptied by clearScannedIds.
     */
    private List<String> scannedIds;

    private BluetoothClient bluetoothClient = null;
    private BleScanHelper deviceParser;
    private OnScanListener listener;
    /**
     * Set by startScan and cleared by stopScan or by the search callbacks, so a new search starts
     * only after the previous one ends.
     */
    private boolean scanning = false;

    /**
     * One static single-thread executor serves every scanner, so result handling is serialised on
     * the "bleConfigThread" thread.
     */
    private static final Scheduler scheduler = Schedulers.from(Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "bleConfigThread");
        }
    }));


    public BLEConfigScanner() {
        bluetoothClient = new BluetoothClient(AppContext.getContext());
        scannedIds = new ArrayList<>();
        deviceParser = new BleScanHelper();
    }

    /**
     * Returns the value of the record's 0xFF entry as a string via ByteUtils, or the whole record
     * if that entry is absent, or null for a null record. Devices with identical 0xFF data share
     * an id, so only the first of them is reported.
     */
    private static String extractScanId(byte[] record){
        // prefer the 0xFF entry of the scan record, else use the whole record
        byte[] bytes = TlvParser.findTlvValue(0xFF, record);
        if (bytes != null) {
            record = bytes;
        }
        if (record != null) {
            return ByteUtils.byteToString(record);
        }
        return null;
    }

    public void setOnScanListener(OnScanListener listener){
        this.listener = listener;
    }

    /**
     * Asks for a BLE-only search lasting scanDuration milliseconds.
     */
    private SearchRequest buildSearchRequest() {
        return new SearchRequest.Builder()
                .searchBluetoothLeDevice(scanDuration)
                .build();
    }

    private void handleSearchResult(SearchResult searchResult) {

        String id = extractScanId(searchResult.scanRecord);
        // Results with no id are skipped. An id is recorded before conversion, so a result that
        // converts to null still blocks later results with the same id.
        if (id != null && !scannedIds.contains(id)) {
            scannedIds.add(id);
            ScanDeviceBean bean = deviceParser.convertScanResult(searchResult);
            // Without a listener, the bean is dropped but its id stays recorded.
            if (bean != null && listener != null) {

                Log.i("scan:ConfigScanner", "onDeviceFoundedDeal: address = " + searchResult.getAddress() + " ,id = " + id);
                listener.onDeviceFound(bean);
            }
        }
    }

    public void startScan() {
        L.d("scan:ConfigScanner", "start scan ... mIsScanning " + scanning);

        // A call made while a search is already running is ignored.
        if (!scanning) {
            scanning = true;
            bluetoothClient.search(buildSearchRequest(), new SearchResponse() {
                @Override
                public void onSearchStarted() {
                    Log.d("scan:ConfigScanner", "onSearchStarted() called");
                    scanning = true;
                }

                @Override
                public void onDeviceFounded(final SearchResult searchResult) {
                    // observeOn moves handling off the client's callback thread onto the shared
                    // scanner thread.
                    Observable.just(searchResult).observeOn(scheduler).subscribe(new Consumer<SearchResult>() {
                        @Override
                        public void accept(SearchResult result) throws Exception {
                            handleResult(result);
                        }

                        public void handleResult(SearchResult searchResult) throws Exception {
                            handleSearchResult(searchResult);
                        }
                    });
                }

                @Override
                public void onSearchStopped() {
                    L.d("scan:ConfigScanner", "scan .... onSearchStopped..");
                    // Only a stop reports onScanFinished; a cancel below just clears the flag and
                    // notifies nobody.
                    scanning = false;
                    if (listener != null){
                        listener.onScanFinished();
                    }
                }

                @Override
                public void onSearchCanceled() {
                    L.d("scan:ConfigScanner", "scan .... onSearchCanceled..");
                    scanning = false;
                }
            });
        }
    }



    public void stopScan() {
        if (scanning) {
            // The flag is cleared before stopSearch, so a following startScan is accepted without
            // waiting for a callback.
            scanning = false;
            bluetoothClient.stopSearch();
        }
    }

    /**
     * After this, devices reported earlier are reported again by the next scan.
     */
    public void clearScannedIds(){
        scannedIds.clear();
    }

    /**
     * onDeviceFound is called on the scanner's background thread, so a listener has to post any UI
     * work itself.
     */
    public interface OnScanListener{

        void onScanFinished();

        void onDeviceFound(ScanDeviceBean scanResult);
    }
}
