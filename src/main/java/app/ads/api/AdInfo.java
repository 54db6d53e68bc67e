/*
 * Read-only accessors for one ad instance with no setters, plus the inherited API and JSON-body
 * contracts.
 */
package app.ads.api;

import app.contract.Api;
import app.contract.JsonBody;

/**
 * Read-only view of an advertisement instance.
 */
public interface AdInfo extends Api, JsonBody {

    String getSlotName();

    int getAdCount();

    long getTimeoutMillis();

    String getAdTitle();

    boolean isClickable();

    long getExpireTime();

    String getAdSource();

    String getAdUnitId();

    double getPrice();
}
