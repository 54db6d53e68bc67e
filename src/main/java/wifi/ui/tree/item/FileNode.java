/*
 * Leaf for one file whose path is kept in path2. Opening it deletes that file, and its icon is
 * read from the file as an APK.
 */
package wifi.ui.tree.item;

import android.graphics.drawable.Drawable;
import android.text.format.Formatter;

import androidx.annotation.NonNull;

import app.services.ServiceLocator;

import app.info.AppInfoUtils;
import lib.base.utils.FileUtils;

import java.text.MessageFormat;
import java.util.Collections;
import java.util.List;

import wifi.ui.tree.AbstractTreeNode;
import wifi.ui.tree.TreeItem;

public class FileNode extends AbstractTreeNode implements TreeItem {

    public String path2;

    @Override
    public void setPath(String path) {
        // Stores into path2, not the inherited path field, so each method here reads path2 and
        // this call leaves the base field unassigned.
        this.path2 = path;
    }

    @Override
    public void open() {
        FileUtils.deleteFile(path2, false);
    }

    @Override
    public Drawable getIcon() {
        return AppInfoUtils.getApkIcon(ServiceLocator.getContext(),
                path2);
    }

    @Override
    public List<String> getPaths() {
        return Collections.singletonList(path2);
    }

    @NonNull
    @Override
    public String toString() {
        return MessageFormat.format("name:{0},size{1}",
                getDescribe(), Formatter.formatFileSize(ServiceLocator.getContext(), getSize()));
    }

}
