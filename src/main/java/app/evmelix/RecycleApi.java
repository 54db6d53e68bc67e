/*
 * Contract that joins two selection models. One is category-based space-clean selection
 * (selectAll, toggleItem, deleteCategory); the other is day-grouped recycle-bin selection
 * (loadGroups, toggleGroup, toggleSelectAll). Each model has its own select-all state, and results
 * arrive through RecycleCallback.
 */
package app.evmelix;

import com.alvaza.cmwifi.bean.evmelix.IFile;
import com.alvaza.cmwifi.bean.evmelix.RecycleGroupBean;

import app.contract.ApiMarker;
import app.contract.LiveSource;

import java.util.List;
import java.util.WeakHashMap;

/**
 * Recycle bin: space-clean categories through EvmeLixApi plus trashed images grouped by day.
 */
public interface RecycleApi extends ApiMarker, LiveSource<RecycleCallback> {

    /**
     * Lower bound that getProgress returns; e.g. 1 of 1000 yields 0.005 rather than 0.001.
     */
    float MIN_PROGRESS = 0.005F;
    
    void init();

    void loadAll();

    void clearData();

    void selectAll(int category, boolean selected);

    void deselectCategory(int category);

    long getCategorySize(int category);

    void deleteCategory(int category);

    long getSelectedSize();

    List<IFile> getImageList();

    List<IFile> getVideoFiles();

    List<IFile> getApkFiles();

    List<IFile> getDocumentFiles();

    List<IFile> getOtherFiles();

    WeakHashMap<Integer, List<IFile>> getCategoryMap();

    void toggleItem(int category, int index);

    float getProgress(long current, long total);

    boolean isAllSelected();

    boolean isSelectingAll();

    long getTotalSelectedSize();

    void loadGroups();

    List<RecycleGroupBean> getGroups();

    WeakHashMap<Integer, List<IFile>> createEmptyCategories();

    void toggleGroup(RecycleGroupBean bean);

    int getSelectedCount();

    void deleteSelectedInBackground();

    void toggleSelectAll();

    void deleteSelectedRecycle();

}
