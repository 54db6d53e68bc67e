/*
 * Gathers MD5 string hashing and recursive file helpers. md5 returns 32 lowercase hex characters
 * of the UTF-8 bytes, the salted variants lowercase the input and append a fixed suffix first, and
 * the file helpers walk directories depth first.
 */
package app.util4;

import android.util.Log;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class HashUtil {

    /**
     * Prints boosterHash of a fixed folder name; args is ignored.
     */
    public static void printDemoHash(String[] args) {
        String md5 = boosterHash("Pictures");
        System.out.println(md5);
    }

    public static void logInfo(String info) {
        Log.i("Cleaner", info);
    }

    public static String md5(String arg) {
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(arg.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this wrap is not expected to fire.
            throw new RuntimeException("NoSuchAlgorithmException", e);
        }
        byte[] digest = messageDigest.digest();
        StringBuilder hexValue = new StringBuilder(2 * digest.length);
        for (byte b : digest) {
            int i = b & 0xFF;
            // Pads single-digit bytes so that each byte yields two characters: 0x05 becomes "05".
            if (i < 0x10) hexValue.append('0');
            hexValue.append(Integer.toHexString(i));
        }
        return hexValue.toString();
    }

    /**
     * null is hashed as the empty string plus the suffix, and the input's letter case does not
     * change the result.
     */
    public static String hawkHash(String input) {
        return md5((input == null ? "" : input).toLowerCase() + "hawk");
    }

    public static String boosterHash(String input) {
        return md5(input.toLowerCase() + "booster");
    }

    public static String shortMd5(String arg) {
        String md5 = md5(arg);
        // Keeps characters 8 to 23, the middle 16 of the 32 hex digits.
        return md5.substring(8, 24);
    }

    /**
     * Returns only files, never directories. It returns null for a null root or for a directory
     * that is empty or cannot be listed, and an empty subdirectory adds nothing.
     */
    public static List<File> listAllFiles(File root) {
        if (root == null) {
            return null;
        }
        List<File> result = new ArrayList<>();
        if (root.isFile()) {
            result.add(root);
        } else {
            File[] files = root.listFiles();
            if (files == null || files.length == 0) {
                return null;
            }
            for (File f : files) {
                if (f.isFile()) {
                    result.add(f);
                } else {
                    List<File> r = listAllFiles(f);
                    if (r != null) {
                        result.addAll(r);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Sums file lengths recursively; missing paths count as 0 and unlistable directories add
     * nothing.
     */
    public static long computeSize(File file) {
        long size = 0l;
        if (file == null || !file.exists()) {
            return size;
        }
        if (file.isFile()) {
            size = file.length();
        } else {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    size += computeSize(f);
                }
            }
        }
        return size;
    }
}
