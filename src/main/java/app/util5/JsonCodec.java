package app.util5;

import com.google.gson.Gson;

/**
 * The one Gson the weather parsing shares. The beans carry their own adapters (@JsonAdapter), so
 * a plain instance reads them.
 */
public class JsonCodec {
    private static final Gson GSON = new Gson();

    public static Gson getGson() {
        return GSON;
    }
}
