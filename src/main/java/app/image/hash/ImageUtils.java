package app.image.hash;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.alvaza.cmwifi.bean.evmelix.IFile;

/**
 * Image helpers of the photo clean (CleanScanner): three 64-bit hashes per image for the similar
 * check, a bounded decode and the average brightness for the dim check.
 */
public class ImageUtils {

    /** Longest side a decode is sampled down to. */
    public static final int MAX_SIDE = 512;
    /** Most differing bits of both hashes for two images to count as similar. */
    public static final int MAX_DISTANCE = 10;

    /**
     * Decodes the file sampled down to about MAX_SIDE; null when it is no image.
     */
    public static Bitmap decodeBitmap(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Fills hash1 (average hash of 8x8 grey), hash2 (difference hash of 9x8 grey) and hash3 (mean
     * colour as 0xRRGGBB); all -1 when the file cannot be decoded.
     */
    public static void calculateHash(IFile file) {
        Bitmap bmp = decodeBitmap(file.getPath());
        if (bmp == null) {
            file.setHash1(-1);
            file.setHash2(-1);
            file.setHash3(-1);
            return;
        }
        int[] grey = greyPixels(Bitmap.createScaledBitmap(bmp, 8, 8, true), 8, 8);
        long mean = 0;
        for (int value : grey) {
            mean += value;
        }
        mean /= grey.length;
        long average = 0;
        for (int i = 0; i < grey.length; i++) {
            if (grey[i] >= mean) {
                average |= 1L << i;
            }
        }
        int[] wide = greyPixels(Bitmap.createScaledBitmap(bmp, 9, 8, true), 9, 8);
        long difference = 0;
        for (int y = 0; y < 8; y++) {
            for (int x = 0; x < 8; x++) {
                if (wide[y * 9 + x] > wide[y * 9 + x + 1]) {
                    difference |= 1L << (y * 8 + x);
                }
            }
        }
        Bitmap one = Bitmap.createScaledBitmap(bmp, 1, 1, true);
        // A uniform image sets every bit, which would read as the -1 no-hash marker.
        file.setHash1(average == -1 ? 0 : average);
        file.setHash2(difference);
        file.setHash3(one.getPixel(0, 0) & 0xFFFFFF);
    }

    /**
     * Both hashes within MAX_DISTANCE bits; never for an image without hashes.
     */
    public static boolean isSimilar(IFile a, IFile b) {
        if (a.getHash1() == -1 || b.getHash1() == -1) {
            return false;
        }
        return Long.bitCount(a.getHash1() ^ b.getHash1()) <= MAX_DISTANCE
                && Long.bitCount(a.getHash2() ^ b.getHash2()) <= MAX_DISTANCE;
    }

    /**
     * The mean luma (0..255) of width x height ARGB pixels.
     */
    public static long getAverageBrightness(int[] pixels, int height, int width) {
        int count = Math.min(pixels.length, height * width);
        if (count <= 0) {
            return 0;
        }
        long sum = 0;
        for (int i = 0; i < count; i++) {
            sum += luma(pixels[i]);
        }
        return sum / count;
    }

    public static int[] greyPixels(Bitmap bmp, int width, int height) {
        int[] pixels = new int[width * height];
        bmp.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int i = 0; i < pixels.length; i++) {
            pixels[i] = luma(pixels[i]);
        }
        return pixels;
    }

    public static int luma(int color) {
        return (299 * Color.red(color) + 587 * Color.green(color) + 114 * Color.blue(color)) / 1000;
    }
}
