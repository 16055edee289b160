/*
 * Builds raw advertisement bytes with record() and feeds the same bytes three ways: to
 * SearchDeviceParser through sdk(), to BleMeshScanParser.parseSearchDevice, and, wrapped in a
 * Bundle, to BlueMeshServiceImpl.scanFiler. One well-formed record is checked field by field
 * against both parsers. The length arguments of record() are then set out of range, or the record
 * is cut short, to check that null comes back. The mesh name written into the record decides
 * whether scanFiler offers the device.
 */
package com.tuya.smart.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.bluetooth.BluetoothAdapter;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuya.smart.bleconfig.bean.ScanDeviceBean;
import com.tuya.smart.bluemesh.BlueMeshServiceImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import unnamed.BleMeshScanParser;

/** How a mesh device's advertisement is read: by the SDK's SearchDeviceParser, the app's BleMeshScanParser and scanFiler. */
@RunWith(RobolectricTestRunner.class)
public class MeshScanRulesTest {
    /**
     * MAC is both the address of the remote device handed to the SDK parser and the address both
     * parsers must report.
     */
    private static final String MAC = "AA:BB:CC:DD:EE:01";

    /** Flags; the name entry; a 2-byte entry; the maker's entry: 4 header bytes, 6 address bytes, then the fields. */
    private static byte[] record(String name, int nameLength, int entryLength) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(2);
        out.write(1);
        out.write(6);
        // nameLength is written as the name entry's length byte, which also counts the type byte
        // 9. "out_of_mesh" has 11 characters, so 12 matches it exactly.
        out.write(nameLength);
        out.write(9);
        byte[] bytes = name.getBytes(StandardCharsets.US_ASCII);
        out.write(bytes, 0, bytes.length);
        // entryLength 3 covers the type byte 2 and the two bytes after it; a value of 1 no longer
        // matches the two bytes that follow.
        out.write(entryLength);
        out.write(2);
        out.write(0x01);
        out.write(0xEE);
        byte[] tail = {24, (byte) 0xFF, 0x11, 0x02, 1, 2, 3, 4, 5, 6, (byte) 0x81, 0x08, 7, 0x34, 0x12,
                'k', 'e', 'y', '1', '2', '3', '4', '5', '1', '3'};
        out.write(tail, 0, tail.length);
        return out.toByteArray();
    }

    private static SearchDeviceBean sdk(byte[] record) {
        // A BluetoothDevice for MAC from the default adapter, with RSSI -50 as the third argument.
        return SearchDeviceParser.fromScanRecord(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(MAC), record, -50);
    }

    @Test
    public void bothParsersReadTheFieldsOfAnAdvertisement() {
        byte[] record = record("out_of_mesh", 12, 3);
        // The app's parser takes the address, a device name and the RSSI as separate arguments
        // instead of a BluetoothDevice; its first argument is null in every call here.
        SearchDeviceBean[] beans = {sdk(record), BleMeshScanParser.parseSearchDevice(null, record, MAC, "Lamp", -50)};
        for (SearchDeviceBean bean : beans) {
            assertEquals("out_of_mesh", bean.getMeshName());
            assertEquals(MAC, bean.getMacAdress());
            // the vendor id is read high byte first and signed: 0x81 0x08
            assertEquals((byte) 0x81 * 256 + 8, bean.getVendorId());
            assertEquals(7, bean.getStatus());
            // the mesh address is read low byte first: 0x34 0x12
            assertEquals(0x1234, bean.getMeshAddress());
            assertArrayEquals("key12345".getBytes(StandardCharsets.US_ASCII), bean.getProductId());
            assertEquals("1.3", bean.getVersion());
            assertEquals(-50, bean.getRssi());
        }
    }

    @Test
    public void lengthsOutOfRangeAndShortRecordsGiveNoDevice() {
        // Three length cases are refused: name length 0, a 21-character name with length 22, and
        // an entry length of 1. The cut record below loses its last 4 bytes.
        assertNull(sdk(record("out_of_mesh", 0, 3)));
        assertNull(sdk(record("a-name-longer-than-16", 22, 3)));
        assertNull(sdk(record("out_of_mesh", 12, 1)));
        byte[] whole = record("out_of_mesh", 12, 3);
        byte[] cut = new byte[whole.length - 4];
        System.arraycopy(whole, 0, cut, 0, cut.length);
        assertNull(sdk(cut));
        assertNull(BleMeshScanParser.parseSearchDevice(null, cut, MAC, "Lamp", -50));
        // A null record gives null from BleMeshScanParser, even though the name passed is a valid
        // mesh name.
        assertNull(BleMeshScanParser.parseSearchDevice(null, null, MAC, "out_of_mesh", -50));
    }

    @Test
    public void theMeshServiceOffersOnlyDevicesOutOfAnyMesh() {
        // scanFiler reads the address, the device name and the record bytes from these three
        // Bundle keys.
        Bundle bundle = new Bundle();
        bundle.putString("key_scan_address", MAC);
        bundle.putString("key_scan_dev_name", "Lamp");
        bundle.putByteArray("key_scan_data", record("out_of_mesh", 12, 3));
        ScanDeviceBean found = JSON.parseObject(new BlueMeshServiceImpl().scanFiler(bundle), ScanDeviceBean.class);
        // The offered ScanDeviceBean takes its name from key_scan_dev_name, not from the mesh
        // name. Its data carries the parsed SearchDeviceBean as JSON.
        assertEquals("MeshProvider", found.getProviderName());
        assertEquals("Lamp", found.getName());
        assertNotNull(JSON.parseObject(found.getData(), SearchDeviceBean.class).getProductId());
        // "home_mesh01" also has 11 characters, so with the same lengths only the mesh name
        // differs, and scanFiler returns null for it.
        bundle.putByteArray("key_scan_data", record("home_mesh01", 12, 3));
        assertNull(new BlueMeshServiceImpl().scanFiler(bundle));
    }
}
