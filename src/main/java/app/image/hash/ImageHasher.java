/*
 * Turns an Android Bitmap into fingerprint strings and compares such strings, with all methods
 * static and sharing no state. averageHash scales the image to 256x256 and converts it to gray. It
 * marks each pixel as at or above the mean, then packs every four marks into one hex digit, giving
 * a 16384-character string that hammingDistance compares digit by digit. colorHistogram counts
 * pixels into 64 coarse RGB bins and returns the counts as text, and cosineSimilarity scores two
 * count vectors given as string arrays. A null bitmap yields the string thumb_not_exist instead of
 * a hash.
 */
package app.image.hash;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageHasher {
    /**
     * 计算两个hash的距离
     */
    public static double hammingDistance(String hashStr1, String hashStr2) {

        // Charges the length gap first when the first string is shorter, then counts differing
        // characters over the second string's length; when the first is longer, its extra
        // characters are not compared. Example: "abcd" vs "abxdef" starts at 2, then c vs x adds
        // 1, giving 3.0. For averageHash output each unit is one differing hex digit, which stands
        // for one to four differing pixels.
        int difference = 0;
        int len1 = hashStr1.length();
        int len2 = hashStr2.length();
        //第一个hash比第二个短时,缺少的字符均计为差异
        if (len1 < len2) {
            difference = len2 - len1;
            len2 = len1;
        }
        for (int i = 0; i < len2; i++) {
            if (hashStr1.charAt(i) != hashStr2.charAt(i)) {
                difference++;
            }
        }
        return difference;
    }

    /**
     * 计算余弦相似度
     */
    public static double cosineSimilarity(String[] histogramA, String[] histogramB) {
        // Returns dot(A,B) / (|A|·|B|) over the integers parsed from both arrays; null arrays or
        // unequal lengths return 0 without parsing. Example: A = {"1","2"}, B = {"2","4"} gives 10
        // / (√5 · √20) = 1.0. If either side's values are all zero or all unparseable, the
        // division is 0.0 / 0.0 and the result is NaN.
        double cosinSimilarity = 0;
        if (histogramA == null || histogramB == null) return cosinSimilarity;
        if (histogramA.length != histogramB.length) return cosinSimilarity;
        double denominator = 0;
        double denominatorFactorA = 0;
        double denominatorFactorB = 0;
        int indexA = 0;
        // i walks histogramB in step with indexA; every path below advances it once per element,
        // so a parse failure never shifts the pairing.
        int i = 0;
        while (indexA < histogramA.length) {
            int a;
            int b;
            try {
                a = Integer.parseInt(histogramA[indexA]);
                try {
                    b = Integer.parseInt(histogramB[i++]);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    // 第二项解析失败: 按0计入
                    b = 0;
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
                // 第一项解析失败: 按0计入, 第二项同步跳过
                a = 0;
                b = 0;
                i++;
            }
            denominatorFactorA += Math.pow(a, 2);
            denominatorFactorB += Math.pow(b, 2);
            indexA++;
            denominator += (a * b);
        }
        cosinSimilarity = denominator / (Math.sqrt(denominatorFactorA) * Math.sqrt(denominatorFactorB));
        return cosinSimilarity;
    }



    /**
     * 简单均值二值化 hash
     * @return String hash
     */
    public static String averageHash(Bitmap bmp) {
        // The marker is an ordinary string, so hammingDistance against a real hash just counts the
        // length gap as differences.
        if (bmp == null) return "thumb_not_exist";
        Bitmap source = bmp;
        // Any input size or aspect ratio becomes 256x256, so hashes of different images always
        // have the same length and line up position by position.
        bmp = Bitmap.createScaledBitmap(bmp, 256, 256, false);
        System.currentTimeMillis();
        // grey scale
        final int _256X256 = 256 * 256;
        final int combine = 8;
        int y = 0;
        int[] grayArray = new int[_256X256];
        for (int i = 0; i < 256; i++) {
            for (int j = 0; j < 256; j++) {
                // getPixel takes (x, y), so i is the column and j the row, and the index below
                // stores pixels column by column as i * 256 + j.
                int rgb = bmp.getPixel(i, j);
                int r = (rgb >> 16 & 0xff);
                int g = (rgb >> 8 & 0xff);
                int b = (rgb & 0xff);

                // 灰色
                y = (int) (0.3 * r + 0.59 * g + 0.11 * b);
                // The weights sum to 1, so y stays within 0..255.
                grayArray[(i << combine) + j] = y;
            }
        }

        System.currentTimeMillis();
        // 二值化
        int sum = 0;  // sum
        // The sum is at most 255 * 65536 = 16,711,680, well inside int range.
        for (int grayPixel : grayArray) {
            sum = sum + grayPixel;
        }

        // Truncated toward zero: a sum of 8,000,000 gives about 122.07, so the mean is 122.
        int mean = (int) ((double) sum / (double)_256X256);// mean
        int[] pixelMean = new int[_256X256];
        System.currentTimeMillis();
        for (int i = 0; i < _256X256; i++) {
            // >= puts pixels equal to the mean on the 1 side, so a uniformly gray image hashes to
            // all 1 bits, every digit 'f'.
            if (grayArray[i] >= mean) {
                pixelMean[i] = 1;
            } else {
                pixelMean[i] = 0;
            }
        }
        System.currentTimeMillis();
        // 构造hash
        StringBuilder hashBuilder = new StringBuilder(64 * 256);
        // Four consecutive marks make one hex digit, first mark as the high bit: 1,0,1,1 gives
        // 8+0+2+1 = 11, written 'b'. 65536 / 4 = 16384 digits, the builder's initial capacity.
        for (int i = 0; i < _256X256; i=i+4) {
            int result = pixelMean[i] * (int) Math.pow(2, 3) + pixelMean[i + 1]
                    * (int) Math.pow(2, 2) + pixelMean[i + 2]
                    * (int) Math.pow(2, 1) + pixelMean[i + 3];
            hashBuilder.append((char) binaryToHex(result));
        }
        System.currentTimeMillis();
        String hash = hashBuilder.toString();
        // Only a bitmap created by the scaling is recycled; when createScaledBitmap returns the
        // input itself, the caller's bitmap stays usable.
        if (bmp != null && bmp != source) {
            bmp.recycle();
        }
        return hash;
    }


    /**
     * 简单均值颜色直方图
     */
    public static String colorHistogram(Bitmap bmp) {
        // Each channel is divided by 64 into 0..3 (0-63 gives 0, 192-255 gives 3) and packed as
        // key r*100 + g*10 + b, so the map is preset with all 64 reachable keys at zero.
        if (bmp == null) return "thumb_not_exist";
        Map<Integer, Integer> colorsMap = new HashMap<>();
        // (0, 0, 0)
        colorsMap.put(0, 0);
        colorsMap.put(1, 0);
        colorsMap.put(2, 0);
        colorsMap.put(3, 0);
        colorsMap.put(10, 0);
        colorsMap.put(11, 0);
        colorsMap.put(12, 0);
        colorsMap.put(13, 0);
        colorsMap.put(20, 0);
        colorsMap.put(21, 0);
        colorsMap.put(22, 0);
        colorsMap.put(23, 0);
        colorsMap.put(30, 0);
        colorsMap.put(31, 0);
        colorsMap.put(32, 0);
        colorsMap.put(33, 0);

        // (1, 0, 0)
        colorsMap.put(100, 0);
        colorsMap.put(101, 0);
        colorsMap.put(102, 0);
        colorsMap.put(103, 0);
        colorsMap.put(110, 0);
        colorsMap.put(111, 0);
        colorsMap.put(112, 0);
        colorsMap.put(113, 0);
        colorsMap.put(120, 0);
        colorsMap.put(121, 0);
        colorsMap.put(122, 0);
        colorsMap.put(123, 0);
        colorsMap.put(130, 0);
        colorsMap.put(131, 0);
        colorsMap.put(132, 0);
        colorsMap.put(133, 0);

        colorsMap.put(200, 0);
        colorsMap.put(201, 0);
        colorsMap.put(202, 0);
        colorsMap.put(203, 0);
        colorsMap.put(210, 0);
        colorsMap.put(211, 0);
        colorsMap.put(212, 0);
        colorsMap.put(213, 0);

        colorsMap.put(220, 0);
        colorsMap.put(221, 0);
        colorsMap.put(222, 0);
        colorsMap.put(223, 0);
        colorsMap.put(230, 0);
        colorsMap.put(231, 0);
        colorsMap.put(232, 0);
        colorsMap.put(233, 0);

        colorsMap.put(1, 0);
        colorsMap.put(300, 0);
        colorsMap.put(301, 0);
        colorsMap.put(302, 0);
        colorsMap.put(303, 0);
        colorsMap.put(310, 0);
        colorsMap.put(311, 0);
        colorsMap.put(312, 0);
        colorsMap.put(313, 0);
        colorsMap.put(320, 0);
        colorsMap.put(321, 0);
        colorsMap.put(322, 0);
        colorsMap.put(323, 0);
        colorsMap.put(330, 0);
        colorsMap.put(331, 0);
        colorsMap.put(332, 0);
        colorsMap.put(333, 0);

        int width = bmp.getWidth();
        int height = bmp.getHeight();

        int[] pixels = new int[width * height];
        // With stride equal to width the array is filled row by row, so row i, column j sits at i
        // * width + j; alpha is ignored below.
        bmp.getPixels(pixels, 0, width, 0, 0, width, height);
        int color;
        int r, g, b;
        for (int i = 0; i < height; i++) {
            for (int j = 0; j < width; j++) {
                color = pixels[i * width + j];
                // 统计 r g b
                r = Color.red(color) / 64;
                g = Color.green(color) / 64;
                b = Color.blue(color) / 64;

                // Example: pixel (200, 70, 10) gives r = 3, g = 1, b = 0 and key 310; only keys
                // already in the map are counted.
                int key = r * 100 + g * 10 + b;
                Object value = colorsMap.get(key);
                if (value != null) {
                    // 计数加一
                    colorsMap.put(key, (Integer) value + 1);
                }
            }
        }
        // sort the entries by their keys
        List<Map.Entry<Integer, Integer>> list = new ArrayList<>(colorsMap.entrySet());  
        // HashMap order is unspecified, so entries are sorted to a fixed bin order 0, 1, 2, 3, 10,
        // ..., 333, red slowest and blue fastest. Arrays.toString then yields "[c0, c1, ...]",
        // whose counts add up to width * height.
        Collections.sort(list, new EntryKeyComparator());
        int[] colorHistogram = new int[list.size()];
        int i=0;
        for(Map.Entry<Integer, Integer> entry: list) {
            colorHistogram[i++] = entry.getValue();
        }
        return Arrays.toString(colorHistogram);
    }


    /**
     * Orders entries by ascending Integer key; with the raw Map.Entry type, a key that is not an
     * Integer fails with ClassCastException.
     */
    public static class EntryKeyComparator implements Comparator<Map.Entry>
    {

        // ascending order of the keys
        @Override
        public int compare(Map.Entry s1, Map.Entry s2) {
            return ((Integer)s1.getKey()).compareTo((Integer) s2.getKey());
        }
    }

    /**
     * Maps 0..15 to the char code of its lowercase hex digit and anything else to a space; the
     * caller casts the int to char, and averageHash only passes 0..15.
     */
    private static int binaryToHex(int intBinary) {
        int intResult = 0;
        switch (intBinary) {
            case 0:
                intResult = '0';
                break;
            case 1:
                intResult = '1';
                break;
            case 2:
                intResult = '2';
                break;
            case 3:
                intResult = '3';
                break;
            case 4:
                intResult = '4';
                break;
            case 5:
                intResult = '5';
                break;
            case 6:
                intResult = '6';
                break;
            case 7:
                intResult = '7';
                break;
            case 8:
                intResult = '8';
                break;
            case 9:
                intResult = '9';
                break;
            case 10:
                intResult = 'a';
                break;
            case 11:
                intResult = 'b';
                break;
            case 12:
                intResult = 'c';
                break;
            case 13:
                intResult = 'd';
                break;
            case 14:
                intResult = 'e';
                break;
            case 15:
                intResult = 'f';
                break;
            default:
                intResult = ' ';
                break;
        }
        return intResult;
    }
}
