/*
 * Declares a JSON-configured contract that returns one channel name, drawn from the string
 * constants declared here.
 */
package ad.strategy;

import app.contract.Api;
import app.contract.JsonBody;

public interface ChannelChooser extends JsonBody, Api {

    String CHANNEL_BAIDU = "baidu";
    String CHANNEL_BAIDU2 = "baidu2";
    String CHANNEL_TT = "TT";
    String CHANNEL_NATIVE_ALT = "Native";
    String CHANNEL_CARD = "Card";
    String CHANNEL_DRAW_ALT = "Draw";
    String chooseChannel();
}
