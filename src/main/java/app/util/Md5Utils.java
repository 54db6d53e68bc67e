/*
 * Hashes a string with MD5 into lower-case hex. md5Short keeps a middle slice of that hex.
 */
package app.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    public static String md5Short(String str) {
        String md5 = md5(str);
        if (md5 != null) {
            // Keeps hex characters 8 to 23, the middle 16 of the 32.
            return md5.substring(8, 24);
        }
        return md5;
    }

    public static String md5(String origin) {
        String resultString = null;
        try {
            // A null origin throws NullPointerException out of md5, since only
            // NoSuchAlgorithmException is caught.
            resultString = new String(origin);
            MessageDigest md = MessageDigest.getInstance("MD5");
            // Uses the platform default charset, so non-ASCII input hashes the same only where
            // that charset agrees.
            byte[] bytes = md.digest(resultString.getBytes());
            StringBuffer stringBuffer = new StringBuffer();
            for (byte b : bytes) {
                int val = (b) & 0xff;
                // Pads single-digit bytes, so byte 0x0a adds "0a" rather than "a", and the result
                // is always 32 characters.
                if (val < 16) {
                    stringBuffer.append("0");
                }
                stringBuffer.append(Integer
                        .toHexString(val));
            }
            resultString = stringBuffer.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            resultString = null;
        }
        return resultString;
    }
}
