package widget.list.adapter;

import android.view.View;

import androidx.annotation.LayoutRes;

/**
 * One row of an {@link ItemListAdapter}: names its layout and fills the inflated view.
 */
public interface ListItem {

    @LayoutRes
    int getLayoutId();

    void bindView(View view);
}
