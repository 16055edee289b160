/*
 * Uploads a list of stat log files one at a time on the calling thread. For each existing file, it
 * asks LogUploadSignBusiness for a sign, passing the log type, the PUT method and the pointlog
 * biz. It then PUTs the file to the returned URI with the returned headers through the shared
 * OkHttp client. The log SDK removes the local file only after a 200 reply. Files that are
 * missing, are not regular files or are refused a sign are skipped and stay on disk.
 */
package unnamed;

import android.text.TextUtils;

import com.tuya.smart.android.network.TuyaSmartNetWork;
import com.tuya.smart.android.network.business.BusinessResult;
import com.tuya.smart.stat.bean.StorageSign;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import tuya.com.log.sdk.TuyaOutPointInterface;

public class UploadRunnable implements Runnable {

    private LogUploadSignBusiness uploader = new LogUploadSignBusiness();

    private String logDirName = "log";
    private String bizType = "pointlog";

    private ArrayList<String> files;

    public UploadRunnable(ArrayList<String> fileList) {
        this.files = fileList;
    }

    @Override
    public void run() {

        // A null list does nothing, and empty entries are skipped below.
        if (files == null) {
            return;
        }

        for (String file : files) {
            if (TextUtils.isEmpty(file)) {
                continue;
            }

            File f = new File(file);
            if (!f.exists() || !f.isFile()) {
                continue;
            }

            StatLogger.debug("UploadRunnable", "文件开始上传 ==> " + file);

            // This sign request blocks; UploadScheduler runs this runnable on its own
            // HandlerThread.
            final BusinessResult<StorageSign> result = uploader.requestUploadSign(f.getName(), logDirName, "PUT", bizType);

            if (result.getBizResponse().isSuccess()) {
                uploadFile(result.getBizResult(), f);
            }

        }
    }

    private void uploadFile(StorageSign info, File file) {
        // The Content-Type value from the sign sets both the body media type and the explicit
        // header; Authorization and Date are copied as given.
        final MediaType mediaType = MediaType.parse((String) info.getHeaders().get("Content-Type"));
        Request request = new Request.Builder()
                .url(info.getUri())
                .put(RequestBody.create(mediaType, file))
                .addHeader("Content-Type", (String) info.getHeaders().get("Content-Type"))
                .addHeader("Authorization", (String) info.getHeaders().get("Authorization"))
                .addHeader("Date", (String) info.getHeaders().get("Date"))
                .build();
        try {
            Response response = TuyaSmartNetWork.getOkHttpClient().newCall(request).execute();
            // Only an exact 200 deletes the local file; any other status, such as 403, keeps it
            // for the next upload.
            if (response.code() == 200) {
                StatLogger.debug("UploadRunnable", "上传成功! ==> " + file.getAbsolutePath());
                TuyaOutPointInterface.removeFile(file.getAbsolutePath());
                StatLogger.debug("UploadRunnable", "删除本地文件! ==> " + file.getAbsolutePath());
            }
            // The response is closed whatever its status; if execute throws, there is no response
            // to close.
            response.close();
        } catch (IOException e) {
            StatLogger.error("UploadRunnable", "上传失败 ==> " + e.toString());
        }

    }
}
