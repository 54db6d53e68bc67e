/*
 * Title bar view with a close icon, a title and a right-hand text, inflated from its own layout.
 * The constructor makes the close icon call the host Activity's back handling. It also applies the
 * mytoolbar_title and mytoolbar_right_text attributes when they are non-empty. Later setters
 * change the texts or replace the click handling of the icon and the right text.
 */
package com.evvetec.permission.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evvetec.permission.R;

public class MyToolbar extends FrameLayout {

    public ImageView closeIcon;
    public TextView titleView;
    public TextView rightView;

    public MyToolbar(@NonNull Context context) {
        this(context, null);
    }

    public MyToolbar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_toolbar, this);
        closeIcon = findViewById(R.id.iv_close);
        titleView = findViewById(R.id.tv_title);
        rightView = findViewById(R.id.tv_right);
        closeIcon.setOnClickListener(v -> {
            // If the context is not itself an Activity, such as a wrapper around one, a close tap
            // does nothing.
            if (context instanceof Activity) {
                ((Activity) context).onBackPressed();
            }
        });
        // attrs is null when built through the one-argument constructor. Missing or empty strings
        // are skipped either way, since isEmpty covers both null and "", so the layout's own text
        // stays.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MyToolbar);
        String title = ta.getString(R.styleable.MyToolbar_mytoolbar_title);
        if (!TextUtils.isEmpty(title)) {
            titleView.setText(title);
        }
        String text = ta.getString(R.styleable.MyToolbar_mytoolbar_right_text);
        if (!TextUtils.isEmpty(text)) {
            rightView.setText(text);
        }
        // Recycled once both strings are read; the array must not be used after this.
        ta.recycle();
    }

    public void performRightClick() {
        // Runs whatever listener the right text has; with none set, nothing happens.
        rightView.performClick();
    }

    public void setOnClickCloseListener(View.OnClickListener listener) {
        // A null listener is ignored, so the current handler stays.
        if (listener != null) {
            closeIcon.setOnClickListener(listener);
        }
    }

    public void setOnRightClickListener(View.OnClickListener listener) {
        if (listener != null) {
            rightView.setOnClickListener(listener);
        }
    }

    public void setRightText(String text) {
        rightView.setText(text);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Back and right-icon taps to one listener (the city drawer); replaces the default close.
     */
    public void setOnClickListener(OnClickListener listener) {
        // Takes the nested OnClickListener, so it overloads View.setOnClickListener rather than
        // overriding it. The listener must be non-null, because it is called on each tap.
        closeIcon.setOnClickListener(v -> listener.onBackClick());
        rightView.setOnClickListener(v -> listener.onRightIconClick());
    }

    public interface OnClickListener {
        void onBackClick();

        void onRightIconClick();
    }
}
