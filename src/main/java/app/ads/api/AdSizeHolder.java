package app.ads.api;

/**
 * A size spec tied to an {@link AdSpec}.
 */
public interface AdSizeHolder extends SizeSpec {

    /**
     * Ties the size to its placement definition for fit checks.
     */
    AdSpec getAdSpec();
}
