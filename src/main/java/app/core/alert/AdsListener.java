/*
 * Callback that receives the ad width and the loaded native ad list.
 */
package app.core.alert;

import com.baidu.mobads.nativecpu.IBasicCPUData;

import java.util.List;

public interface AdsListener {
    void onAdsReady(int adWith, List<IBasicCPUData> ads);
}
