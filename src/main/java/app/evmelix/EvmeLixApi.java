/*
 * Contract for the space-clean model. It loads files into the five categories keyed by the
 * CATEGORY_* constants, tracks which items are selected, reports category and selected byte
 * totals, and trashes or deletes selected files. Results go to EvmeLixCallback listeners, so
 * callers run loadAll before reading lists.
 */
package app.evmelix;

import com.alvaza.cmwifi.bean.evmelix.IFile;

import app.contract.ApiMarker;
import app.contract.LiveSource;

import java.util.List;
import java.util.WeakHashMap;

public interface EvmeLixApi extends ApiMarker, LiveSource<EvmeLixCallback> {

    void loadAll();

    void deleteSelected(int type);

    void toggleSelect(int type, int pos);

    long getCategorySize(int type);

    long getSelectedSize(int type);

    List<IFile> getFilesByType(int type);

    void clearData();

    WeakHashMap<Integer, List<IFile>> getCategoryMap();

    List<IFile> getImageList();
    List<IFile> getVideoFiles();
    List<IFile> getApkFiles();
    List<IFile> getDocumentFiles();
    List<IFile> getOtherFiles();

    static final int CATEGORY_IMAGE = 0;
    static final int CATEGORY_VIDEO = 1;
    static final int CATEGORY_APK = 2;
    static final int CATEGORY_DOCUMENT = 3;
    static final int CATEGORY_OTHER = 4;
    /**
     * EvmeLixModel keeps no list for the two extra categories; getFilesByType returns a new empty
     * list for them.
     */
    static final int CATEGORY_EXTRA_1 = 5;
    static final int CATEGORY_EXTRA_2 = 6;

    String getNoMediaDir();

    String getTrashDir();
}
