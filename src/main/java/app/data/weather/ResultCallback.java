package app.data.weather;

/**
 * The answer of a WeatherRepository request: onSuccess with the parsed data, or onFailure with the
 * reason.
 */
public interface ResultCallback<T> {
    void onSuccess(T data);

    void onFailure(String msg);
}
