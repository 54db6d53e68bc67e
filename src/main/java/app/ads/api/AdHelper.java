/*
 * Static counterparts of three AdManager operations that take the manager as their first argument
 * and ignore every argument.
 */
package app.ads.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import app.ads.content.AdContent;
import app.ads.display.AdDisplay;
import app.ads.display.AdRequest;

/**
 * Default implementations for {@link AdManager}; each does nothing.
 */
public final class AdHelper {

    public static boolean requestSlot(final AdManager self, final String slotName, final int adCount, final int widthDp, final AdListener listener) {
        // Always false, so every slot request made through this helper reads as failed.
        return false;
    }

    @Nullable
    public static AdContent buildAd(final AdManager self, final Context context, final Bundle extras, final AdRequest request) {
        // Always null, so callers of buildAd need a null check.
        return null;
    }

    public static boolean showAdInActivity(final AdManager self, final AdDisplay display, final Activity activity) {
        return false;
    }
}
