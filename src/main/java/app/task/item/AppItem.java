/*
 * Holds app entry data in public fields, with each getter and setter reading or writing exactly
 * one field; subclasses supply the remaining contract methods.
 */
package app.task.item;

import android.graphics.drawable.Drawable;

public abstract class AppItem implements AppData {
    /**
     * Fields are public, so code may write them directly and skip the setters; unset fields stay
     * null, 0 or false.
     */
    public String packageName;
    public Drawable icon;
    public String describe;
    public long size;
    public boolean selected;
    @Override
    public String getDescribe() {
        return describe;
    }
    @Override
    public Drawable getIcon() {
        return icon;
    }
    @Override
    public String getPackageName() {
        return packageName;
    }
    @Override
    public long getSize() {
        return size;
    }
    @Override
    public boolean isSelected() {
        return selected;
    }
    @Override
    public void setDescribe(String describe) {
        this.describe = describe;
    }
    @Override
    public void setDrawable(Drawable drawable) {
        // Stores into icon, the field that getIcon returns.
        icon = drawable;
    }
    @Override
    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
    @Override
    public void setSize(long size) {
        this.size = size;
    }
}
