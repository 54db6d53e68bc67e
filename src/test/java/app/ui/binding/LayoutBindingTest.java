/*
 * Inflates each ViewBinding with the application's LayoutInflater and checks that the views it
 * looks up are present. This fails early if a layout id or view type no longer matches its
 * binding. The merge layout is checked separately, because it needs a parent to inflate into.
 */
package app.ui.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The layouts hold every view their ViewBinding classes look up, of the type each is cast to. */
@RunWith(RobolectricTestRunner.class)
public class LayoutBindingTest {
    @Test
    public void bindingsInflateTheirLayouts() {
        LayoutInflater inflater = LayoutInflater.from(RuntimeEnvironment.getApplication());

        DialogBaseBinding dialog = DialogBaseBinding.inflate(inflater);
        // A null field here would mean the binding found no view for that id.
        assertNotNull(dialog.flyDialogContent);
        assertNotNull(dialog.btnDialogActionConfirm);

        WifiItemBinding wifi = WifiItemBinding.inflate(inflater);
        assertNotNull(wifi.wifiName);
        assertNotNull(wifi.connect);

        ItemCleanLevel0Binding clean = ItemCleanLevel0Binding.inflate(inflater);
        assertNotNull(clean.ivSelectState);

        DrawerLeftBinding drawer = DrawerLeftBinding.inflate(inflater);
        assertNotNull(drawer.getRoot());

        // a <merge> layout goes into the parent it is given
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        // inflateInto attaches the merged children to parent, so the binding's root is the parent
        // itself and its views are found inside it.
        ScanViewBinding scan = ScanViewBinding.inflateInto(inflater, parent);
        assertEquals(parent, scan.getRoot());
        assertNotNull(scan.maskView);
    }
}
