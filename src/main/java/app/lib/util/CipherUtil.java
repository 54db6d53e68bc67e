package app.lib.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The wire cipher of the app's own servers: AES-256/GCM with a key derived (SHA-256) from a key
 * string, by default the channel that AppConfigurator sets. An encrypted message is the random
 * 12-byte IV followed by the ciphertext and its 16-byte tag, so a wrong key or a changed byte
 * fails to decrypt instead of giving wrong data.
 */
public class CipherUtil {
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    private static final int IV_LENGTH = 12;
    private static final int TAG_BITS = 128;
    private static final SecureRandom RANDOM = new SecureRandom();

    private static volatile String defaultKey = "";

    public static void setKey(String key) {
        defaultKey = key == null ? "" : key;
    }

    /**
     * key null uses the key given to setKey.
     */
    public static byte[] encrypt(byte[] data, String key) throws GeneralSecurityException {
        byte[] iv = new byte[IV_LENGTH];
        RANDOM.nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, secretKey(key), new GCMParameterSpec(TAG_BITS, iv));
        byte[] sealed = cipher.doFinal(data);
        byte[] out = Arrays.copyOf(iv, IV_LENGTH + sealed.length);
        System.arraycopy(sealed, 0, out, IV_LENGTH, sealed.length);
        return out;
    }

    /**
     * key null uses the key given to setKey. Throws when the data is too short, was sealed with
     * another key, or was changed.
     */
    public static byte[] decrypt(byte[] data, String key) throws GeneralSecurityException {
        if (data == null || data.length < IV_LENGTH + TAG_BITS / 8) {
            throw new GeneralSecurityException("not an encrypted message");
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, secretKey(key), new GCMParameterSpec(TAG_BITS, data, 0, IV_LENGTH));
        return cipher.doFinal(data, IV_LENGTH, data.length - IV_LENGTH);
    }

    /**
     * Bytes as URL-safe Base64 text without padding or line breaks, fit for a query or form value.
     */
    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
    }

    /**
     * A text as a fixed-length key (hex MD5), fit for cache keys, file names and request ids.
     */
    public static String encode(String text) {
        byte[] digest = sha("MD5", text == null ? "" : text);
        StringBuilder sb = new StringBuilder(digest.length * 2);
        for (byte b : digest) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }

    private static SecretKeySpec secretKey(String key) {
        return new SecretKeySpec(sha("SHA-256", key == null ? defaultKey : key), "AES");
    }

    private static byte[] sha(String algorithm, String text) {
        try {
            return MessageDigest.getInstance(algorithm).digest(text.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
