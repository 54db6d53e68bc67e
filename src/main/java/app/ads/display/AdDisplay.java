package app.ads.display;

/**
 * An ad that can be shown, as {@link app.ads.api.AdManager}'s display calls take it.
 */
public interface AdDisplay {
}
