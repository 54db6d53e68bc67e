/*
 * Receives a batch of express ads from the ad SDK and sets click, show, render and dislike
 * callbacks on each ad before rendering it. Every event is forwarded to one AdListener. A
 * countdown shared by the per-ad callbacks tracks outstanding render results and cancels the
 * timeout Runnable once it reaches zero. The host supplies the handler that runs the timeout and
 * the activity passed with the dislike callback.
 */
package app.ads.express;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;

import app.ads.api.AdListener;
import adsdk.util.AdViewUtils;

import java.util.List;

/** {@link TTAdNative.NativeExpressAdListener} callbacks and render bookkeeping. */
public class ExpressAdLoader implements TTAdNative.NativeExpressAdListener {

    public final AdSdkHost adHost;
    /**
     * May be null; every forward checks it first, so a null listener just drops events.
     */
    public final AdListener listener;
    /**
     * The same instance must go to postDelayed and removeCallbacks, because the handler cancels by
     * Runnable identity. removeCallbacks also drops pending posts of it left by earlier batches on
     * this loader.
     */
    public Runnable timeoutTask;

    public ExpressAdLoader(AdSdkHost adHost, AdListener listener) {
        this.adHost = adHost;
        this.listener = listener;
        // This is the shared timeout. If any ad in the batch has no render result within the
        // delay, it reports code -99 through onError once.
        this.timeoutTask = () -> onError(-99, "timer out");
    }

    @Override
    public void onError(int code, String message) {
        if (listener != null) {
            listener.onAdError(code, message);
        }
    }

    @Override
    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
        // An empty or null batch returns before the timer is posted, so no timeout error is
        // reported for it.
        if (ads == null || ads.isEmpty() || ads.get(0) == null) {
            return;
        }

        // The batch posts the Runnable once, 5000 ms out. It is cancelled only after every ad in
        // the batch has returned a render result.
        final int[] pending = {ads.size()};
        // The count is an int[] so the anonymous callbacks can decrement a shared value. For
        // example, three ads start it at 3, and two successes plus one failure bring it to 0 and
        // remove the timer. If one ad never reports, the count stays at 1 and the timeout fires.
        AdSdkHost.getHandler(adHost).postDelayed(timeoutTask, 5000);
        for (TTNativeExpressAd ad : ads) {
            ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
                @Override
                public void onAdClicked(View view, int type) {
                    if (listener != null) {
                        listener.onAdClicked();
                    }
                }

                @Override
                public void onAdShow(View view, int type) {
                    if (listener != null) {
                        listener.onAdShow();
                    }
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    // Failures count down like successes, so a batch that only fails still cancels
                    // the timeout.
                    if (--pending[0] == 0) {
                        AdSdkHost.getHandler(adHost).removeCallbacks(timeoutTask);
                    }
                    if (listener != null) {
                        listener.onAdError(code, msg);
                    }
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    if (--pending[0] == 0) {
                        AdSdkHost.getHandler(adHost).removeCallbacks(timeoutTask);
                    }
                    if (listener != null) {
                        // Passes the ad object itself, not the rendered View.
                        listener.onAdRendered(ad);
                    }
                }
            });
            // Only onRefuse acts; it detaches the ad view and reports a close.
            ad.setDislikeCallback(adHost.activity, new TTAdDislike.DislikeInteractionCallback() {
                @Override
                public void onSelected(int position, String value) {
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onRefuse() {
                    AdViewUtils.removeFromParent(ad.getExpressAdView());
                    if (listener != null) {
                        listener.onAdClose();
                    }
                }
            });
            // Called after both callbacks are set, so render results reach the counter.
            ad.render();
        }
    }
}
