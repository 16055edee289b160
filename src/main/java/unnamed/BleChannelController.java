/*
 * Receives a device's stored data over BLE notifications, verifies it, and uploads the decoded
 * data points to the cloud. The order is setLinkModel, then startTransfer, which sends a start
 * command. The device answers with a status frame, then streams packets: each is a header frame
 * carrying an index, then payload frames, then a checksum frame that the app answers with a
 * per-packet result. A final frame checks the length and CRC of all accepted packets. DpDataParser
 * then decodes the bytes off the main thread, and uploadDps posts them in batches of 100; the
 * single listener receives every success and error along the way.
 */
package unnamed;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.inuker.bluetooth.library.channel.CRC32;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.inuker.bluetooth.library.utils.ByteUtils;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.ble.api.DataChannelListener;
import com.tuya.smart.ble.model.BLELinkModel;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class BleChannelController {

    private static BleChannelController sInstance;
    /**
     * One listener is shared by all stages. startTransfer replaces it only when given a non-null
     * one, so otherwise the earlier listener keeps receiving callbacks.
     */
    private DataChannelListener listener;
    /**
     * Holds the index from the latest header frame, which verifyPacket compares with the index in
     * the checksum frame.
     */
    private int packetIndex;
    private BLELinkModel linkModel;
    /**
     * Payload frames of the packet being assembled. They are cleared on each header frame and
     * after each checksum frame.
     */
    private List<byte[]> packetChunks = new ArrayList<>();
    /**
     * Packets that passed their checksum, in arrival order. They are joined for the final check
     * and cleared only by startTransfer.
     */
    private List<byte[]> completeFrames = new ArrayList<>();
    /**
     * Created together with the singleton in getInstance, so it stays null until getInstance has
     * run once.
     */
    private static BleBusinessApi sBusinessApi;

    /**
     * Creates the shared instance lazily, with a double check around a lock on the class.
     */
    public static BleChannelController getInstance() {
        if (sInstance == null) {
            synchronized (BleChannelController.class) {
                if (sInstance == null) {
                    sInstance = new BleChannelController();
                    sBusinessApi = new BleBusinessApi();
                }
            }
        }
        return sInstance;
    }

    /**
     * Must be called before startTransfer or sendData, since both read linkModel directly.
     */
    public void setLinkModel(BLELinkModel linkModel) {
        this.linkModel = linkModel;
    }

    /**
     * 收到ble notify 指令
     */
    public void handleNotification(byte[] value) {
        Log.d("ChannelController", "onNotificationReceived() value = [" + HexFormatter.toHexString(value) + "]");
        //check value
        if (value == null || value.length == 0) {
            return;
        }
        // The first byte is the opcode; masking makes a byte of 0xFF read as 255 rather than -1.
        // Opcodes not listed below are ignored.
        int operationCode = value[0] & 0xFF;
        if (operationCode == 0x01) {
            handleStatusFrame(value);//上报指令状态
        } else if (operationCode == 0x04) {
            handleDataFrame(value);//发送数据帧到APP
        } else if (operationCode == 0x05) {
            handleChecksumFrame(value);//发送校验和帧到APP
        } else if (operationCode == 0x07) {
            handleVerifyResult(value);//当前包校验结果
        } else if (operationCode == 0x0a) {
            Log.e("ChannelController", "onNotificationReceived: 设备已响应强制终止传输");
            if (listener != null) {
                listener.onResult("stop success");
            }
        }
    }

    /**
     * 请求单片机开始传输
     */
    public void startTransfer(DataChannelListener listener) {
        //检查状态，没连接不能接收说明书
        if (linkModel.a == null || linkModel.b == null ||
                linkModel.c == null || linkModel.d == null) {
            // Reached when any of the link model's a, b, c or d fields is null. It fails with 258
            // before any state changes.
            if (listener != null) {
                listener.onFail(258, "ERROR_BLE_ERROR");
            }
            return;
        }

        // A null listener leaves the previously registered one in place.
        if (listener != null) {
            this.listener = listener;
        }
        // Both buffers are cleared so that no data from an earlier transfer joins this one.
        completeFrames.clear();
        packetChunks.clear();
        // Sends opcode 0x00. The device's reply comes back as a 0x01 status frame in
        // handleNotification.
        sendData(BleFrameBuilder.getStartCommand()); // Notify 以0x00开头协议
    }

    /**
     * 请求单片机 结束传输
     */
    public void sendEndFrame() {
        // Sends opcode 0x09. The device acknowledges a stop with opcode 0x0a, which
        // handleNotification reports as "stop success".
        sendData(BleFrameBuilder.getEndCommand());
    }

    /**
     * Writes through the shared BLE client using the link model's u(), a and b values, with v()
     * gating the write. Both a false gate and a write callback code other than 0 reach the
     * listener as 258 ERROR_BLE_ERROR; success is only logged.
     */
    private void sendData(byte[] command) {
        L.d("ChannelController", "sendData... " + HexFormatter.toHexString(command));
        if (linkModel.v()) {
            BleClientManager.getInstance().getClient().write(linkModel.u(), linkModel.a, linkModel.b, command, new BleWriteResponse() {
                @Override
                public void onResponse(int code) {
                    if (code == 0) {
                        Log.i("ChannelController", "write: 执行成功");
                    } else {
                        Log.e("ChannelController", "onResponse: 指令执行失败");
                        if (listener != null) {
                            listener.onFail(258, "ERROR_BLE_ERROR");
                        }
                    }
                }
            });
        } else {
            L.e("ChannelController", "sendData but not connect!");
            if (listener != null) {
                listener.onFail(258, "ERROR_BLE_ERROR");
            }
        }
    }

    /**
     * 处理设备发回数据帧中对应状态值
     */
    private void handleStatusFrame(byte[] value) {
        // Frames of any length other than 5 are ignored.
        if (value.length != 5) {
            return;
        }
        int status = toUnsignedByte(value[2]);/*uint8*/
        // The status is in byte 2: 1 calls onResult with an empty string, 2 reports 260
        // ERROR_BLE_BUSY, and any other value does nothing.
        switch (status){
            case 1:
                if (listener != null) {
                    listener.onResult("");
                }
                break;
            case 2:
                if (listener != null) {
                    listener.onFail(260, "ERROR_BLE_BUSY");
                }
                break;
        }
    }

    /**
     * A 20-byte frame whose bytes 1–4 are 0x55 0xAA 0x5A 0xA5 is a packet header; bytes 5–6 give
     * the index big-endian, so 0x01 0x02 gives 258. Every other 0x04 frame is payload and is
     * appended without its opcode byte, including a 20-byte frame that lacks those bytes.
     */
    private void handleDataFrame(byte[] value) {
        //判断大小是否为 20
        if (value.length == 20 &&
                toUnsignedByte(value[1]) == 0x55 && toUnsignedByte(value[2]) == 0xAA &&
                toUnsignedByte(value[3]) == 0x5A && toUnsignedByte(value[4]) == 0xA5) {
            //取出包号 index
            packetIndex = ((value[5] & 0xff) << 8) | (value[6] & 0xff);
            Log.e("ChannelController", "parseCode04() called 包号 index = [" + packetIndex + "]");
            // A new header starts a new packet, so any payload left from an unfinished packet is
            // dropped.
            packetChunks.clear();
        } else {
            packetChunks.add(ByteUtils.get(value, 1));
            Log.d("ChannelController", "parseCode04() index = [" + packetIndex + "]," + "dataList size  = [" + packetChunks.size() + "]");
        }
    }

    /**
     * Joins the buffered payload frames into one packet and clears the buffer before verifying. A
     * packet that fails is therefore discarded. The result code goes back as opcode 0x06, and only
     * a packet scoring 0 is kept in completeFrames.
     */
    private void handleChecksumFrame(byte[] value) {
        byte[] packet = ByteArrayUtil.concat(packetChunks);
        packetChunks.clear();

        //校验数据---发送对应状态
        int check = verifyPacket(packet, value);
        if (check == 0) {
            completeFrames.add(packet);
        }
        Log.i("ChannelController", "parseCode05: 当前校验结果 check = " + check);
        sendData(BleFrameBuilder.getCheckResultFrame(check));
    }

    /**
     * Checks the index first, then the length, then the CRC, returning 1, 2 or 3 for the first
     * mismatch and 0 when all agree. The fields are big-endian: bytes 1–2 hold the index, 3–4 the
     * length and 5–8 the CRC32.
     */
    private int verifyPacket(byte[] packet, byte[] value) {
        // 判断包序号、数据长度是否一致 && 进行 crc 校验  === 不一致时对应的数值 是 1，2，3
        if (value.length != 9) {
            return 0;
        }
        int index = (toUnsignedByte(value[1]) << 8) | toUnsignedByte(value[2]);
        // The length is 16 bits, so 0x00 0xF0 gives 240 and one packet can declare at most 65535
        // bytes.
        int length = (toUnsignedByte(value[3]) << 8) | toUnsignedByte(value[4]);
        //校验 IDX
        if (index != packetIndex) {
            Log.e("ChannelController", "parseCode05 checkData: 包序号不一致");
            return 1;
        }

        // 校验 lenght
        if (length != packet.length) {
            Log.e("ChannelController", "parseCode05 checkData: 包长度不一致");
            return 2;
        }
        // 校验 crc
        int crc = (toUnsignedByte(value[5]) << 24) | (toUnsignedByte(value[6]) << 16) |
                (toUnsignedByte(value[7]) << 8) | toUnsignedByte(value[8]);
        Log.i("ChannelController", "parseCode05: crc = " + crc + ",  crc32 = " + CRC32.getCrc(packet)
                + ",length = " + packet.length + ", crc32 = " + ByteArrayUtil.crc32(packet));
        if (crc != CRC32.getCrc(packet)) {
            return 3;
        }
        return 0;
    }

    /**
     * The 9-byte final frame gives the total length in bytes 1–4 and a CRC in bytes 5–8, both
     * big-endian, checked against all accepted packets joined together.
     */
    private void handleVerifyResult(byte[] value) {
        byte[] all = ByteArrayUtil.concat(completeFrames);
        // The result starts at 1 and stays 1 when the frame has another size or the length
        // differs. It becomes 2 on a CRC mismatch and 0 when both match.
        int check = 1;
        if (value.length == 9) {
            int length = (toUnsignedByte(value[1]) << 24) | (toUnsignedByte(value[2]) << 16) |
                    (toUnsignedByte(value[3]) << 8) | toUnsignedByte(value[4]);
            int crc = (toUnsignedByte(value[5]) << 24) | (toUnsignedByte(value[6]) << 16) |
                    (toUnsignedByte(value[7]) << 8) | toUnsignedByte(value[8]);
            Log.i("ChannelController", "parseCode07:  crc = " + crc + "，calc crc = "
                    + CRC32.getCrc(all) + "， length= " + length);
            if (all.length == length) {
                if (crc == CRC32.getCrc(all)) {
                    check = 0;
                } else {
                    check = 2;
                }
            }
        }
        Log.i("ChannelController", "parseCode07: 当前校验结果 check = " + check);
        // The result is sent as opcode 0x08 before parsing starts. Any nonzero result is also
        // reported as 264 ERROR_DATA_CHECK.
        sendData(BleFrameBuilder.getFinalCheckFrame(check));
        if (check == 0) {
            parseAsync(all);
        } else {
            if (listener != null) {
                listener.onFail(264, "ERROR_DATA_CHECK");
            }
        }
    }

    private int parseAsync(final byte[] bytes) {

        // Parsing runs on the computation scheduler and the observer runs on the Android main
        // thread, so listener callbacks from here arrive on the main thread. In RxJava 2 a null
        // returned from map is delivered as an error, so data DpDataParser rejects ends in onError
        // with 262, not in onNext.
        Observable.just(bytes)
                .subscribeOn(Schedulers.computation())
                .map(new Function<byte[], BleParseResult>() {
                    @Override
                    public BleParseResult apply(byte[] bytes) throws Exception {
                        return DpDataParser.parseBean(bytes);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BleParseResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.d("ChannelController", "onSubscribe() called with: d = [" + d + "]");
                    }

                    @Override
                    public void onNext(BleParseResult parseBean) {
                        Log.d("ChannelController", "onNext() called with: parseBean = [" + parseBean + "]");
                        if (parseBean != null) {
                            // The device id is looked up by the uuid decoded from the data. If no
                            // id is known, nothing is uploaded and 261 is reported.
                            String deviceId = BLELinkManager.getInstance().getDevIdByUuid(parseBean.uuid);
                            if (deviceId == null) {
                                if (listener != null) {
                                    listener.onFail(261, "ERROR_BLE_NO_DEV_ID");
                                }
                                return;
                            }
                            uploadDps(deviceId, parseBean.batchDpsList);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("ChannelController", "onError: ", e);
                        if (listener != null) {
                            listener.onFail(262, "ERROR_DATA_PARSE");
                        }
                    }

                    @Override
                    public void onComplete() {
                        Log.d("ChannelController", "onComplete() called");
                    }
                });

        return 0;
    }

    /**
     * Uploads one batch, then calls itself from onSuccess for the next. takeBatch removes entries
     * from dpsList, so the list shrinks until it is empty and the last call reports
     * onResult("true"). For example, 250 entries go up as 100, 100 and 50, and a fourth call finds
     * none left. A failure reports 263 and stops, leaving the unsent entries in the list.
     */
    private void uploadDps(String deviceId, final List<BleParseResult.BatchDps> dpsList) {
        Log.d("ChannelController", "uploadToServer() called with: deviceId = [" + deviceId + "], dpsList = [" + dpsList.size() + "]");
        final List<BleParseResult.BatchDps> toUpload = takeBatch(dpsList);
        if (toUpload.size() == 0) {
            if (listener != null) {
                listener.onResult("true");
            }
            return;
        }
        Log.i("ChannelController", "uploadToServer: upload Size = " + toUpload.size());
        // The device id is passed as both gwId and devId, and the batch is sent as a JSON array of
        // BatchDps.
        sBusinessApi.batchReportDps(deviceId, deviceId, JSON.toJSONString(toUpload), new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, Boolean apiResult, String apiVersion) {
                L.d("ChannelController", "bleDeviceDpReport  onFailure:" + bizResponse.getErrorCode() + "  " + bizResponse.getErrorMsg());
                if (listener != null) {
                    listener.onFail(263, "ERROR_DATA_UPLOAD");
                }
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, Boolean result, String apiVersion) {
                L.d("ChannelController", "upload bleDeviceDpReport  onSuccess " + result);
               uploadDps(deviceId, dpsList);
            }
        });

    }

    /**
     * Removes up to 100 entries from the front of dpsList and returns them in order. Null or empty
     * input gives a new empty list.
     */
    private List<BleParseResult.BatchDps> takeBatch(List<BleParseResult.BatchDps> dpsList) {
        if (dpsList == null || dpsList.size() == 0) {
            return new ArrayList<>();
        }
        int takeSize = dpsList.size() > 100 ? 100 : dpsList.size();
        List<BleParseResult.BatchDps> holder = new ArrayList<>(takeSize);
        for (int i = 0; i < takeSize; i++) {
            // Removing index 0 each time keeps the original order, and the removal is what lets
            // uploadDps move forward.
            holder.add(dpsList.remove(0));
        }
        return holder;
    }


    /**
     * Masks sign extension so a byte reads as 0–255; for example, (byte) 0xAA gives 170 instead of
     * -86.
     */
    private int toUnsignedByte(byte b) {
        return b & 0xff;
    }


}
