/*
 * Receives scan events as plain methods: start, progress, found and cleaned file lists, size, item
 * count, finish and cancel. Because this is a class, a subclass listener cannot extend any other
 * class.
 */
package app.services.clean;

import com.alvaza.cmwifi.bean.evmelix.IFile;

import java.util.List;

/**
 * 清理扫描事件的回调适配器。
 *
 * 默认实现为空操作，因此实现者只需覆盖他们关心的事件。
 */
public class CleanListener {
    public void onProgress(long progress) {
    }

    public void onFilesFound(List<IFile> files) {
    }

    public void onFilesCleaned(List<IFile> files) {
    }

    public void onStart() {
    }

    public void onFinish() {
    }

    public void onCancel() {
    }

    public void onSizeCalculated(long size) {
    }

    public void onItemCount(long size, int count) {
    }
}
