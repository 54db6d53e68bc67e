/*
 * Derives a long from a string by taking MD5 of the string plus a fixed suffix and keeping the
 * first eight digest bytes.
 */
package app.util4;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtil {


    public static byte[] md5Bytes(byte[] data) {
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        if (messageDigest == null) {
            return null;
        }
        messageDigest.update(data);
        return messageDigest.digest();
    }

    /**
     * Reads the first 8 of 16 digest bytes big-endian: bytes 01 02 … 08 give 0x0102030405060708.
     * Null or any other length gives 0.
     */
    public static long bytesToLong(byte[] b) {
        if (b == null || b.length != 16) {
            return 0l;
        }
        long ln = 0;
        for (int i = 0; i < 8; i++) {
            ln <<= 8;
            ln |= (b[i] & 0xFF);
        }
        return ln;
    }

    public static long stringToLong(String raw) {
        long pkgHash = 0l;
        // getBytes uses the platform default charset; the result stays 0 if MD5 is unavailable.
        byte[] md5Bytes = md5Bytes((raw + "booster").getBytes());
        if (md5Bytes != null) {
            pkgHash = bytesToLong(md5Bytes);
        }
        return pkgHash;
    }
}
