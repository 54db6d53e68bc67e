/*
 * Leaf covering several files. Each setPath call appends another path, open deletes them in
 * insertion order, and toString reports the size and the path count.
 */
package wifi.ui.tree.item;

import android.text.format.Formatter;

import androidx.annotation.NonNull;

import app.services.ServiceLocator;

import lib.base.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

import wifi.ui.tree.AbstractTreeNode;
import wifi.ui.tree.TreeItem;

public class MultiPathNode extends AbstractTreeNode implements TreeItem {

    public List<String> paths = new ArrayList<>();

    @Override
    public void setPath(String path) {
        // Duplicates are kept, so setting the same path twice lists it twice and tries to delete
        // it twice.
        paths.add(path);
    }

    @Override
    public void open() {
        for (String path : paths) {
            FileUtils.deleteFile(path, false);
        }
    }

    @Override
    public List<String> getPaths() {
        return paths;
    }

    @NonNull
    @Override
    public String toString() {
        return "size:" + Formatter.formatFileSize(ServiceLocator.getContext(), getSize()) + ",count:" + paths.size();
    }
}
