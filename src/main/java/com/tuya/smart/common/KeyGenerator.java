/*
 * Key and id helpers for mesh pairing. They build 8-byte nonces from a MAC and a counter, check a
 * device's login answer and derive a session key with the imported AES class, and produce random
 * bytes or charset characters from one lazily created SecureRandom. They also hand out free mesh
 * ids (0x8001 to 0x80FF) and single-byte ids (1 to 255) from a list of ids already in use. The
 * counters and the random source are static and shared, so they are guarded by the class lock, and
 * the allocators sort the caller's list in place.
 */
package com.tuya.smart.common;

import com.telink.crypto.AES;

import java.security.SecureRandom;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class KeyGenerator {
    public static final int MIN_MESH_ID = 0x8001;
    public static final int MAX_MESH_ID = 0x80FF;
    public static final int PROTOCOL_VERSION = 1;
    public static final int MAX_BYTE_ID = 255;
    public static final String RANDOM_CHARSET =
            "123456789aAbBcCdDeEfFgGhHiIjJkKlLmMnNoOpPqQrRsStTuUvVwWxXyYzZ+-*/<>/?!@#$%^&;'[]{}|,.";
    /**
     * Counters are reset and advanced only on the empty-list and wrap-around paths of the
     * allocators.
     */
    private static int nextMeshId = MIN_MESH_ID;
    private static int nextSmallId = 1;
    private static SecureRandom random;
    private static final IntegerComparator idComparator = new IntegerComparator();

    /**
     * Copies only the first three MAC bytes into a zeroed 8-byte array; buildNonce later fills
     * bytes 4 to 7.
     */
    public static byte[] macPrefix(byte[] mac) {
        byte[] nonce = new byte[8];
        nonce[0] = mac[0];
        nonce[1] = mac[1];
        nonce[2] = mac[2];
        return nonce;
    }

    /**
     * Layout: the prefix from index 0, then byte 4 = PROTOCOL_VERSION and bytes 5..7 = the low 24
     * bits of id, low byte first. Example: id 0x012345 gives 0x45, 0x23, 0x01. Prefix bytes at
     * index 4 or above are overwritten, and a prefix longer than 8 bytes throws.
     */
    public static byte[] buildNonce(byte[] prefix, int id) {
        byte[] nonce = new byte[8];
        System.arraycopy(prefix, 0, nonce, 0, prefix.length);
        nonce[4] = KeyGenerator.PROTOCOL_VERSION;
        nonce[5] = (byte) (id & 255);
        nonce[6] = (byte) (id >> 8 & 255);
        nonce[7] = (byte) (id >> 16 & 255);
        return nonce;
    }

    // Checks the device's answer against the expected value and returns the derived session key, or null on mismatch
    public static byte[] encryptAuth(byte[] key, byte[] random, byte[] nonce, byte[] encrypted, byte[] mac) {
        try {
            // encrypted is copied into a zero-filled 16-byte block, so it may not exceed 16 bytes;
            // a longer array throws and the catch returns null.
            byte[] e = new byte[16];
            System.arraycopy(encrypted, 0, e, 0, encrypted.length);
            byte[] k = new byte[16];

            // The working key is key XOR random, byte by byte; both arrays need at least 16 bytes.
            for (int i = 0; i < k.length; ++i) {
                k[i] = (byte) (key[i] ^ random[i]);
            }
            byte[] buffer;
            byte[] encryptedCheck = AES.encrypt(e, k);

            // The expected answer keeps encrypted in bytes 0..7 and puts bytes 8..15 of
            // encryptedCheck into 8..15 in reverse order. mac must be exactly 16 bytes to match,
            // because bytesEqual also compares lengths.
            buffer = new byte[16];
            System.arraycopy(encrypted, 0, buffer, 0, encrypted.length);
            System.arraycopy(encryptedCheck, 8, buffer, 8, 8);
            HexUtils.reverseRange(buffer, 8, 15);
            if (!HexUtils.bytesEqual(buffer, mac)) {
                return null;
            }
            // The block is reused: the nonce overwrites the front and encrypted goes to offset 8.
            // This copy throws unless encrypted is at most 8 bytes, and the catch then returns
            // null.
            System.arraycopy(nonce, 0, e, 0, nonce.length);
            System.arraycopy(encrypted, 0, e, 8, encrypted.length);
            buffer = AES.encrypt(k, e);

            // The whole 16-byte result is reversed in place before it is returned as the session
            // key.
            HexUtils.reverseRange(buffer, 0, buffer.length-1);

            return buffer;

        } catch (Exception e2) {
            // Any exception gives null, the same result as a mismatch, so callers cannot tell the
            // two apart.
            e2.printStackTrace();
            return null;
        }
    }

    /**
     * Parses colon-separated hex pairs and reverses them: "AA:BB:CC:DD:EE:FF" gives FF EE DD CC BB
     * AA. A part that is not hex throws NumberFormatException, which is not caught here.
     */
    private static byte[] macToBytes(String macString) {
        Logger.debug("getMacBytes", macString);
        String[] array = macString.split(":");
        byte[] mac = new byte[array.length];

        for (int i = 0; i < mac.length; ++i) {
            mac[i] = (byte) (Integer.parseInt(array[i], 16) & 255);
        }

        HexUtils.reverseRange(mac, 0, mac.length - 1);
        Logger.debug("getMacBytes", HexUtils.toHexString(mac, ":"));
        return mac;
    }

    /**
     * The six reversed bytes are copied into the nonce, then bytes 4 and 5 are overwritten, so
     * only the first four survive (FF EE DD CC for the MAC above).
     */
    public static byte[] macNonce(String macString, int id) {
        return buildNonce(macToBytes(macString), id);
    }

    /**
     * After the reversal, the prefix comes from the end of the string: "AA:BB:CC:DD:EE:FF" gives
     * FF EE DD and five zero bytes.
     */
    public static byte[] macPrefixOf(String macString) {
        return macPrefix(macToBytes(macString));
    }

    /**
     * The SecureRandom is created inside the class lock, so only one instance is ever made; later
     * calls reuse it.
     */
    public static byte[] randomBytes(int count) {
        byte[] bytes = new byte[count];
        synchronized (KeyGenerator.class) {
            if (random == null) {
                random = new SecureRandom();
            }
        }
        random.nextBytes(bytes);
        return bytes;
    }

    public static byte[] randomChars(int count) {
        byte[] bytes = new byte[count];
        synchronized (KeyGenerator.class) {
            if (random == null) {
                random = new SecureRandom();
            }
        }
        // Each byte is a character picked uniformly from RANDOM_CHARSET; casting the char to byte
        // keeps its low 8 bits.
        for (int i = 0; i < count; i++) {
            char ch = RANDOM_CHARSET.charAt(random.nextInt(RANDOM_CHARSET.length()));
            bytes[i] = (byte) ch;
        }
        return bytes;
    }

    /**
     * An empty or null list resets the counter and always yields 0x8001, since 0x8002 never
     * exceeds MAX_MESH_ID.
     */
    public static synchronized int allocateMeshId(List<Integer> used) {
        if (used == null || used.isEmpty()) {
            nextMeshId = MIN_MESH_ID;
            return nextMeshId+1 > MAX_MESH_ID ? -1 : nextMeshId++;
        }

        int size = used.size();
        // More than 254 ids in use (0xFE) returns -1 at once.
        if (size > 0x00FE) {
            return -1;
        }
        // The caller's list is sorted ascending in place, so the caller sees it reordered.
        Collections.sort(used, idComparator);

        Integer try1 = used.get(size - 1);
        // Fast path: one above the highest id when still in range; for example [0x8001, 0x8005]
        // gives 0x8006, and gaps below are not looked at.
        if (try1 + 1 <= MAX_MESH_ID) {
            return try1 + 1;
        }

        // Look for the first gap; when none is left, start again from the lowest id
        Integer last = null;
        int i = 0;
        while (i < size) {
            if (last == null) {
                last = used.get(i);
                i = 1;
                continue;
            }

            Integer curr = used.get(i);
            // Example: [0x8001, 0x8003, 0x80FF] gives 0x8002. A list holding only 0x80FF never
            // enters this part and returns -1.
            if (last + 1 != curr && last != MAX_MESH_ID) {
                return last + 1;
            }

            if (++i >= size) {
                // With no gap and the top id taken, the counter is reset and 0x8001 is returned.
                if (curr >= MAX_MESH_ID) {
                    nextMeshId = MIN_MESH_ID;
                    return nextMeshId++;
                }
                return curr + 1;
            }

            last = curr;
        }

        return -1;
    }


    /**
     * Same algorithm over 1..255: an empty list gives 1, [1, 5] gives 6, and [1, 2, 255] gives the
     * gap 3.
     */
    public static synchronized int allocateSmallId(List<Integer> used) {
        if (used == null || used.isEmpty()) {
            nextSmallId = 1;
            return nextSmallId+1 > MAX_BYTE_ID ? -1 : nextSmallId++;
        }

        int size = used.size();
        if (size > 0xFE) {
            return -1;
        }
        Collections.sort(used, idComparator);
        Integer try1 = used.get(size - 1);
        if (try1 + 1 <= MAX_BYTE_ID) {
            return try1 + 1;
        }

        // Look for the first gap; when none is left, start again from the lowest id
        Integer last = null;
        int i = 0;
        while (i < size) {
            if (last == null) {
                last = used.get(i);
                i = 1;
                continue;
            }

            Integer curr = used.get(i);
            if (last + 1 != curr && last != MAX_BYTE_ID) {
                return last + 1;
            }

            if (++i >= size) {
                if (curr >= MAX_BYTE_ID) {
                    nextSmallId = 1;
                    return nextSmallId++;
                }
                return curr + 1;
            }

            last = curr;
        }

        return -1;
    }

    /**
     * Raw Comparator that casts both elements to Integer: a non-Integer element throws
     * ClassCastException and a null element throws NullPointerException on unboxing. Using > and <
     * instead of subtraction avoids overflow.
     */
    static class IntegerComparator implements Comparator {
        private IntegerComparator() {
        }

        @Override
        public int compare(Object lhs, Object rhs) {
            return compareIds((Integer) lhs, (Integer) rhs);
        }

        public int compareIds(Integer lhs, Integer rhs) {
            if (lhs > rhs) {
                return 1;
            } else if (lhs < rhs) {
                return -1;
            } else {
                return 0;
            }
        }
    }
}
