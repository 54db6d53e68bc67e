// Stand-in for the ByteDance Pangle ad SDK, which no registry serves: the "dislike" (close)
// callbacks of an express ad.
package com.bytedance.sdk.openadsdk;

public interface TTAdDislike {

    interface DislikeInteractionCallback {
        void onSelected(int position, String value);

        void onCancel();

        void onRefuse();
    }
}
