/*
 * Requests, synchronously, an upload sign for one log file from the storage.upload.log.sign API,
 * version 1.0, with no session required. The four arguments are sent as POST fields, and the reply
 * is parsed into a StorageSign.
 */
package unnamed;

import com.tuya.smart.android.base.ApiParams;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.android.network.business.BusinessResult;
import com.tuya.smart.stat.bean.StorageSign;

public class LogUploadSignBusiness extends Business {


    public BusinessResult<StorageSign> requestUploadSign(String uploadFileName, String type, String method, String biz) {
        TuyaApiParams para = new ApiParams("tuya.m.storage.upload.log.sign", "1.0");
        para.setSessionRequire(false);
        para.putPostData("uploadFileName", uploadFileName);
        para.putPostData("type", type);
        para.putPostData("method", method);
        para.putPostData("biz", biz);
        return syncRequest(para, StorageSign.class);
    }

}
