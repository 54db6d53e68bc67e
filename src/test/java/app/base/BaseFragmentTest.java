/*
 * Robolectric test of how BaseFragment chooses its layout. One subclass passes a layout to the
 * constructor but overrides getLayoutResId; the other supplies neither. Each is added to a fresh
 * AppCompatActivity with commitNow, so its view has been created by the time show returns.
 */
package app.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The layout choice the tab fragments rest on: layoutResId wins over the constructor's layout. */
@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {
    public static class Overriding extends BaseFragment {
        public Overriding() {
            super(android.R.layout.simple_list_item_1);
        }

        @Override
        public int getLayoutResId() {
            return android.R.layout.simple_list_item_2;
        }
    }

    public static class NoLayout extends BaseFragment {
    }

    private static void show(Fragment f) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
    }

    @Test
    public void layoutResIdIsInflatedAndBoundAndNoLayoutGivesNoView() {
        Overriding f = new Overriding();
        show(f);
        // Only simple_list_item_2 contains text2, so finding it shows the overriding layout was
        // inflated rather than the constructor's.
        assertNotNull(f.requireView().findViewById(android.R.id.text2));
        assertEquals(android.R.layout.simple_list_item_2, f.getLayoutId());

        NoLayout none = new NoLayout();
        show(none);
        // With no layout given either way, the fragment is expected to create no view at all.
        assertNull(none.getView());
    }
}
