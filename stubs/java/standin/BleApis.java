// Stand-in for the vendor cloud's firmware offer to single-BLE devices: s.m.upgrade.info answers the newest firmware
// that standin.Ota offers for the device's product, as an image in the cloud's file storage (standin.Storage).
package standin;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.common.utils.TuyaUtil;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

/**
 * s.m.upgrade.info [devId (the device's uuid), gwId, productKey]: {upgradeStatus (1 when the offered version of part
 * 0 is newer than the device's), gw: {version, desc, url, fileSize, md5 (lower-case hex)}}. The image is
 * {@link Radios#IMAGE_MAGIC}, the version, a zero byte and filler up to {@link #IMAGE_SIZE} bytes.
 */
public final class BleApis implements Cloud.Area {
    public static final int IMAGE_SIZE = 400;

    @Override
    public void install(Cloud cloud) {
        cloud.register("s.m.upgrade.info", new Cloud.Api() {
            @Override
            public Object call(Request r) throws CloudException {
                String uid = r.cloud().users().requireCurrent().uid;
                Homes homes = r.cloud().state(Homes.class);
                Homes.Device device = null;
                for (Homes.Device each : homes.devices.values()) {
                    if (r.require("devId").equals(each.uuid)) {
                        device = homes.deviceOf(each.devId, uid);
                    }
                }
                if (device == null) {
                    throw new CloudException(Homes.DEVICE_NOT_EXISTS, "No such device");
                }
                JSONObject info = new JSONObject();
                info.put("upgradeStatus", 0);
                for (Ota.Firmware firmware : r.cloud().state(Ota.class).offers(device.productId)) {
                    if (firmware.type != 0) {
                        continue;
                    }
                    byte[] image = image(firmware.version);
                    Storage storage = r.cloud().state(Storage.class);
                    String file = device.productId + "_" + firmware.version + ".bin";
                    if (!storage.exists("ble_ota", file)) {
                        JSONObject grant = storage.sign("ble_ota", file, "bin");
                        storage.put("/ble_ota/" + file, grant.getJSONObject("headers").getString("Authorization"),
                                "application/octet-stream", image);
                    }
                    JSONObject gw = new JSONObject();
                    gw.put("version", firmware.version);
                    gw.put("desc", firmware.desc);
                    gw.put("url", storage.url("ble_ota", file));
                    gw.put("fileSize", image.length);
                    gw.put("md5", md5(image));
                    info.put("gw", gw);
                    info.put("upgradeStatus", TuyaUtil.compareVersion(firmware.version, device.verSw) > 0 ? 1 : 0);
                }
                return info;
            }
        });
    }

    static byte[] image(String version) {
        byte[] head = (Radios.IMAGE_MAGIC + version + "\0").getBytes(StandardCharsets.US_ASCII);
        byte[] image = Arrays.copyOf(head, IMAGE_SIZE);
        for (int i = head.length; i < image.length; i++) {
            image[i] = (byte) i;
        }
        return image;
    }

    private static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", b & 0xFF));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
