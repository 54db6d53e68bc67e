package app.data.weather;

/**
 * Paths of the weather endpoints on the app's own server, beside the /api/v7/... paths of
 * AppConfigurator.
 */
public class ApiConfig {
    /** The weather endpoint ServerWeatherSource posts an adcode to. */
    public static String lastLocation = "/api/v7/weather";
}
