/*
 * Describes a file scan and clean service keyed by category strings, with listeners of type
 * CleanListener attached through LiveSource. Callers start or stop a scan for a category, read its
 * files and totals, and mark, ignore or remove single files by path.
 */
package app.services.clean;

import com.alvaza.cmwifi.bean.evmelix.IFile;

import app.contract.ApiMarker;
import app.contract.LiveSource;

import java.util.List;

/**
 * 文件扫描清理服务契约，通过 {@link CleanListener} 回调事件。
 */
public interface EvmeLixService extends ApiMarker, LiveSource<CleanListener> {

    /**
     * 返回给定分类的已扫描文件。
     */
    List<IFile> listFiles(String category);

    /**
     * 开始对给定分类的扫描。
     */
    void startScan(String category, int childLevelStep, int actionDiff);

    void resetState();

    /** 分类常量："alike"。 */
    String ALIKE_CATEGORY = "alike";

    /** 分类常量："shorts"。 */
    String SHORTS_CATEGORY = "shorts";

    void refresh();

    /** 分类常量："cache"。 */
    String CACHE_CATEGORY = "cache";

    void stopScan();

    /** 分类常量："dim"。 */
    String DIM_CATEGORY = "dim";

    long getFileSize(String path);

    long getTotalSize();

    boolean isRunning();

    void cancelScan();

    void ignoreFile(String path);

    int getCount();

    long getSelectedSize();

    void setChecked(String path, boolean checked);

    long sizeOf(String path);

    void removeFile(String path);

    void selectFile(String path);
}
