/*
 * Declares the ad manager contract as two families of methods that return booleans. The first
 * family takes a placement string and an AdListener, some with extra width, height, index, type,
 * count or timeout values. The second family takes an AdDisplay with either a ViewGroup container
 * or an Activity, and some add an optional Bundle. createAd stands apart and builds an AdContent
 * from a Context, optional extras and an AdRequest.
 */
package app.ads.api;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.contract.ApiMarker;
import app.ads.content.AdContent;
import app.ads.display.AdDisplay;
import app.ads.display.AdRequest;

/**
 * Loads placements and shows ads in containers and activities.
 */
public interface AdManager extends ApiMarker {

    String getSourceName();

    boolean isInitialized();

    boolean loadPlacement(String placement, AdListener listener);

    /**
     * This is the widest load variant, with size, type, adCount and timeout passed alongside the
     * placement. The interface does not fix their units.
     */
    boolean loadSpecialPlacement(String placement, int size, String type, int adCount, int timeout, AdListener listener);

    boolean preparePlacement(String placement, AdListener listener);

    boolean checkPlacementCache(String placement, AdListener listener);

    boolean loadPlacementWithIndex(String placement, int index, AdListener listener);

    boolean cancelPlacementLoad(String placement, AdListener listener);

    boolean retryPlacement(String placement, int width, int height, AdListener listener);

    boolean isPlacementReady(String placement, AdListener listener);

    boolean loadSizedPlacement(String placement, int width, int height, AdListener listener);

    boolean loadBannerPlacement(String placement, int width, boolean enableCache, AdListener listener);

    boolean fetchSizedPlacement(String placement, int width, int height, AdListener listener);

    boolean preloadSizedPlacement(String placement, int width, int height, AdListener listener);

    boolean checkSizedPlacement(String placement, int width, int height, AdListener listener);

    boolean requestPlacement(String placement, AdListener listener);

    boolean queryPlacement(String placement, AdListener listener);

    boolean hasPlacement(String placement, AdListener listener);

    /**
     * Callers must handle a null result. Among the inputs, only extras may be null.
     */
    @Nullable
    AdContent createAd(@NonNull Context context, @Nullable Bundle extras, @NonNull AdRequest request);

    /**
     * Container-based display operations start here, and each pairs the AdDisplay with the
     * ViewGroup it acts on.
     */
    boolean attachToContainer(AdDisplay display, ViewGroup container);

    boolean presentInActivity(AdDisplay display, Activity activity);

    boolean recycleInContainer(AdDisplay display, ViewGroup container);

    boolean removeFromContainer(AdDisplay display, ViewGroup container);

    boolean bindToContainer(AdDisplay display, ViewGroup container);

    boolean renderWithOptions(AdDisplay display, ViewGroup container, @Nullable Bundle extras);

    boolean closeInActivity(AdDisplay display, Activity activity);

    boolean resumeInActivity(AdDisplay display, Activity activity);

    boolean resumeInContainer(AdDisplay display, ViewGroup container);

    boolean pauseInActivity(AdDisplay display, Activity activity);

    boolean destroyInContainer(AdDisplay display, ViewGroup container);

    boolean updateInContainer(AdDisplay display, ViewGroup container);

    boolean hideFromContainer(AdDisplay display, ViewGroup container);

    boolean pauseInContainer(AdDisplay display, ViewGroup container);

    /**
     * This is the only display method with no container or activity, so it judges the AdDisplay
     * alone.
     */
    boolean isAdValid(AdDisplay display);

    boolean launchInActivity(AdDisplay display, Activity activity);

    boolean showInActivity(AdDisplay display, Activity activity);

    boolean displayInContainer(AdDisplay display, ViewGroup container);

    /**
     * renderIntoContainer, renderWithBundle, renderWithExtras and renderWithOptions share this
     * exact signature, so callers must choose the method by name.
     */
    boolean renderIntoContainer(AdDisplay display, ViewGroup container, @Nullable Bundle extras);

    boolean renderWithBundle(AdDisplay display, ViewGroup container, @Nullable Bundle extras);

    boolean renderWithExtras(AdDisplay display, ViewGroup container, @Nullable Bundle extras);
}
