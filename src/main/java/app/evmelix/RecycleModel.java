/*
 * Backs the recycle bin by combining two sources. Category data comes from the EvmeLixApi that
 * init obtains: lists and sizes are read through it, selection changes are pushed to it, and
 * spaceCallback turns its callbacks into RecycleCallback events. Trashed images come from
 * RecycleDao. loadGroups builds up to seven per-day groups, and toggleGroup and toggleSelectAll
 * keep selectedCount and groupsAllSelected in step. deleteSelectedInBackground erases selected
 * trash copies, while deleteSelectedRecycle restores them. init must run before the category
 * methods have any effect, and loadGroups creates the executor that both background deletes use.
 */
package app.evmelix;

import cm.lib.core.im.CMObserver;

import com.alvaza.cmwifi.HApplication;
import com.alvaza.cmwifi.bean.evmelix.FileBean;
import com.alvaza.cmwifi.bean.evmelix.IFile;
import com.alvaza.cmwifi.bean.evmelix.RecycleGroupBean;

import app.contract.Executor;
import app.contract.TaskCallback;

import lib.base.utils.FileUtils;
import app.services.ServiceLocator;
import app.task.listener.TaskController;
import app.util.DateUtils2;
import app.util2.MediaStoreUtil;
import app.util2.RecycleDao;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.WeakHashMap;

public class RecycleModel extends CMObserver<RecycleCallback> implements RecycleApi {

    /**
     * Created lazily by loadGroups; the two background delete methods use it without creating it.
     */
    public Executor executor;
    public EvmeLixApi spaceApi;
    /**
     * Only checked for null, in getProgress.
     */
    public TaskController config;

    /**
     * Select-all state of the current space-clean category. It is written by selectAll,
     * deleteCategory, deselectCategory and spaceCallback.
     */
    public boolean allSelected;

    /**
     * Recycle-group selection: selectedCount counts selected groups, and groupsAllSelected is true
     * when that count equals the number of groups.
     */
    public boolean groupsAllSelected;
    public int selectedCount;

    public List<RecycleGroupBean> groups = new ArrayList<>();


    /**
     * Five empty lists keyed 0 to 4 (the CATEGORY_* values), returned when no EvmeLixApi is
     * available.
     */
    private WeakHashMap<Integer, List<IFile>> newCategoryMap() {
        WeakHashMap<Integer, List<IFile>> map = new WeakHashMap<>();
        map.put(0, new ArrayList<>());
        map.put(1, new ArrayList<>());
        map.put(2, new ArrayList<>());
        map.put(3, new ArrayList<>());
        map.put(4, new ArrayList<>());
        return map;
    }


    @Override
    public void deleteSelectedInBackground() {
        executor.execute(new TaskCallback() {

            @Override
            public void onStart() {
                super.onStart();
                // Listeners get the list object that run has edited.
                notifyListener(l -> l.onGroupsDeleted(groups));
            }

            @Override
            public void run() {
        try {
            if (groups != null && groups.size() > 0) {
                try {
                    Iterator<RecycleGroupBean> iterator2 = groups.iterator();
                    while (iterator2.hasNext()) {
                        RecycleGroupBean group = iterator2.next();

                        Iterator<IFile> iterator = group.getList().iterator();
                        while (iterator.hasNext()) {
                            IFile next = iterator.next();
                            if (next.isSelect()) {
                                // Deletes the trash copy at the delete path, not the original
                                // path. On failure the item stays in its group with its selection
                                // kept.
                                boolean result = FileUtils.deleteFile(next.getDeletePath(), false);
                                if (result) {
                                    RecycleDao.delete((FileBean) next);
                                    group.removeChild(next);
                                    iterator.remove();
                                }
                            }
                        }
                        // Groups left with no items are dropped.
                        if (group.getList().size() <= 0) iterator2.remove();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The counters are rebuilt from the remaining groups; e.g. 2 of 2 selected gives
                // true, and no groups at all gives false.
                selectedCount = 0;
                for (RecycleGroupBean g : groups) {
                    if (g.isSelect()) selectedCount++;
                }
                groupsAllSelected = !groups.isEmpty() && selectedCount == groups.size();
            }
        } catch ( Exception e) {
        }
            }

        });
    }

    @Override
    public long getCategorySize(int category) {
        // Category sizes read as 0 before init.
        if (spaceApi == null) return 0L;
        return spaceApi.getCategorySize(category);
    }

    @Override
    public void deleteCategory(int category) {
        if (spaceApi == null) return;
        // Cleared before deleting, because EvmeLixModel.deleteSelected reports only onDeleted and
        // no new select-all state.
        allSelected = false;
        spaceApi.deleteSelected(category);
    }

    /**
     * Selected bytes of the image category (0) only; other categories pass their size to listeners
     * but do not store it.
     */
    public long selectedSize = 0L;

    @Override
    public float getProgress(long current, long total) {
        // The ratio is floored at MIN_PROGRESS and not capped above. E.g. 1 of 1000 gives 0.005,
        // 300 of 1000 gives 0.3, and 1200 of 1000 gives 1.2.
        if (config == null) return MIN_PROGRESS;
        if (total <= 0) return MIN_PROGRESS;
        return Math.max((float) current / total, MIN_PROGRESS);
    }

    @Override
    public List<RecycleGroupBean> getGroups() {
        return groups;
    }

    @Override
    public void toggleItem(int category, int index) {
        if (spaceApi == null) return;
        spaceApi.toggleSelect(category, index);
        // getSelectedSize also sends a select-all event, which spaceCallback copies into
        // allSelected.
        long size = spaceApi.getSelectedSize(category);
        if (category == 0) selectedSize = size;
        notifyListener(l -> l.onSelectedSizeChanged(size));
    }

    @Override
    public long getSelectedSize() {
        return selectedSize;
    }

    @Override
    public void selectAll(int category, boolean b) {
        if (spaceApi == null) return;
        List<IFile> files = spaceApi.getFilesByType(category);
        if (files != null) {
            for (IFile file : files) file.setSelect(b);
            // spaceCallback may write allSelected again when getSelectedSize below reports the
            // computed state.
            allSelected = b;
            long size = spaceApi.getSelectedSize(category);
            if (category == 0) selectedSize = size;
            notifyListener(l -> l.onSelectedSizeChanged(size));
        }
    }

    @Override
    public int getSelectedCount() {
        return selectedCount;
    }

    @Override
    public void loadGroups() {
        if (executor == null) executor = ServiceLocator.getInstance().create(Executor.class);
        executor.execute(new TaskCallback() {
            @Override
            public void onStart() {
                super.onStart();
                // Reports the groups that run has rebuilt.
                notifyListener(l -> l.onGroupsLoaded(groups, groupsAllSelected));
            }

            @Override
            public void run() {
                groupsAllSelected = false;
                selectedCount = 0;
                groups.clear();
                // One group per day for the last seven days.
                for (int i = 0; i < 7; i++) {
                    RecycleGroupBean bean = new RecycleGroupBean();
                    // Midnight today minus i days, computed in int arithmetic; e.g. i = 6
                    // subtracts 518,400,000 ms. The product stays within int range up to i = 24.
                    long date = DateUtils2.getTodayMillisAtHms(0, 0, 0) - i * 60 * 60 * 24 * 1000;
                    List<FileBean> fileBeans = RecycleDao.queryByDate(date);
                    // Days with no trashed files get no group, so the list can hold fewer than
                    // seven groups; each new group starts unselected.
                    if (fileBeans != null && fileBeans.size() > 0) {
                        bean.setDate(DateUtils2.formatDate(date));
                        bean.getList().addAll(fileBeans);
                        bean.setSelect(false);
                        groups.add(bean);
                    }
                }

            }
        });
    }
    @Override
    public WeakHashMap<Integer, List<IFile>> createEmptyCategories() {
        // Same content as newCategoryMap.
        WeakHashMap<Integer, List<IFile>> map = new WeakHashMap<>();
        for (int i = 0; i < 5; i++) {
            map.put(i, new ArrayList<>());
        }
        return map;
    }



    @Override
    public void toggleGroup(RecycleGroupBean bean) {
        // Flips the group and all its children and moves the counter by one. E.g. with three
        // groups and two selected, selecting the third makes the count 3, which equals 3, so
        // groupsAllSelected becomes true. No listener is notified.
        boolean newState = !bean.isSelect();
        bean.setSelect(newState);
        bean.changeChildSelectState(newState);
        selectedCount = newState ? selectedCount + 1 : selectedCount - 1;
        groupsAllSelected = groups != null && selectedCount == groups.size();
    }

    @Override
    public boolean isAllSelected() {
        return groupsAllSelected;
    }

    @Override
    public long getTotalSelectedSize() {
        // Sums each group's own selected size; returns 0 when there are no groups.
        if (groups == null || groups.isEmpty()) return 0L;
        long totalSize = 0L;
        for (RecycleGroupBean group : groups) {
            totalSize += group.getSelectSize();
        }
        return totalSize;
    }


    @Override
    public void init() {
        // Registers spaceCallback so EvmeLixModel events are forwarded; until this runs, the
        // category methods return early or return empty data.
        spaceApi = ServiceLocator.getInstance().create(EvmeLixApi.class);
        spaceApi.addListener(spaceCallback);
        config = ServiceLocator.getInstance().create(TaskController.class);
    }

    @Override
    public void deselectCategory(int category) {
        selectAll(category, false);
        // An empty category reports itself fully selected; the next category starts unselected.
        allSelected = false;
    }

    @Override
    public void loadAll() {
        // With spaceApi set, the result arrives later through spaceCallback.onCategoriesLoaded;
        // without it, listeners get five empty lists at once.
        if (spaceApi != null) {
            spaceApi.loadAll();
        } else {
            WeakHashMap<Integer, List<IFile>> emptyData = newCategoryMap();
            notifyListener(l -> l.onCategoriesLoaded(emptyData));
        }
    }

    @Override
    public void clearData() {
        if (spaceApi != null) {
            spaceApi.clearData();
        }
    }

    @Override
    public boolean isSelectingAll() {
        return allSelected;
    }

    @Override
    public synchronized void deleteSelectedRecycle() {
        executor.execute(new TaskCallback() {
            @Override
            public void onStart() {
                super.onStart();
                notifyListener(l -> l.onGroupsUpdated(groups));
                // Reloads the space-clean categories so restored files can appear in them.
                RecycleModel.this.loadAll();
            }

            @Override
            public void run() {
        try {
            if (groups != null && groups.size() > 0) {
                Iterator<RecycleGroupBean> iterator2 = groups.iterator();
                while (iterator2.hasNext()) {
                    RecycleGroupBean group = iterator2.next();

                    Iterator<IFile> iterator = group.getList().iterator();
                    while (iterator.hasNext()) {
                        IFile next = iterator.next();
                        if (next.isSelect()) {
                            // Restore the file to its original path, then drop the trash copy.
                            boolean result = FileUtils.copyFile(next.getDeletePath(), next.getPath());
                            if (result) {
                                FileUtils.deleteFile(next.getDeletePath(), false);
                                RecycleDao.delete((FileBean) next);
                                group.removeChild(next);
                                iterator.remove();
                                // Asks MediaStore to index the restored file at its original path.
                                MediaStoreUtil.scanFile(HApplication.getInstance(), new File(next.getPath()));
                            }
                        }
                    }
                    if (group.getList().size() <= 0)
                        iterator2.remove();
                }
            }
        } catch (Exception e) {
        }
            }
        });
    }

    /**
     * Forwards EvmeLixModel events to RecycleCallback listeners and keeps allSelected and
     * selectedSize in step.
     */
    public EvmeLixCallback spaceCallback = new EvmeLixCallback() {
        @Override
        public void onDeleted(int type, long size) {
            super.onDeleted(type, size);
            if (type == 0) {
                // Deleted image bytes leave the selection; e.g. 5000 selected with 1200 deleted
                // leaves 3800.
                selectedSize -= size;
            }
            // Passes the bytes freed by this delete, not a running total, as onTotalSize.
            notifyListener(l -> l.onTotalSize(size));
        }

        @Override
        public void onSelectAllChanged(boolean allSelected) {
            super.onSelectAllChanged(allSelected);
            RecycleModel.this.allSelected = allSelected;
            notifyListener(l -> l.onSelectAllChanged(allSelected));
        }

        @Override
        public void onCategoriesLoaded(WeakHashMap<Integer, List<IFile>> map) {
            super.onCategoriesLoaded(map);
            notifyListener(l -> l.onCategoriesLoaded(map));
        }
    };

    @Override
    public List<IFile> getDocumentFiles() {
        // This getter and the ones below fall back to new empty lists, or a new empty map, before
        // init.
        return spaceApi == null ? new ArrayList<>() : spaceApi.getDocumentFiles();
    }

    @Override
    public void toggleSelectAll() {
        // The flag flips even when there are no groups; in that case the count is zeroed and no
        // event is sent.
        groupsAllSelected = !groupsAllSelected;
        if (groups == null || groups.isEmpty()) {
            selectedCount = 0;
            return;
        }
        for (RecycleGroupBean group : groups) {
            group.setSelect(groupsAllSelected);
            group.changeChildSelectState(groupsAllSelected);
        }
        // Every group now matches the flag, so the count is either the number of groups or zero.
        selectedCount = groupsAllSelected ? groups.size() : 0;
        notifyListener(l -> l.onGroupsLoaded(groups, groupsAllSelected));
    }

    @Override
    public List<IFile> getVideoFiles() {
        return spaceApi == null ? new ArrayList<>() : spaceApi.getVideoFiles();
    }

    @Override
    public WeakHashMap<Integer, List<IFile>> getCategoryMap() {
        return spaceApi == null ? newCategoryMap() : spaceApi.getCategoryMap();
    }

    @Override
    public List<IFile> getApkFiles() {
        return spaceApi == null ? new ArrayList<>() : spaceApi.getApkFiles();
    }

    @Override
    public List<IFile> getOtherFiles() {
        return spaceApi == null ? new ArrayList<>() : spaceApi.getOtherFiles();
    }

    @Override
    public List<IFile> getImageList() {
        return spaceApi == null ? new ArrayList<>() : spaceApi.getImageList();
    }
}
