/*
 * Turns one Bluetooth scan result into a SearchDeviceBean by walking the raw advertisement bytes.
 * Some offsets are fixed and others come from earlier length bytes: the mesh name, a
 * length-prefixed block, six bytes at the MAC position, then vendor id, status, mesh address, an
 * 8-byte product id and a two-character firmware version. A short or malformed record ends in a
 * caught exception and a null result, so callers must treat null as no usable device.
 */
package com.tuya.smart.common;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;

public class SearchDeviceParser {
    private static final String searchTag = "ble_search";
    private static final int macLength = 6;
    private static final int productIdLength = 8;
    private static final int minRecordLength = 3;
    private static final int maxMeshNameLength = 16;

    public static SearchDeviceBean fromScanRecord(BluetoothDevice device, byte[] scanRecord, int rssi) {
        String macAddress = device.getAddress();
        String deviceName = device.getName();
        return buildSearchDevice(device, scanRecord, macAddress, deviceName, rssi);
    }

    private static SearchDeviceBean buildSearchDevice(BluetoothDevice device, byte[] scanRecord, String macAddress, String deviceName, int rssi) {
        // Only the out-of-mesh name together with a missing record returns here; a null record
        // with any other name goes on into the try block and ends in the catch.
        if (TextUtils.equals(deviceName, MeshConstants.OUT_OF_MESH_NAME) && scanRecord == null) {
            return null;
        }

        try {
            // The length byte at index 3 also counts one type byte, so 1 is subtracted. Names over
            // 16 bytes are rejected, and so is a length byte of 0, which gives -1. Example:
            // record[3] = 0x0A gives a 9-byte name copied from index 5.
            int countMeshIdLength = (scanRecord[3] & 0xFF) - 1;
            if (countMeshIdLength > maxMeshNameLength || countMeshIdLength < 0) {
                return null;
            }
            // The buffer is always 16 bytes; unused tail bytes stay zero and are trimmed off later
            // by bytesToString.
            byte[] bytesMeshId = new byte[maxMeshNameLength];
            System.arraycopy(scanRecord, 5, bytesMeshId, 0, countMeshIdLength);

            // The next length byte sits right after the name, at 3 + nameLength + 2; with a 9-byte
            // name that is index 14.
            int indexProductLength = countMeshIdLength + 3;
            indexProductLength += 2;

            // This length also counts its type byte, so a stored 0 or 1 means an empty field and
            // the record is rejected.
            int countProductId = (scanRecord[indexProductLength] & 0xFF) - 1;

            if (countProductId <= 0) {
                return null;
            }

            byte[] bytesProductId = new byte[countProductId];
            // The data starts two bytes past the length byte, skipping the length and the type
            // byte.
            System.arraycopy(scanRecord, indexProductLength + 1 + 1, bytesProductId, 0, bytesProductId.length);

            // Example: with the length byte at 14 and countProductId 3, the data fills 16..18 and
            // indexMac = 14 + 3 + 1 + 1 + 4 = 23, four bytes past the end of that field.
            int indexMac =  indexProductLength + countProductId + 1;
            indexMac += 1;
            indexMac += 4;

            byte[] bytesMac = new byte[macLength];
            System.arraycopy(scanRecord, indexMac, bytesMac, 0, macLength);

            int indexVendorHigh = indexMac + macLength;
            // The vendor id is read high byte first. Each ++ moves the cursor, so these reads use
            // consecutive bytes after the six MAC-position bytes.
            int vendorId = (scanRecord[indexVendorHigh++] << 8) + (scanRecord[indexVendorHigh++] & 0xFF);
            int status = scanRecord[indexVendorHigh++] & 0xFF;
            // The two bytes are added low byte first, each read unsigned, so meshAddress is in
            // 0..65535.
            int meshAddress = ((scanRecord[indexVendorHigh++] & 0xFF) + ((scanRecord[indexVendorHigh++] & 0xFF) << 8));

            byte[] bytesPrductId = new byte[productIdLength];
            System.arraycopy(scanRecord, indexVendorHigh, bytesPrductId, 0, bytesPrductId.length);
            // Moves the cursor past the 8-byte product id to the two version bytes.
            indexVendorHigh = indexVendorHigh + productIdLength;

            byte[] bytesappVersion = new byte[3];
            System.arraycopy(scanRecord, indexVendorHigh, bytesappVersion, 0, 2);  //固件版本

            // The raw bytes are cast to chars, not printed as numbers: bytes 0x31 and 0x33 give
            // the version "1.3".
            char[] romVversion = {(char) scanRecord[indexVendorHigh], '.', (char) scanRecord[indexVendorHigh + 1]};  //固件版本
            StringBuffer stringBuffer = new StringBuffer();
            stringBuffer.append(romVversion);

            //填装结构体
            SearchDeviceBean searchDeviceBean = new SearchDeviceBean();
            searchDeviceBean.setMeshName(StringByteUtils.bytesToString(bytesMeshId));
            searchDeviceBean.setRssi(rssi);
            if (device != null) {
                searchDeviceBean.setDevice(device);
            }

            searchDeviceBean.setScanRecord(scanRecord);
            searchDeviceBean.setMacAdress(macAddress);

            searchDeviceBean.setVendorId(vendorId);
            searchDeviceBean.setMeshAddress(meshAddress);
            searchDeviceBean.setStatus(status);
            searchDeviceBean.setVersion(stringBuffer.toString());
            searchDeviceBean.setProductId(bytesPrductId);

            return searchDeviceBean;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
