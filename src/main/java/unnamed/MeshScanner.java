/*
 * Runs one timed Bluetooth search for devices not yet in a mesh and reports its result to the
 * handler. doScan stops any earlier search, clears the shared results list and starts a new search
 * whose callbacks fill that list. When the search ends, the handler gets a copy of the list.
 * onDestroy stops the running search.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;

import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshSearch;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshSearchListener;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.android.blemesh.builder.SearchBuilder;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.home.sdk.TuyaHomeSdk;

import java.util.ArrayList;
import java.util.List;

/**
 * The mesh banner's search for devices out of any mesh near the phone: at its end 16 with the devices found, or 21
 * when there are none.
 */
public class MeshScanner extends BaseModel {
    /**
     * The time limit handed to the SDK search builder.
     */
    private static final int SCAN_SECONDS = 20;

    private final ArrayList<SearchDeviceBean> results = new ArrayList<>();
    private ITuyaBlueMeshSearch search;

    public MeshScanner(Context context, SafeHandler handler) {
        super(context, handler);
    }

    /** -1 the phone has no Bluetooth, 1 it is on, 2 it is off. */
    public int getBluetoothState() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter == null) {
            return -1;
        }
        return adapter.isEnabled() ? 1 : 2;
    }

    public void doScan() {
        // Stopping the previous search before clearing means one search at a time fills results.
        onDestroy();
        results.clear();
        search = TuyaHomeSdk.getTuyaBlueMeshConfig().newTuyaBlueMeshSearch(new SearchBuilder()
                .setMeshName("out_of_mesh")
                .setTimeOut(SCAN_SECONDS)
                .setTuyaBlueMeshSearchListener(new ITuyaBlueMeshSearchListener() {
                    @Override
                    public void onSearched(SearchDeviceBean device) {
                        results.add(device);
                    }

                    @Override
                    public void onSearchFinish() {
                        if (results.isEmpty()) {
                            mHandler.sendEmptyMessage(21);
                        } else {
                            // A copy is sent, so a later doScan that clears results does not empty
                            // the list the page received.
                            resultSuccess(16, new ArrayList<>(results));
                        }
                    }
                }));
        search.startSearch();
    }

    /**
     * Returns the live list that the running search keeps filling.
     */
    public List<SearchDeviceBean> getScanResults() {
        return results;
    }

    @Override
    public void onDestroy() {
        if (search != null) {
            search.stopSearch();
            // Nulled so that a second onDestroy, or the call inside doScan, does nothing.
            search = null;
        }
    }
}
