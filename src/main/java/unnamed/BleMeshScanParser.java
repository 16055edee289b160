/*
 * Parses a mesh advertisement scan record into a SearchDeviceBean by walking fixed offsets: a
 * length-prefixed mesh name, a length-prefixed MAC suffix, then a fixed block holding a MAC
 * prefix, vendor id, status, mesh address, product id and version. One running position moves past
 * each field, so every later offset depends on the two lengths read first. A short or malformed
 * record ends in null, either through an explicit length check or through the catch around the
 * whole walk.
 */
package unnamed;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.android.common.utils.L;

public class BleMeshScanParser {
    public static SearchDeviceBean parseSearchDevice(BluetoothDevice device, byte[] scanRecord, String meshMac, String deviceName, int rssi) {
        SearchDeviceBean bean;
        int position = 0;
        L.d("ble_search", deviceName + "-->   address:" + meshMac + "   " + HexUtils.toHexString(scanRecord, ":"));
        // Only the "out_of_mesh" name gets an explicit null check and a length log. For other
        // names a null record still ends in null, because reading it inside the try throws and is
        // caught.
        if (TextUtils.equals(deviceName, "out_of_mesh")) {
            if (scanRecord == null) {
                return null;
            }
            L.d("ble_search", meshMac + " length: " + scanRecord.length);
        }
        try {
            //find meshName
            //长度
            position = 3;
            // Index 3 is read as a length byte that also counts one following byte, hence the
            // minus one, and the name data starts two bytes on. A length byte of 0x09 gives an
            // 8-byte name read from index 5 to 12.
            int meshNameLength = ((int) scanRecord[position] & 0xFF) - 1;

            // A name longer than the 16-byte buffer would make the copy below throw. A length byte
            // of 0 gives -1 and is refused here as well.
            if (meshNameLength > 16 || meshNameLength < 0) {
                L.d("ble_search", "meshNameLen :" + meshNameLength + "  outof 16");
                return null;
            }
            // Fixed 16-byte buffer; the unused trailing zero bytes are removed by the trim in
            // ByteStringUtils.bytesToString.
            byte[] meshNameBytes = new byte[16];
            System.arraycopy(scanRecord, position + 2, meshNameBytes, 0, meshNameLength);
            L.e("ble_search", "meshName:" + ByteStringUtils.bytesToString(meshNameBytes) + "  deviceName:" + deviceName);

            // Skips the name's two header bytes and its data to reach the MAC length byte; with an
            // 8-byte name this is index 13.
            position = position + 1 + 1 + meshNameLength;
            int macLength = ((int) scanRecord[position] & 0xFF) - 1;

            // A MAC length byte of 0 or 1 gives no MAC bytes and ends the parse.
            if (macLength <= 0) {
                L.d("ble_search", "mac length is " + macLength);
                return null;
            }
            byte[] macSuffix = new byte[macLength];
            /*Find mac*/
            System.arraycopy(scanRecord, position + 2, macSuffix, 0, macLength);
            L.d("ble_search", "macSuffix -->" + HexUtils.toHexString(macSuffix, ":"));

            // Passes the MAC field's two header bytes and its data, plus four more bytes that are
            // not read. With name 8 and MAC 2 the prefix starts at 13+2+2+4 = 21. Later fields
            // then sit at 27 (vendor id), 29 (status), 30 (mesh address), 32 (product id) and 40
            // (version), so the record needs at least 42 bytes.
            position = position + 1 + 1 + macLength + 4;
            // The prefix and suffix are only logged; the bean takes its address from meshMac.
            byte[] macPrefix = new byte[6];
            System.arraycopy(scanRecord, position, macPrefix, 0, 6);
            L.d("ble_search", "macPrefix -->" + HexUtils.toHexString(macPrefix, ":"));

            position = position + 6;
            //尝试获取vendorid
            int vendorId = (scanRecord[position] << 8) + ((int) scanRecord[position + 1] & 0xFF);
            L.d("ble_search", "vendorId -->" + BleIdUtils.format(vendorId));
            position = position + 1 + 1;

            // Status is one unsigned byte, 0 to 255.
            int status = scanRecord[position] & 0xFF;
            position++;
            /*尝试获取mesh地址*/
            int meshAddr = ((int) scanRecord[position] & 0xFF) + (((int) scanRecord[position + 1] & 0xFF) << 8);
            position = position + 1 + 1;
            /*尝试获取productId*/
            byte[] productBytes = new byte[8];
            System.arraycopy(scanRecord, position, productBytes, 0, 8);
            L.d("ble_search", "productId -->" + BleIdUtils.format(productBytes) + "  " + HexUtils.toHexString(productBytes, ":"));
            position = position + 8;

            /*尝试获取version*/
            byte[] versionBytes = new byte[3];
            System.arraycopy(scanRecord, position, versionBytes, 0, 2);
            L.d("ble_search", "version -->" + HexUtils.toHexString(versionBytes, ":"));

            // Each version byte is used directly as a character, so bytes 0x31 0x30 become "1.0".
            char majorVersion = (char) (scanRecord[position]);
            char mirVersion = (char) (scanRecord[position + 1]);

            StringBuffer versionBuffer = new StringBuffer();
            versionBuffer.append(majorVersion);
            versionBuffer.append('.');
            versionBuffer.append(mirVersion);


            bean = new SearchDeviceBean();
            bean.setMeshName(ByteStringUtils.bytesToString(meshNameBytes));
            bean.setRssi(rssi);
            // device is optional; a null device leaves the bean's device unset.
            if (device != null) {
                bean.setDevice(device);
            }
            bean.setScanRecord(scanRecord);
            bean.setMacAdress(meshMac);
            L.d("ble_search", "searchDeviceBean:" + bean.getMacAdress());
            bean.setVendorId(vendorId);
            bean.setMeshAddress(meshAddr);
            bean.setStatus(status);
            bean.setVersion(versionBuffer.toString());
            bean.setProductId(productBytes);

        } catch (Exception e) {
            // Any exception in the walk, such as reading past the end of a short record, gives
            // null.
            e.printStackTrace();
            return null;
        }
        return bean;
    }
}
