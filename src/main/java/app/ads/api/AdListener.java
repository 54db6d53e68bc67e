package app.ads.api;

/**
 * Receives the lifecycle callbacks for an advertisement instance.
 */
public interface AdListener {

    void onAdReady();

    void onAdShow();

    void onAdClicked();

    void onAdClose();

    void onAdError(int code, String message);

    /**
     * Receives the ad as an Object. ExpressAdLoader passes the TTNativeExpressAd itself, not its
     * view.
     */
    void onAdRendered(Object view);

    void onADLeftApplication();

    void onAdVerified();

    void onAdCompleted();

    void onAdMessage(String message);
}
