/*
 * Entry icon for the permission-fix screen, shown only while FixContract reports items.
 * bindLifecycle registers the view with the contract for the owner, hooks cleanup to ON_DESTROY
 * and requests a refresh. onFixItemListRefresh then either shows the icon, wiggles it and shows a
 * hint popup, or hides the icon for a null or empty list. A tap dismisses any showing popup, opens
 * FixPermissionActivity with "main" and reports an analytics event.
 */
package com.evvetec.permission.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.evvetec.permission.FixPermissionActivity;
import com.evvetec.permission.R;
import com.evvetec.permission.bean.FixItem;

import lib.base.utils.DisplayUtils;
import app.util2.NetworkUtil;

import app.analytics2.AuthorityEvents;
import app.permission.fix.FixContract;
import app.permission.fix.FixView;
import app.config2.FixWordsConfig;
import app.services.ServiceLocator;

import java.util.List;

public class FixImageView extends AppCompatImageView implements FixView {

    public ObjectAnimator rotationAnimator;
    public PopupWindow popup;

    public FixImageView(Context context) {
        this(context, null);
    }

    public FixImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FixImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setImageResource(R.drawable.fix_in);
        setOnClickListener(v -> {
            openFixPermission();
        });
    }

    private void showFixPopup() {
        try {
            // The flag defaults to true and is stored as false before anything is shown. The popup
            // therefore appears at most once while the stored flag stays false, even if showing it
            // then fails.
            if (!NetworkUtil.getBoolean("show_fix_popup", true)) {
                return;
            }
            NetworkUtil.putBoolean("show_fix_popup", false);
            View contentView = View.inflate(getContext(), R.layout.layout_fix_pop, null);
            TextView contentText = contentView.findViewById(R.id.tv_content);
            contentText.setText(FixWordsConfig.getInstance().getPopupText());
            popup = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Offsets of 7 dp and 70 dp are converted to pixels and measured inward from the
            // window's top-right corner.
            int offsetX = DisplayUtils.dp2px(getContext(), 7);
            int offsetY = DisplayUtils.dp2px(getContext(), 70);
            // This view only supplies the window token; the position is relative to the window,
            // not to the icon.
            popup.showAtLocation(FixImageView.this, Gravity.TOP | Gravity.END, offsetX, offsetY);
        } catch (Exception e) {
            // Any failure is printed and swallowed, leaving the icon shown and clickable.
            e.printStackTrace();
        }
    }

    /**
     * Swings 0, -30, 0, 30, 0 degrees around the center; a repeat count of 2 gives three runs of
     * 600 ms, 1.8 s in all. A new animator is created on each run.
     */
    public Runnable rotateRunnable = () -> {
        rotationAnimator = ObjectAnimator.ofFloat(FixImageView.this, "rotation", 0, -30, 0, 30, 0);
        // The pivot is read from the measured size when the posted runnable runs, not when the
        // refresh arrives.
        setPivotX(getMeasuredWidth() / 2f);
        setPivotY(getMeasuredHeight() / 2f);
        rotationAnimator.setRepeatCount(2);
        rotationAnimator.setDuration(600);
        rotationAnimator.start();
    };

    private void startRotation() {
        // Cancelling first keeps two rotations from overlapping when refreshes arrive close
        // together.
        if (rotationAnimator != null) {
            rotationAnimator.cancel();
        }
        post(rotateRunnable);
    }

    public void bindLifecycle(@NonNull LifecycleOwner owner) {
        FixContract contract = ServiceLocator.getInstance().get(FixContract.class);
        contract.observe(owner, this);
        // On destroy the view goes to contract.removeListener and pending or running rotation is
        // stopped.
        owner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            if (event.equals(Lifecycle.Event.ON_DESTROY)) {
                contract.removeListener(this);
                removeCallbacks(rotateRunnable);
                if (rotationAnimator != null && rotationAnimator.isRunning()) {
                    rotationAnimator.cancel();
                }
            }
        });
        // Called only after observe and the destroy hook are in place.
        contract.refreshFixItems();
    }

    public void openFixPermission() {
        // Closed before leaving so the hint does not stay over the screen.
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        FixPermissionActivity.start(getContext(), "main");
        AuthorityEvents.reportMainAuthority();
    }

    @Override
    public void onFixItemListRefresh(List<FixItem> list) {
        if (list != null && list.size() > 0) {
            setVisibility(VISIBLE);
            startRotation();
            showFixPopup();
        } else {
            setVisibility(GONE);
        }
    }

    /**
     * No work is done here.
     */
    @Override
    public void onTaskFinish() {

    }
}
