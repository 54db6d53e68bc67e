/*
 * Gson adapter for String fields that reads only genuine JSON strings.
 */
package app.util5;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class StringTypeAdapter extends TypeAdapter<String> {

  @Override
  public String read(JsonReader in) throws IOException {
    if (in.peek() == JsonToken.STRING) {
      // Interning lets repeated values share one instance.
      return in.nextString().intern();
    } else {
      // Numbers, booleans and objects are skipped rather than coerced, so 42 reads as null instead
      // of "42".
      in.skipValue();
      return null;
    }
  }

  @Override
  public void write(JsonWriter out, String value) throws IOException {
    out.value(value);
  }
}
