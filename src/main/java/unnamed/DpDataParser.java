/*
 * Decodes a reassembled transfer into a BleParseResult. The input starts with 4 marker bytes and a
 * 4-byte little-endian descriptor length, followed by the descriptor as key-length-value entries,
 * then fixed-size records whose layout comes from the key 1 entry. A bad header or descriptor
 * length gives null. A buffer underflow inside the descriptor or a record stops that section and
 * keeps what was decoded before it.
 */
package unnamed;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.common.utils.HexUtil;

import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DpDataParser {

    /**
     * 以0xAABBCCDD 开头，[4,5,6,7] 这四位为描述段长度，
     * 随后是描述段（key、长度、数据），最后是 batch dps 数据
     *
     * @param allBytes 全部的字节数据
     * @return 解析结果，格式不符时为 null
     */
    public static BleParseResult parseBean(final byte[] allBytes) {
        // The 8 header bytes are not enough on their own, so input of 8 bytes or fewer gives null.
        if (allBytes.length <= 8) return null;
        //解析用BleParseResult
        BleParseResult parseBean = new BleParseResult();
        // 校验 aabbccdd 头部
        boolean isStartCorrect = (toUnsignedByte(allBytes[0]) == 0xaa && toUnsignedByte(allBytes[1]) == 0xbb &&
                toUnsignedByte(allBytes[2]) == 0xcc && toUnsignedByte(allBytes[3]) == 0xdd);
        if (!isStartCorrect) {
            return null;
        }
        // This length is little-endian, unlike the big-endian fields in BleChannelController: 0x10
        // 0x00 0x00 0x00 gives 16. A top byte of 0x80 or more makes the int negative, which the
        // next check rejects.
        int instructionLen = toUnsignedByte(allBytes[4]) | toUnsignedByte(allBytes[5]) << 8 |
                toUnsignedByte(allBytes[6]) << 16 | toUnsignedByte(allBytes[7]) << 24;

        if (instructionLen <= 0) return null;
        // 从第八位开始截取
        byte[] desBytes = ByteArrayUtil.copyLength(allBytes, 8, instructionLen);
        if (desBytes.length != instructionLen) {
            return null;
        }
        ByteBuffer buffer = ByteBuffer.wrap(desBytes);
        try {
            // Each entry is a key byte, a length byte (0–255) and that many value bytes, and
            // unknown keys are read and skipped. If an entry claims more bytes than remain, the
            // underflow is caught below and the entries already read are kept.
            while (buffer.remaining() > 0) {
                int key = toUnsignedByte(buffer.get());
                int valueLen = toUnsignedByte(buffer.get());
                byte[] valueBytes = new byte[valueLen];
                buffer.get(valueBytes);
                if (key == 0) {
                    parseBean.pid = ByteCodec.fromUtf8Bytes(valueBytes);

                } else if (key == 1) {
                    // Key 1 holds DP descriptors as triples of id, type and length. For example, 7
                    // value bytes give two descriptors and the last byte is ignored.
                    List<BleParseResult.DpDesBean> dpDesBeanList = new ArrayList<>(valueBytes.length / 3);
                    int desIndex = 0;
                    // 0, 1, 2
                    while (desIndex + 2 < valueBytes.length) {
                        BleParseResult.DpDesBean dpDesBean = new BleParseResult.DpDesBean();
                        dpDesBean.dpId = valueBytes[desIndex] & 0xFF;
                        dpDesBean.type = valueBytes[desIndex + 1] & 0xFF;
                        dpDesBean.length = valueBytes[desIndex + 2] & 0xFF;
                        dpDesBeanList.add(dpDesBean);
                        desIndex += 3;
                    }
                    parseBean.dpDesList = dpDesBeanList;
                } else if (key == 2) {
                    // 时间轴所占字节为 1
                    parseBean.timeDpId = valueBytes[0] & 0xFF;
                } else if (key == 3) {
                    parseBean.uuid = ByteCodec.fromUtf8Bytes(valueBytes);
                } else if (key == 4) {
                    parseBean.otaDesc = ByteCodec.fromUtf8Bytes(valueBytes);
                }
            }
        } catch (BufferUnderflowException e) {
            e.printStackTrace();
        }

        // Records start right after the descriptor and run to the end of the input.
        ByteBuffer dpsBuffer = ByteBuffer.wrap(ByteArrayUtil.copyRange(allBytes, instructionLen + 8, allBytes.length));
        //循环用，batch dps 列表
        try {
            List<BleParseResult.DpDesBean> desList = parseBean.dpDesList;
            // Without descriptors no record can be decoded, so the result is returned with
            // batchDpsList still null.
            if (desList == null || desList.size() == 0) {
                return parseBean;
            }
            int query_len = desList.size();
            List<BleParseResult.BatchDps> batchDpsList = new ArrayList<>();
            // The list is attached before the loop, so records completed before an underflow stay
            // in the result.
            parseBean.batchDpsList = batchDpsList;
            // Each pass decodes one record by reading each descriptor's length of bytes, in
            // descriptor order. A record cut short throws and is not added.
            while (dpsBuffer.remaining() > 0) {
                //region loop 单次用变量定义
                BleParseResult.BatchDps batchDps = new BleParseResult.BatchDps();
                Map<String, Object> singleData = new HashMap<>();
                int arrIndex = 0;
                //endregion
                while (arrIndex < query_len) {
                    byte[] value = new byte[desList.get(arrIndex).length];
                    dpsBuffer.get(value);
                    int dpId = desList.get(arrIndex).dpId;
                    int type = desList.get(arrIndex).type;
                    // The time DP is matched before any type check, so its type is ignored and it
                    // never appears in the dps map.
                    if (parseBean.timeDpId == dpId) {
                        String dpTime = parseDpTime(value);
                        batchDps.setDpsTime(dpTime);
                    } else if (type == 0) {//bytes---不清楚含义
                        // Types 0 and 4 keep the raw bytes as hex text.
                        singleData.put(String.valueOf(dpId), HexUtil.bytesToHexString(value));
                    } else if (type == 1) {//布尔
                        // Only the first byte is read, and any nonzero value counts as true.
                        singleData.put(String.valueOf(dpId), value[0] != (byte) 0);
                    } else if (type == 2) {//整型---
                        singleData.put(String.valueOf(dpId), IntBytes.bytesToIntBuffer(value));
                    } else if (type == 3) {//String----UTF-8
                        singleData.put(String.valueOf(dpId), ByteCodec.fromUtf8Bytes(value));
                    } else if (type == 4) {//暂不解析
                        Log.e("DpDataParser", "parseDescribeBean: type = 4 ,means not real parse");
                        singleData.put(String.valueOf(dpId), HexUtil.bytesToHexString(value));
                    } else if (type == 7) {//char
                        // ByteBuffer reads big-endian by default, so char, short and uInt16 take
                        // the first two bytes with the first as the high byte; 0x01 0x00 gives
                        // 256. Other type values, such as 5 or 6, still consume their bytes but
                        // add no entry.
                        singleData.put(String.valueOf(dpId), ByteBuffer.wrap(value).getChar());
                    } else if (type == 8) {//uint8
                        singleData.put(String.valueOf(dpId), ByteArrayUtil.unsignedByte(value[0]));
                    } else if (type == 9) {//short
                        singleData.put(String.valueOf(dpId), ByteBuffer.wrap(value).getShort());
                    } else if (type == 10) {//uInt16
                        singleData.put(String.valueOf(dpId), ByteArrayUtil.unsignedShort(ByteBuffer.wrap(value).getShort()));
                    }
                    arrIndex++;
                }

                // DP ids become string keys in the JSON object stored as the record's dps.
                String dpJson = JSON.toJSONString(singleData);
                batchDps.setDps(dpJson);
                Log.i("DpDataParser", "parseDescribeBean: singleMap = " + JSON.toJSONString(singleData));
                batchDpsList.add(batchDps);
            }
            //add all dps data to parseBean
            parseBean.batchDpsList = batchDpsList;
        } catch (BufferUnderflowException e) {
            e.printStackTrace();
        }

        return parseBean;
    }

    /**
     * Unpacks a 32-bit little-endian value holding, from the top bits down, 6 bits of years after
     * 2018, 4 bits of month, 5 of day, 5 of hour, 6 of minute and 6 of second. For example, the
     * bytes 00 00 42 04 give 2019-01-01 00:00:00. The time is read in the default time zone and
     * returned as Unix seconds, and input that is not 4 bytes long falls back to the current time.
     */
    private static String parseDpTime(byte[] time) {
        if (time.length == 4) {
            // Right-shifting a negative byte sign-extends it, and the masks discard the extended
            // bits.
            int year = ((time[3] >> 2) & 0x3f) + 2018;
            int month = (((time[3] & 0x3) << 2) | ((time[2] >> 6) & 0x3));
            int day = (time[2] >> 1) & 0x1f;
            int hour = ((time[2] & 0x1) << 4) | ((time[1] >> 4) & 0xf);
            int min = ((time[1] & 0xf) << 2) | (time[0] >> 6 & 0x3);
            int sec = time[0] & 0x3f;
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year);
            // Calendar months are zero-based, which is why the month is reduced by 1.
            calendar.set(Calendar.MONTH, month - 1);
            calendar.set(Calendar.DAY_OF_MONTH, day);
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, min);
            calendar.set(Calendar.SECOND, sec);
            calendar.set(Calendar.MILLISECOND, 0);
            Log.i("DpDataParser", "parseDpTime: time = " + HexFormatter.toHexString(time) + ", [" + year + "-" + month + "-" + day + " " + hour + ":" + min + ":" + sec + "]");
            return String.valueOf(calendar.getTimeInMillis() / 1000);
        }
        return String.valueOf(System.currentTimeMillis() / 1000);
    }


    /**
     * Same masking as in BleChannelController, giving a value from 0 to 255.
     */
    private static int toUnsignedByte(byte b) {
        return b & 0xFF;
    }
}
