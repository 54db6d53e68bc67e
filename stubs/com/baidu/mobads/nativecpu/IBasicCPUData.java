// Stand-in for the Baidu mobads SDK, which no registry serves: one item of the content feed
// ("news"), with a title and a short text and no pictures.
package com.baidu.mobads.nativecpu;

import android.view.View;

import java.util.List;

public interface IBasicCPUData {
    String getType();

    String getTitle();

    String getDesc();

    List<String> getImageUrls();

    List<String> getSmallImageUrls();

    /** Opens the item in the SDK's landing page (AppActivity) and reports the click. */
    void handleClick(View view);
}
