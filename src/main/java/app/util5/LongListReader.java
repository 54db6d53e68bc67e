/*
 * Reads a UTF-8 stream line by line into a list of longs with one element per line. Closing the
 * stream is left to the caller.
 */
package app.util5;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class LongListReader {

    public static List<Long> readLongList(InputStream inputStream) throws IOException {
        List<Long> result = new ArrayList<>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(
                inputStream, StandardCharsets.UTF_8));
        String line;
        while ((line = reader.readLine()) != null) {
            // Lines that parseLongOrZero rejects, such as "-5", " 7" or an empty line, become 0
            // instead of being skipped, so the list size always equals the line count.
            long aLong = NumberParser.parseLongOrZero(line);
            result.add(aLong);
        }
        return result;
    }
}
