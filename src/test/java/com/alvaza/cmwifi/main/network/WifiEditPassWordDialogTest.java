/*
 * Robolectric tests of WifiEditPassWordDialog, started for a network named "home". The tests press
 * confirm with an empty field and with a typed password; each case must show its own toast and
 * leave the activity running. The eye icon must switch the password field between visible and
 * hidden input. setUp clears the ServiceLocator singleton before each launch, so no service state
 * from another test reaches the dialog.
 */
package com.alvaza.cmwifi.main.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

import com.alvaza.cmwifi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.services.ServiceLocator;

/** The password dialog: an empty password and a failed connect each end in a toast, the screen stays. */
@RunWith(RobolectricTestRunner.class)
public class WifiEditPassWordDialogTest {
    private WifiEditPassWordDialog dialog;

    @Before
    public void setUp() {
        ServiceLocator.instance = null;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WifiEditPassWordDialog.class)
                .putExtra(WifiEditPassWordDialog.EXTRA_WIFI_NAME, "home");
        dialog = Robolectric.buildActivity(WifiEditPassWordDialog.class, intent).setup().get();
    }

    @Test
    public void showsTheNetworkAndAsksForAPassword() {
        // The name shown comes from EXTRA_WIFI_NAME in the starting intent.
        assertEquals("home", ((TextView) dialog.findViewById(R.id.tv_name)).getText().toString());
        dialog.findViewById(R.id.tv_sure).performClick();
        assertEquals("请输入WiFi密码", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isFinishing());
    }

    @Test
    public void failedConnectSaysThePasswordIsWrong() {
        ((EditText) dialog.findViewById(R.id.et_pw)).setText("secret12");
        // With a password typed, the connect attempt here fails, and the dialog reports it with
        // the wrong-password toast instead of finishing.
        dialog.findViewById(R.id.tv_sure).performClick();
        assertEquals("密码错误，请重新输入", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isFinishing());
    }

    @Test
    public void eyeIconShowsAndHidesThePassword() {
        EditText password = dialog.findViewById(R.id.et_pw);
        dialog.findViewById(R.id.iv_can_see).performClick();
        // The first click sets visible-password input; the second restores the password variation,
        // so the icon toggles state on each click.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, password.getInputType());
        dialog.findViewById(R.id.iv_can_see).performClick();
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD, password.getInputType());
    }
}
