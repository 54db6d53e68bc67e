/*
 * Listener base with empty defaults, so a subclass overrides only the EvmeLixApi events it needs;
 * EvmeLixModel fires them through notifyListener.
 */
package app.evmelix;

import com.alvaza.cmwifi.bean.evmelix.IFile;

import java.util.List;
import java.util.WeakHashMap;

public class EvmeLixCallback {
        public void onCategoriesLoaded(WeakHashMap<Integer, List<IFile>> data) {}
        public void onDeleted(int category, long size) {}
        public void onItemToggled() {}
        public void onSelectAllChanged(boolean allSelected) {}
        public void onRefresh() {}
}
