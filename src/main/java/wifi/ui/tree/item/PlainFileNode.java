/*
 * FileNode variant that behaves identically but supplies no icon.
 */
package wifi.ui.tree.item;

import android.graphics.drawable.Drawable;

import wifi.ui.tree.TreeItem;

public class PlainFileNode extends FileNode implements TreeItem {

    @Override
    public Drawable getIcon() {
        return null;
    }
}
