/*
 * Builds a horizontal row in code. It reads the src and text attributes from the layout, adds an
 * icon view only when a drawable is given, and then adds a text view that takes the remaining
 * width.
 */
package com.alvaza.cmwifi.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * One clickable row of the settings lists: an icon and a name, taken from the layout's
 * android:src and android:text.
 */
public class SettingView extends LinearLayout {

    // Sorted by attribute id, as obtainStyledAttributes needs.
    private static final int[] ATTRS = {android.R.attr.src, android.R.attr.text};

    public SettingView(Context context) {
        this(context, null);
    }

    public SettingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setClickable(true);
        int pad = dp(16);
        setPadding(pad, pad, pad, pad);

        // Indexes 0 and 1 below follow the order of ATTRS, so changing that array means changing
        // these indexes too.
        TypedArray ta = context.obtainStyledAttributes(attrs, ATTRS);
        Drawable icon = ta.getDrawable(0);
        CharSequence name = ta.getText(1);
        ta.recycle();

        // Without android:src the row gets no icon, and the name starts right at the padding edge.
        if (icon != null) {
            ImageView iconView = new ImageView(context);
            iconView.setImageDrawable(icon);
            LayoutParams lp = new LayoutParams(dp(24), dp(24));
            lp.rightMargin = pad;
            addView(iconView, lp);
        }
        TextView nameView = new TextView(context);
        nameView.setText(name);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // A width of 0 with weight 1 lets the name fill all the space left after the icon.
        addView(nameView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
    }

    private int dp(int value) {
        // Rounds dp to the nearest whole pixel; for example, 16 dp at density 1.1 is 17.6 + 0.5 =
        // 18.1, truncated to 18.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
