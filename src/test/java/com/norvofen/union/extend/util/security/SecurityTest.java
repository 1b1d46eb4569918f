/*
 * Round-trips the AES, DES and RSA helpers and checks MD5 and SHA output against the known digests
 * of abc.
 */
package com.norvofen.union.extend.util.security;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SecurityTest {

    @Test
    public void aesRoundTripNeedsTheSameKey() throws Exception {
        byte[] secret = AES.encrypt("player=42", "seed-key");
        assertEquals("player=42", new String(AES.decrypt(secret, "seed-key"), "UTF-8"));
        // Encrypting twice with the same key gives identical bytes, so the AES helper is
        // deterministic.
        assertArrayEquals(secret, AES.encrypt("player=42", "seed-key"));
        // A wrong key gives null rather than throwing or returning other bytes.
        assertNull(AES.decrypt(secret, "other-key"));
    }

    @Test
    public void desRoundTripAndShortKey() {
        String secret = DES.encrypt("charge 600", "12345678");
        assertEquals("charge 600", DES.decrypt(secret, "12345678"));
        // DES needs an eight-byte key: a shorter one fails and returns null
        assertNull(DES.encrypt("charge 600", "1234"));
    }

    @Test
    public void rsaEncryptsLongDataInBlocksAndSigns() {
        Map<String, Object> pair = RSA.genKeyPair();
        String pub = RSA.getPublicKey(pair);
        String pri = RSA.getPrivateKey(pair);
        StringBuilder text = new StringBuilder();
        // Forty blocks come to 270 bytes (ten of six characters plus thirty of seven). That
        // exceeds what one RSA block of a 1024- or 2048-bit key holds, so both directions must
        // split the data and rejoin it.
        for (int i = 0; i < 40; i++) {
            text.append("block").append(i);
        }
        byte[] data = text.toString().getBytes(StandardCharsets.UTF_8);
        assertArrayEquals(data, RSA.decryptByPrivateKey(RSA.encryptByPublicKey(data, pub), pri));
        assertArrayEquals(data, RSA.decryptByPublicKey(RSA.encryptByPrivateKey(data, pri), pub));

        String sign = RSA.sign(data, pri);
        assertTrue(RSA.verify(data, pub, sign));
        // The signature does not verify against different data.
        assertFalse(RSA.verify("tampered".getBytes(StandardCharsets.UTF_8), pub, sign));
    }

    @Test
    public void digestsAreLowerHexWithLeadingZeros() {
        // The expected values are the standard digests of abc in lowercase hex, compared in full.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5.encrypt("abc"));
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", SHA.encrypt("abc"));
    }
}
