/*
 * Sends payload-free redpacket events for request, impression, click, close and failure, each as a
 * one-line call to Logger.logEvent.
 */
package app.stats;

import app.lib.util.Logger;

public class RedPacketStats {
    /**
     * Category name passed by all five methods below.
     */
    public static final String EVENT_NAME = "redpacket";

    public static void logRequest() {
        Logger.logEvent(EVENT_NAME, "request", null);
    }

    public static void logImpression() {
        Logger.logEvent(EVENT_NAME, "impression", null);
    }

    public static void logClick() {
        Logger.logEvent(EVENT_NAME, "click", null);
    }

    public static void logClose() {
        Logger.logEvent(EVENT_NAME, "close", null);
    }

    public static void logFailed() {
        Logger.logEvent(EVENT_NAME, "failed", null);
    }
}
