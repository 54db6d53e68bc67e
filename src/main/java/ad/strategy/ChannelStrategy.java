/*
 * Declares a JSON-configured contract that returns one of two lowercase channel names.
 */
package ad.strategy;

import app.contract.Api;
import app.contract.JsonBody;

public interface ChannelStrategy extends JsonBody, Api {
    String CHANNEL_NATIVE = "native";
    String CHANNEL_DRAW = "draw";

    String pickChannel();
}
