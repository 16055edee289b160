/*
 * Tests feed hand-built byte arrays to the app's BLE parsing and encoding helpers and check the
 * decoded results. The cases cover advertisement entry lookup, data-point report decoding, and
 * CRC32, hex and version formatting. Two private helpers build the inputs: one turns int literals
 * into bytes and one joins arrays. The tests share no state.
 */
package com.tuya.smart.tuyaconfig;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;

import unnamed.BleParseResult;
import unnamed.ByteArrayUtil;
import unnamed.ByteCodec;
import unnamed.DpDataParser;
import unnamed.HexFormatter;
import unnamed.TlvParser;

/** The app's own byte-level code of the BLE pairing and runtime, on hand-made inputs. */
@RunWith(RobolectricTestRunner.class)
public class BleBytesRulesTest {

    @Test
    public void anAdvertisementEntryIsFoundByItsTypeAndABrokenRecordGivesNone() {
        // Each entry is a length byte, then a type byte, then the value; the length counts the
        // type byte, so 0x05 covers 0xFF plus four value bytes.
        byte[] record = bytes(0x02, 0x01, 0x06, 0x05, 0xFF, 0x01, 0x02, 0x03, 0x04, 0x03, 0x16, 0xAA, 0xBB);
        assertArrayEquals(bytes(0x01, 0x02, 0x03, 0x04), TlvParser.findTlvValue(0xFF, record));
        assertArrayEquals(bytes(0xAA, 0xBB), TlvParser.findTlvValue(0x16, record));
        assertNull(TlvParser.findTlvValue(0x09, record));
        // The second entry claims five bytes but has only one, and the lookup returns null rather
        // than throwing.
        assertNull(TlvParser.findTlvValue(0x16, bytes(0x02, 0x01, 0x06, 0x05, 0xFF, 0x01)));
    }

    @Test
    public void aDpReportIsReadByItsDescriptionIntoOneBatchPerRecord() {
        // The description is typed fields: 0x00 gives the pid "p1", 0x03 gives the uuid "u9", and
        // 0x01 gives six bytes of two data-point descriptions, (1,1,1) and (2,2,4); the last byte
        // of each is that point's byte width.
        byte[] description = concat(bytes(0x00, 0x02), "p1".getBytes(StandardCharsets.UTF_8),
                bytes(0x01, 0x06, 0x01, 0x01, 0x01, 0x02, 0x02, 0x04),
                bytes(0x03, 0x02), "u9".getBytes(StandardCharsets.UTF_8));
        // After four header bytes, the description length sits in four little-endian bytes. Each
        // record then takes 1+4 bytes: 0x01 reads as true, and 00 00 01 2C reads as 300; FF FF FF
        // F9 reads as -7.
        byte[] report = concat(bytes(0xAA, 0xBB, 0xCC, 0xDD, description.length, 0, 0, 0), description,
                bytes(0x01, 0x00, 0x00, 0x01, 0x2C), bytes(0x00, 0xFF, 0xFF, 0xFF, 0xF9));
        BleParseResult result = DpDataParser.parseBean(report);
        assertEquals("p1", result.pid);
        assertEquals("u9", result.uuid);
        assertEquals(2, result.dpDesList.size());
        assertEquals(4, result.dpDesList.get(1).length);
        assertEquals(2, result.batchDpsList.size());
        assertTrue(result.batchDpsList.get(0).toString().contains("{\"1\":true,\"2\":300}"));
        assertTrue(result.batchDpsList.get(1).toString().contains("{\"1\":false,\"2\":-7}"));

        // Changing the fourth header byte alone makes the parse return null.
        report[3] = 0x00;
        assertNull(DpDataParser.parseBean(report));
        // The header promises one description byte but none follows.
        assertNull(DpDataParser.parseBean(bytes(0xAA, 0xBB, 0xCC, 0xDD, 0x01, 0, 0, 0)));
    }

    @Test
    public void aCutLastDpRecordKeepsTheWholeRecordsBeforeIt() {
        byte[] description = concat(bytes(0x00, 0x02), "p1".getBytes(StandardCharsets.UTF_8),
                bytes(0x01, 0x06, 0x01, 0x01, 0x01, 0x02, 0x02, 0x04));
        // The trailing 01 00 is a third record with only two of its five bytes.
        byte[] report = concat(bytes(0xAA, 0xBB, 0xCC, 0xDD, description.length, 0, 0, 0), description,
                bytes(0x01, 0x00, 0x00, 0x01, 0x2C), bytes(0x00, 0xFF, 0xFF, 0xFF, 0xF9), bytes(0x01, 0x00));
        BleParseResult result = DpDataParser.parseBean(report);
        assertEquals(2, result.batchDpsList.size());
        assertTrue(result.batchDpsList.get(1).toString().contains("{\"1\":false,\"2\":-7}"));
    }

    @Test
    public void checksumsHexAndVersionsFollowTheirFormats() {
        byte[] data = "123456789".getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(data);
        // The helper returns the CRC as an int, so the long from CRC32 is cast before comparing.
        assertEquals((int) crc.getValue(), ByteArrayUtil.crc32(data));
        // Hex input is read in either case, but output is always lower case.
        assertArrayEquals(bytes(0x0A, 0xFF, 0x10), ByteCodec.hexToBytes("0aFF10"));
        assertEquals("0aff10", new String(ByteCodec.bytesToHex(bytes(0x0A, 0xFF, 0x10)), StandardCharsets.US_ASCII));
        // Each byte prints as hex without a leading zero, joined by a dot.
        assertEquals("1.2", HexFormatter.formatVersion(bytes(0x01, 0x02)));
        assertEquals("12.34", HexFormatter.formatVersion(bytes(0x12, 0x34)));
        // Asking for 5 bytes from index 1 gives only the 2 that remain.
        assertArrayEquals(bytes(0x02, 0x03), ByteArrayUtil.copyLength(bytes(0x01, 0x02, 0x03), 1, 5));
    }

    /**
     * The cast keeps the low 8 bits, so 0xFF becomes -1.
     */
    private static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            out[i] = (byte) values[i];
        }
        return out;
    }

    private static byte[] concat(byte[]... parts) {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }
}
