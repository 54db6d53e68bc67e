/*
 * Base for result screens. It tints the status bar with the main color on creation and offers a
 * helper that shows a formatted string with its argument colored.
 */
package app.base;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.weather.app.R;

public abstract class ResultActivity extends BaseActivity {

    public ResultActivity() {
        super(0);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorMain));
    }

    /**
     * Makes the view visible, formats the resource with formatArg, and colors the first match of
     * formatArg's text. For "Freed %s" with "20MB", characters 6 to 10 get the color. If the text
     * is not found, the view keeps its old text. Any exception is printed and swallowed.
     */
    public void setHighlightedText(TextView textView, int resId, Object formatArg) {
        if (textView == null) {
            return;
        }

        try {
            if (textView.getVisibility() != View.VISIBLE)
                textView.setVisibility(View.VISIBLE);

            String urlLinkText = getString(resId, formatArg);
            SpannableString spannableString = new SpannableString(getString(resId, formatArg));
            int start = urlLinkText.indexOf(String.valueOf(formatArg));

            if (start < 0) {
                return;
            }

            ForegroundColorSpan colorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, com.alvaza.cmwifi.R.color.complete_page_value_color));
            spannableString.setSpan(colorSpan, start, start + String.valueOf(formatArg).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
