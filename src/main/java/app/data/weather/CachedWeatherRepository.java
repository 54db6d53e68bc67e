package app.data.weather;

import app.weather.fetch.CacheWeatherSource;
import app.weather.fetch.WeatherSource;

/**
 * The same requests answered from the local cache alone (entries still fresh), with no network.
 */
public class CachedWeatherRepository extends NetworkWeatherRepository {
    private final WeatherSource cache = new CacheWeatherSource();

    @Override
    protected WeatherSource getSource() {
        return cache;
    }
}
