package app.ads.api;

/**
 * No-op default for {@link AdLifecycleListener} events.
 */
public final class AdEventNotifier {

    /**
     * Ignores all arguments, so no AdLifecycleListener method is ever called.
     */
    public static void notifyAdEvent(final AdLifecycleListener listener, final AdSpec adSpec, final Object payload) {
    }
}
