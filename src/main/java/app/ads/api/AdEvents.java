/*
 * Static notify helpers for AdListener with empty bodies. Each call returns without invoking the
 * listener, so nothing reaches it and a null listener causes no error.
 */
package app.ads.api;

/**
 * No-op defaults for {@link AdListener} callbacks.
 */
public final class AdEvents {

    public static void notifyReady(final AdListener listener) {
    }

    public static void notifyShown(final AdListener listener) {
    }

    public static void notifyClicked(final AdListener listener) {
    }

    public static void notifyDismissed(final AdListener listener) {
    }

    /**
     * The code and message arguments are discarded as well.
     */
    public static void notifyFailed(final AdListener listener, final int code, final String message) {
    }

    public static void notifyCompleted(final AdListener listener) {
    }

    public static void notifyResult(final AdListener listener, final Object payload) {
    }

    public static void notifyLeftApp(final AdListener listener) {
    }

    public static void notifyClose(final AdListener listener) {
    }

    public static void notifyMessage(final AdListener listener, final String message) {
    }
}
