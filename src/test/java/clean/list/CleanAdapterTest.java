/*
 * Binds CleanAdapter group rows by hand outside any RecyclerView: a holder is created for each
 * position's view type, bound, and its views read. group(level) builds a group with one 10-byte
 * child so the size text is predictable.
 */
package clean.list;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import app.clean.model.CleanGroup;
import app.clean.model.FileCleanItem;

/** Group rows show sizes only in selection mode (or expanded); log groups (level 3) have no indicator. */
@RunWith(RobolectricTestRunner.class)
public class CleanAdapterTest {

    private static CleanGroup group(int level) {
        CleanGroup group = new CleanGroup();
        group.setDescribe("g" + level);
        group.setLevel(level);
        FileCleanItem item = new FileCleanItem();
        item.setDescribe("a.log");
        item.setSize(10);
        group.addChild(item);
        return group;
    }

    @Test
    public void selectionModeShowsSizesAndLogGroupsHaveNoIndicator() {
        // A level-1 group at position 0 and a level-3 group at position 1.
        CleanAdapter adapter = new CleanAdapter(Arrays.asList(group(1), group(3)));
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

        GroupViewHolder plain = (GroupViewHolder) adapter.createViewHolder(parent, adapter.getItemViewType(0));
        adapter.bindViewHolder(plain, 0);
        // Outside selection mode the row shows progress, hides the size, and keeps the indicator.
        assertEquals(View.VISIBLE, plain.progressBar.getVisibility());
        assertEquals(View.GONE, plain.sizeView.getVisibility());
        assertEquals(View.VISIBLE, plain.indicatorView.getVisibility());

        // Selection mode is switched before only the second row is bound, so the first holder
        // keeps its earlier state.
        adapter.setSelectionMode(true);
        GroupViewHolder logs = (GroupViewHolder) adapter.createViewHolder(parent, adapter.getItemViewType(1));
        adapter.bindViewHolder(logs, 1);
        assertEquals(View.VISIBLE, logs.statusView.getVisibility());
        // INVISIBLE keeps the indicator's space in the row, unlike GONE.
        assertEquals(View.INVISIBLE, logs.indicatorView.getVisibility());
        // The single 10-byte child gives "10 / 10".
        assertEquals("10 / 10", logs.sizeView.getText().toString());
    }
}
