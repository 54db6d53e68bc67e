/*
 * Checks the channel-keyed cipher and the cache-key encoder. setKey fixes a key that encrypt and
 * decrypt use when given null, and decrypt must throw GeneralSecurityException for a different
 * channel name or for a message with one flipped bit. encode must turn text into a 32-character
 * key that is stable for equal input and changes with one changed character.
 */
package app.lib.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;

import java.security.GeneralSecurityException;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The wire cipher keyed by the channel. */
@RunWith(RobolectricTestRunner.class)
public class CipherUtilTest {

    @Test
    public void roundTripWithTheChannelKeyAndFailureWithAnother() throws Exception {
        CipherUtil.setKey("XIAOMI");
        byte[] body = "data={\"adcode\":\"110101\"}".getBytes();
        byte[] sealed = CipherUtil.encrypt(body, null);
        // The bytes after the first 12 of the output must differ from the body, so the payload is
        // not carried through in clear.
        assertFalse(Arrays.equals(body, Arrays.copyOfRange(sealed, 12, 12 + body.length)));
        assertArrayEquals(body, CipherUtil.decrypt(sealed, null));
        // Naming the same channel explicitly opens the message just as null does.
        assertArrayEquals(body, CipherUtil.decrypt(sealed, "XIAOMI"));
        try {
            CipherUtil.decrypt(sealed, "HUAWEI");
            fail("another channel's key must not open the message");
        } catch (GeneralSecurityException expected) {
        }
        // Flips the lowest bit of the last byte; decrypt must reject the message rather than
        // return altered bytes.
        sealed[sealed.length - 1] ^= 1;
        try {
            CipherUtil.decrypt(sealed, null);
            fail("a changed message must not decrypt");
        } catch (GeneralSecurityException expected) {
        }
    }

    @Test
    public void cacheKeysHaveFixedLengthAndDependOnTheText() {
        String key = CipherUtil.encode("https://host/v2.5/1.0,2.0/weather.json?dailysteps=15&");
        assertEquals(32, key.length());
        assertEquals(key, CipherUtil.encode("https://host/v2.5/1.0,2.0/weather.json?dailysteps=15&"));
        assertFalse(key.equals(CipherUtil.encode("https://host/v2.5/1.0,2.0/weather.json?dailysteps=14&")));
    }
}
