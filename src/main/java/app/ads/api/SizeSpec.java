package app.ads.api;

/**
 * Describes the preferred size for an advertisement.
 */
public interface SizeSpec {

    /**
     * Width and height are ints; AdSpec.canFitSize tests against this type.
     */
    int getWidth();

    int getHeight();

    boolean isSizeSupported(int index, int count);
}
