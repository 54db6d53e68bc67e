package ad.feed;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

/**
 * A card a lock screen shows in its ad space: created with the screen, inflated into its
 * container, and asked whether it takes the space for a power event (1000 charging, 1001 memory).
 */
public interface AdViewHost {

    void onCreate(LifecycleOwner owner);

    void inflate(LayoutInflater inflater, ViewGroup parent);

    boolean canDisplay(int type, int value);
}
