/*
 * Single callback that receives an event object, a config key and an event name.
 */
package app.ads.api;

public interface AdTrackingCallback {

    void reportEvent(Object bundle, String configKey, String eventName);
}
