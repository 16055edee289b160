/*
 * Runs log uploads on one lazily created HandlerThread, and the synchronized scheduleUpload lets
 * all callers share it.
 */
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayList;

import tuya.com.log.sdk.TuyaOutPointInterface;

public class UploadScheduler {

    private static UploadScheduler INSTANCE = new UploadScheduler();

    public static UploadScheduler getInstance() {
        return INSTANCE;
    }

    private HandlerThread _thread;
    private Handler _handler;

    public synchronized void scheduleUpload() {
        // The first call starts the thread and delays the first upload by 2000 ms. Later calls
        // drop any pending upload and post a new one at once, each with a fresh file list.
        if (_thread == null) {
            _thread = new HandlerThread("UploadCore" + UuidGenerator.generateUuid());
            _thread.start();
            _handler = new Handler(_thread.getLooper());
            ArrayList<String> fileList = TuyaOutPointInterface.getUploadFilesList();
            _handler.postDelayed(new UploadRunnable(fileList), 2000);
        } else {
            _handler.removeCallbacksAndMessages(null);
            ArrayList<String> fileList = TuyaOutPointInterface.getUploadFilesList();
            _handler.post(new UploadRunnable(fileList));
        }
    }

}
