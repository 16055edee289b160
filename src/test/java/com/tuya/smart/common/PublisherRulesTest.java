/*
 * Drives PublishParams.createPublisher() with fixed fields and records what the publisher hands to
 * SendCallback: the bytes on success, or the code and message on failure. Each framed message is
 * decrypted again with PublishCodec and the same key to check its body. The tests cover versions
 * 2.0, 2.1 and 2.2 and two keys that stop the message.
 */
package com.tuya.smart.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/** The MQTT message frames that PublishParams.createPublisher() builds for each protocol version. */
@RunWith(RobolectricTestRunner.class)
public class PublisherRulesTest {
    /**
     * 16 characters, the length of an AES-128 key; the refused key "short" has 5.
     */
    private static final String KEY = "0123456789abcdef";

    /**
     * Holds the code and message from onError. JUnit 4 builds a new instance for each test, so
     * both slots start null every time.
     */
    private final String[] error = new String[2];

    private byte[] publish(String pv, String key) {
        // A one-slot array lets the anonymous callback hand back the payload. It stays null when
        // onSuccess is never called, which is what the failing tests check.
        final byte[][] out = new byte[1][];
        new PublishParams().setPv(pv).setKey(key).setGwId("gw1").setProtocol(5).setSequence(7).setTimestamp(1000)
                .setData(Collections.singletonMap("1", true))
                .createPublisher().publish(new SendCallback() {
                    @Override
                    public void onSuccess(byte[] payload) {
                        out[0] = payload;
                    }

                    @Override
                    public void onError(String code, String message) {
                        error[0] = code;
                        error[1] = message;
                    }
                });
        return out[0];
    }

    @Test
    public void eachVersionFramesItsEncryptedMessage() {
        // 2.1: version, a 16-character signature, then the Base64 of the encrypted JSON
        String v21 = new String(publish("2.1", KEY));
        assertTrue(v21.startsWith("2.1"));
        // The body starts after the 3 characters of "2.1" and the 16 of the signature, at index
        // 19.
        JSONObject body = JSONObject.parseObject(PublishCodec.decryptBase64(v21.substring(3 + 16), KEY));
        assertEquals(5, body.getIntValue("protocol"));
        assertEquals(7, body.getIntValue("s"));
        assertEquals(true, body.getJSONObject("data").getBoolean("1"));

        // 2.0: JSON with the gateway, a signature and the encrypted data
        JSONObject v20 = JSONObject.parseObject(new String(publish("2.0", KEY)));
        assertEquals("gw1", v20.getString("gwId"));
        assertEquals(16, v20.getString("sign").length());
        // In 2.0 only the data map is encrypted; gwId and sign stay readable in the outer JSON.
        assertEquals("{\"1\":true}", PublishCodec.decryptData(v20.getString("data"), KEY));

        // 2.2: version, then the encrypted JSON as bytes
        byte[] v22 = publish("2.2", KEY);
        assertEquals("2.2", new String(v22, 0, 3));
        assertEquals(5, JSONObject.parseObject(
                PublishCodec.decryptBytes(Arrays.copyOfRange(v22, 3, v22.length), KEY)).getIntValue("protocol"));
        assertNull(error[0]);
    }

    @Test
    public void aKeyThatAesRefusesSendsNoPlainText() {
        assertNull(publish("2.0", "short"));
        // The failure arrives through onError with ERROR_ENCRYPT, and no payload reaches
        // onSuccess.
        assertEquals(ErrorCodes.ERROR_ENCRYPT, error[0]);
    }

    @Test
    public void withoutAKeyTheMessageIsNotSent() {
        assertNull(publish("2.1", ""));
        assertEquals(ErrorCodes.ERROR_SIGN, error[0]);
        assertEquals("aesBytes==null", error[1]);
    }
}
