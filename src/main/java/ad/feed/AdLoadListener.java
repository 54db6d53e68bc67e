package ad.feed;

import com.baidu.mobads.nativecpu.IBasicCPUData;

import java.util.List;

/**
 * Receives the pages of the Baidu content feed from {@link NativeAdController}: the first page
 * (after init or reload), each further page, or a failed load.
 */
public interface AdLoadListener {

    void onFirstLoaded(List<IBasicCPUData> ads);

    void onMoreLoaded(List<IBasicCPUData> ads);

    void onLoadFailed();
}
