/*
 * Hashes whole files with MD5 into lowercase hex, mapping each file into memory instead of
 * streaming it.
 */
package app.util4;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;

/**
 * 获取一个文件的md5值(可处理大文件)
 */
public class FileMd5 {

    /**
     * Emits two lowercase hex digits per byte, padding with 0 so that 0x0A becomes "0a"; null in
     * gives null out.
     */
    public static String toHex(byte[] bytes) {

        if (bytes == null) {
            return null;
        }

        StringBuffer ret = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            String hex = Integer.toHexString(bytes[i] & 0xFF);
            if (hex.length() == 1) {
                ret.append('0');
            }

            ret.append(hex);
        }

        return ret.toString();

    }

    /**
     * Returns the string "empty" for a null file or for any failure, so callers always get a
     * non-null string.
     */
    public static String fileMd5(File file) {
        if (file == null) {
            return "empty";
        }
        String result = null;
        MappedByteBuffer byteBuffer = null;
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            // Maps the file's whole current length read-only, and the digest reads straight from
            // that mapping.
            byteBuffer = in.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, file.length());
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(byteBuffer);
            result = toHex(md5.digest());
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // Closing the stream is enough here; a mapped buffer stays valid on its own after its
            // channel is closed.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        if (result == null) {
            result = "empty";
        }
        return result;
    }

}
