/*
 * Builds the fixed commands the app writes to the device, with the opcode as the first byte: 0x00
 * start, 0x09 end, 0x06 per-packet result and 0x08 final result.
 */
package unnamed;

public class BleFrameBuilder {

    public static byte[] getStartCommand() {
        return new byte[]{0x00, 0x54, 0x59};
    }


    public static byte[] getEndCommand() {
        return new byte[]{0x09, 0x54, 0x59};
    }

    /**
     * The status is cast to one byte, so only its low 8 bits are sent.
     */
    public static byte[] getCheckResultFrame(int status /*uint8*/) {
        return new byte[]{0x06, (byte) status};
    }


    public static byte[] getFinalCheckFrame(int status/*uint8*/) {
        return new byte[]{0x08, (byte) status};
    }

}
