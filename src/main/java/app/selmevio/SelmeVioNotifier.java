/*
 * Provides static helpers that each call one Listener method and do nothing when the listener is
 * null, so callers need not check for null themselves.
 */
package app.selmevio;

import wifi.ui.tree.TreeItem;

import java.util.List;

public final class SelmeVioNotifier {

    public static void notifyStart(SelmeVioManager.Listener listener) {
        if (listener != null) {
            listener.onStart();
        }
    }

    public static void notifyUpdate(SelmeVioManager.Listener listener, int type, List<TreeItem> items) {
        if (listener != null) {
            listener.onGroupLoaded(type, items);
        }
    }

    public static void notifyFinish(SelmeVioManager.Listener listener) {
        if (listener != null) {
            listener.onFinish();
        }
    }

}
