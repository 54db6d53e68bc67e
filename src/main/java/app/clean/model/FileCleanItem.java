/*
 * Turns a scan result into a selectable file entry: bind copies its name, size and file list and
 * starts selected, and clean deletes each listed file by absolute path.
 */
package app.clean.model;

import android.util.Log;

import java.io.File;
import java.util.List;

import app.clean.result.CleanResult;
import lib.base.utils.FileUtils;

/**
 * 文件清理item
 */
public class FileCleanItem extends SelectableItem<CleanResult> {

    public List<File> files;

    @Override
    public void bind(CleanResult result) {
        setSelected(true);
        setDescribe(result.getName());
        setSize(result.getSize());
        files = result.getFiles();
    }

    @Override
    public void clean() {
        // A null or empty list deletes nothing.
        if(files== null || files.isEmpty()) {
            return;
        }
        for(File file : files) {
            FileUtils.deleteFile(file.getAbsolutePath());
            Log.d(AppCleanItem.class.getSimpleName(), "removeAllFile: fileName=" + file.getName() + ",size=" + file.getFreeSpace());
        }
    }
}
