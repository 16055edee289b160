// Stand-in for the MCU of a single-BLE device behind its data channel: it keeps a log of its data points (a record
// at the link and at each change) and sends that log over the channel in packets that the phone checks.
package standin;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;

/**
 * The phone writes 00 'T' 'Y' to start: the MCU answers the status 01 00 01 00 00, then each packet as a header
 * frame (04 55 AA 5A A5, packet index, zeros: 20 bytes), data frames (04 and up to 19 bytes) and a checksum frame
 * (05, index, length, CRC-32). The phone answers 06 and a result: 0 brings the next packet, another the same packet
 * again; after the last one the MCU sends 07, the log's length and CRC-32, and the phone answers 08. 09 'T' 'Y'
 * stops the transfer (answer 0A). The log: AA BB CC DD, the description's length (4 bytes, little endian), the
 * description (entries key, length, value: 0 product id, 1 the logged dps as id, type, length, 2 the time dp id,
 * 3 uuid) and one record per entry of the log (the time in 4 packed bytes, then each dp: bool 1 byte, value 4 bytes).
 */
public final class BleMcu {
    public static final int PACKET_SIZE = 64;
    static final int TIME_DP = 0xFE;

    private final String devId;
    private final List<Map<String, Object>> log = new ArrayList<>();
    private final List<Long> times = new ArrayList<>();
    private List<byte[]> packets;
    private byte[] document;
    private int packet;

    BleMcu(String devId) {
        this.devId = devId;
    }

    /** A record of the device's data points now. */
    void record(Map<String, Object> dps) {
        log.add(new LinkedHashMap<>(dps));
        times.add(System.currentTimeMillis());
    }

    /** Answers what the phone wrote. */
    List<byte[]> received(byte[] value) throws CloudException {
        List<byte[]> out = new ArrayList<>();
        int op = value.length == 0 ? -1 : value[0] & 0xFF;
        if (op == 0x00) {
            document = document();
            packets = new ArrayList<>();
            for (int at = 0; at < document.length; at += PACKET_SIZE) {
                packets.add(java.util.Arrays.copyOfRange(document, at, Math.min(document.length, at + PACKET_SIZE)));
            }
            packet = 0;
            out.add(new byte[]{0x01, 0x00, 0x01, 0x00, 0x00});
            send(out);
        } else if (op == 0x06 && packets != null) {
            if (value[1] == 0) {
                packet++;
            }
            if (packet < packets.size()) {
                send(out);
            } else {
                out.add(ByteBuffer.allocate(9).put((byte) 0x07).putInt(document.length).putInt(crc(document)).array());
            }
        } else if (op == 0x08) {
            packets = null;
        } else if (op == 0x09) {
            packets = null;
            out.add(new byte[]{0x0a, 0x00});
        }
        return out;
    }

    private void send(List<byte[]> out) {
        byte[] data = packets.get(packet);
        byte[] header = new byte[20];
        header[0] = 0x04;
        header[1] = 0x55;
        header[2] = (byte) 0xAA;
        header[3] = 0x5A;
        header[4] = (byte) 0xA5;
        header[5] = (byte) (packet >> 8);
        header[6] = (byte) packet;
        out.add(header);
        for (int at = 0; at < data.length; at += 19) {
            byte[] frame = new byte[Math.min(19, data.length - at) + 1];
            frame[0] = 0x04;
            System.arraycopy(data, at, frame, 1, frame.length - 1);
            out.add(frame);
        }
        out.add(ByteBuffer.allocate(9).put((byte) 0x05).putShort((short) packet).putShort((short) data.length)
                .putInt(crc(data)).array());
    }

    /** The log as the description and the records of the dps that are bools or values. */
    private byte[] document() throws CloudException {
        Homes homes = Cloud.get().state(Homes.class);
        Homes.Device device = homes.device(devId);
        List<int[]> described = new ArrayList<>();
        for (Object entry : JSONObject.parseArray(homes.product(device.productId).schema)) {
            JSONObject dp = (JSONObject) entry;
            String type = dp.getJSONObject("property").getString("type");
            if ("bool".equals(type) || "value".equals(type)) {
                described.add(new int[]{dp.getIntValue("id"), "bool".equals(type) ? 1 : 2, "bool".equals(type) ? 1 : 4});
            }
        }
        ByteArrayOutputStream dps = new ByteArrayOutputStream();
        dps.write(TIME_DP);
        dps.write(2);
        dps.write(4);
        for (int[] dp : described) {
            for (int part : dp) {
                dps.write(part);
            }
        }
        ByteArrayOutputStream description = new ByteArrayOutputStream();
        entry(description, 0, device.productId.getBytes(StandardCharsets.UTF_8));
        entry(description, 1, dps.toByteArray());
        entry(description, 2, new byte[]{(byte) TIME_DP});
        entry(description, 3, device.uuid.getBytes(StandardCharsets.UTF_8));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0xAA, (byte) 0xBB, (byte) 0xCC, (byte) 0xDD}, 0, 4);
        int length = description.size();
        out.write(new byte[]{(byte) length, (byte) (length >> 8), (byte) (length >> 16), (byte) (length >> 24)}, 0, 4);
        out.write(description.toByteArray(), 0, length);
        for (int i = 0; i < log.size(); i++) {
            out.write(time(times.get(i)), 0, 4);
            for (int[] dp : described) {
                Object value = log.get(i).get(String.valueOf(dp[0]));
                if (dp[1] == 1) {
                    out.write(Boolean.TRUE.equals(value) ? 1 : 0);
                } else {
                    out.write(ByteBuffer.allocate(4).putInt(value instanceof Number ? ((Number) value).intValue() : 0).array(), 0, 4);
                }
            }
        }
        return out.toByteArray();
    }

    private static void entry(ByteArrayOutputStream out, int key, byte[] value) {
        out.write(key);
        out.write(value.length);
        out.write(value, 0, value.length);
    }

    /** Seconds, minutes, hours, day, month and years since 2018 packed into 6, 6, 5, 5, 4 and 6 bits. */
    private static byte[] time(long millis) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(millis);
        int packed = c.get(Calendar.SECOND) | c.get(Calendar.MINUTE) << 6 | c.get(Calendar.HOUR_OF_DAY) << 12
                | c.get(Calendar.DAY_OF_MONTH) << 17 | (c.get(Calendar.MONTH) + 1) << 22 | (c.get(Calendar.YEAR) - 2018) << 26;
        return new byte[]{(byte) packed, (byte) (packed >> 8), (byte) (packed >> 16), (byte) (packed >> 24)};
    }

    private static int crc(byte[] data) {
        CRC32 crc = new CRC32();
        crc.update(data, 0, data.length);
        return (int) crc.getValue();
    }
}
