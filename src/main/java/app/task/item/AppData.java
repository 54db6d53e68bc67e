/*
 * App entry contract for description, icon, size and package name, plus the API and selection
 * contracts; icons are set through setDrawable.
 */
package app.task.item;

import android.graphics.drawable.Drawable;

import app.base.Selectable;
import app.contract.Api;

public interface AppData extends Api, Selectable {
    void setDescribe(String describe);
    void setDrawable(Drawable drawable);
    void setSize(long size);
    void setPackageName(String packageName);
    String getDescribe();
    Drawable getIcon();
    String getPackageName();
    long getSize();
}
