/*
 * Shows a weather pop-up card from a PullAlertBean handed over at launch. start passes the bean
 * and the placement to AlertActivity.launch. onCreate inflates the layout, finds the four views
 * and calls bindCard. onNewIntent calls bindCard again, so a reused instance shows the newer card.
 * bindCard reads the alertBean field of AlertActivity rather than an extra of its own.
 */
package com.weather.app.main.alert;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.weather.app.R;
import com.weather.app.bean.PullAlertBean;

import ad.strategy.PlacementConfig;
import app.ad.alert.AlertActivity;

/**
 * The weather pop-up of the today, tomorrow, air-quality and index scenes: the card PullAlertProvider
 * built for the default city (title, sky icons, text and suggestion).
 */
public class PullAlertActivity extends AlertActivity {

    public TextView tvTitle;
    public LinearLayout llIcons;
    public TextView tvContent;
    public TextView tvSubtitle;

    public static void start(Context context, PullAlertBean bean, PlacementConfig item) {
        launch(context, PullAlertActivity.class, bean, item);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored instance closes at once instead of rebuilding the card.
        if (savedInstanceState != null) {
            finish();
            return;
        }
        setContentView(R.layout.activity_pull_alert);
        tvTitle = findViewById(R.id.tv_title);
        llIcons = findViewById(R.id.ll_icons);
        tvContent = findViewById(R.id.tv_content);
        tvSubtitle = findViewById(R.id.tv_subtitle);
        bindCard();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        bindCard();
    }

    private void bindCard() {
        // Returns without touching any view if the stored bean is null or of another type, or if
        // onNewIntent arrives before onCreate found the views (tvTitle is still null).
        if (!(alertBean instanceof PullAlertBean) || tvTitle == null) {
            return;
        }
        PullAlertBean bean = (PullAlertBean) alertBean;
        tvTitle.setText(bean.title);
        // The index card joins its two entries with "@@": one line each.
        tvContent.setText(bean.firstContent.replace("@@", "\n"));
        tvSubtitle.setText(bean.secondContent.replace("@@", "\n"));
        // Clears the previous icons first, so a rebind does not add to the old card's row.
        llIcons.removeAllViews();
        if (bean.iconList != null) {
            // Each entry is a drawable resource id; one ImageView is added per entry, in list
            // order.
            for (Integer icon : bean.iconList) {
                ImageView view = new ImageView(this);
                view.setImageResource(icon);
                llIcons.addView(view);
            }
        }
    }
}
