/*
 * Settings contract adding a timeout to the API, live-source and JSON-body contracts.
 */
package app.task.model;

import app.contract.Api;
import app.contract.JsonBody;
import app.contract.LiveSource;

public interface TaskSettings extends Api, LiveSource, JsonBody {
    /**
     * Evaluates to 1,800,000.
     */
    long DEFAULT_TIMEOUT = 30 * 60 * 1000L;
    long getTimeout();
}
