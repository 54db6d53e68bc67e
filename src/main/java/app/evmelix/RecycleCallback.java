/*
 * Listener base with empty defaults for RecycleApi events. RecycleModel sends the group events
 * after loading, toggling all or deleting, and forwards the category events from EvmeLixModel.
 */
package app.evmelix;

import com.alvaza.cmwifi.bean.evmelix.IFile;
import com.alvaza.cmwifi.bean.evmelix.RecycleGroupBean;

import java.util.List;
import java.util.WeakHashMap;

public class RecycleCallback {
    public void onGroupsLoaded(List<RecycleGroupBean> groups, boolean allSelected) {}
    public void onGroupsUpdated(List<RecycleGroupBean> groups) {}
    public void onGroupsDeleted(List<RecycleGroupBean> groups) {}
    public void onSelectedSizeChanged(long size) {}
    public void onSelectAllChanged(boolean selected) {}
    public void onCategoriesLoaded(WeakHashMap<Integer, List<IFile>> categoryMap) {}
    public void onTotalSize(long size) {}
}
