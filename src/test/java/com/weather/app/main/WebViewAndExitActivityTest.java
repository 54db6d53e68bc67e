/*
 * Checks two simple pages. Clicking the privacy link in the splash screen's consent dialog must
 * start the web page activity on the policy file bundled in assets, and the back key must not
 * finish the exit activity.
 */
package com.weather.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.widget.TextView;

import com.weather.app.R;
import com.weather.app.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The weather program's plain pages: the policy page its consent links open, and the exit screen. */
@RunWith(RobolectricTestRunner.class)
public class WebViewAndExitActivityTest {

    @Test
    public void consentPrivacyLinkShowsTheBundledPolicyPage() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView terms = ShadowDialog.getLatestDialog().findViewById(R.id.tv_service);
        Spanned text = (Spanned) terms.getText();
        // Looks at every clickable span in the terms text and clicks each one whose covered text
        // equals the privacy link string. If none matches, nothing is started and the captured
        // intent below is null.
        for (ClickableSpan link : text.getSpans(0, text.length(), ClickableSpan.class)) {
            if (text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString().equals(splash.getString(R.string.privacy_link))) {
                link.onClick(terms);
            }
        }

        // Taking the next started intent consumes it; the web activity is then built from it, so
        // it gets exactly what the link's click put in.
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        assertEquals("file:///android_asset/privacy.html", shadowOf(web.webView).getLastLoadedUrl());
        // Opening the asset shows that the file is really packaged, not only that its URL was
        // requested; a missing asset throws here.
        web.getAssets().open("privacy.html").close();
    }

    @Test
    public void backDoesNotCloseTheExitScreen() {
        ExitActivity exit = Robolectric.buildActivity(ExitActivity.class).setup().get();
        // Both halves of a key press are sent, so a back handler on either key-down or key-up is
        // exercised.
        exit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        exit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(exit.isFinishing());
    }
}
