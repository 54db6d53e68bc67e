package app.ads.content;

/**
 * The content of one built ad, as {@link app.ads.api.AdManager#createAd} hands it out.
 */
public interface AdContent {
}
