package app.ads.display;

/**
 * The request an ad is built from, as {@link app.ads.api.AdManager#createAd} takes it.
 */
public interface AdRequest {
}
