/*
 * Gson adapter that stores Long epoch milliseconds as date strings in JSON, using
 * DateFormats.DATE_FORMAT for both reading and writing.
 */
package app.util5;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.ParseException;
import java.util.Date;

public class DateMillisTypeAdapter extends TypeAdapter<Long> {

  @Override
  public Long read(JsonReader in) throws IOException {
    if (in.peek() == JsonToken.STRING) {
      String str = in.nextString();
      try {
        Date parse = DateFormats.DATE_FORMAT.parse(str);
        return parse.getTime();
      } catch (ParseException e) {
        e.printStackTrace();
      }
    } else {
      // A non-string token, including JSON null, is consumed so the reader stays aligned with the
      // JSON.
      in.skipValue();
    }
    // Both unparseable strings and non-string tokens fall back to the current time, so read never
    // returns null.
    return System.currentTimeMillis();
  }

  @Override
  public void write(JsonWriter out, Long value) throws IOException {
    // A null value writes JSON null, which read later turns into the current time rather than
    // null.
    if (value == null) {
      out.nullValue();
    } else {
      out.value(DateFormats.DATE_FORMAT.format(new Date(value)));
    }
  }
}
