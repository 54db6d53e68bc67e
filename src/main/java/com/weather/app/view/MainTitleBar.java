package com.weather.app.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evvetec.permission.view.FixImageView;
import com.weather.app.R;
import com.weather.app.bean.Area;

import app.core.ComponentRegistry;
import app.ui.home.HomeView;

/**
 * Title bar of the weather home: drawer button, the shown city's name with one dot per city page,
 * the city's weather, clean/share buttons and the permission-fix icon. Its background follows the
 * page's scroll (clear over the header, solid once the header has scrolled away).
 */
public class MainTitleBar extends LinearLayout {

    /**
     * Taps and state changes of the title bar; override what is needed.
     */
    public abstract static class MainTitleBarClickListener {
        public void onStartClick() {
        }

        public void onShareClick() {
        }

        public void onCleanClick() {
        }

        public void onGameClick() {
        }

        public void onHideLoading() {
        }

        public void onUpdateAnim() {
        }

        /**
         * @param index the page shown
         * @param color the colour the title bar now has, for the status bar
         */
        public void onTitleStatusChange(int index, int color) {
        }
    }

    public final TextView tvAddress;
    public final TextView tvWeather;
    public final ImageView ivWeather;
    public final LinearLayout llIndicator;
    public final FixImageView fixImageView;
    public MainViewPager viewPager;
    public MainTitleBarClickListener listener;
    public int titleStatus;
    public int titleColor = Color.TRANSPARENT;

    public MainTitleBar(Context context) {
        this(context, null);
    }

    public MainTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.layout_main_title_bar, this);
        tvAddress = findViewById(R.id.tv_title_address);
        tvWeather = findViewById(R.id.tv_title_weather);
        ivWeather = findViewById(R.id.iv_title_weather);
        llIndicator = findViewById(R.id.ll_title_indicator);
        fixImageView = findViewById(R.id.iv_title_fix);
        findViewById(R.id.iv_title_start).setOnClickListener(v -> {
            if (listener != null) listener.onStartClick();
        });
        findViewById(R.id.iv_title_share).setOnClickListener(v -> {
            if (listener != null) listener.onShareClick();
        });
        findViewById(R.id.iv_title_clean).setOnClickListener(v -> {
            if (listener != null) listener.onCleanClick();
        });
    }

    public void setViewPager(MainViewPager viewPager) {
        this.viewPager = viewPager;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateAddress();
                selectIndicator(position);
            }
        });
    }

    public void setMainTitleBarClickListener(MainTitleBarClickListener listener) {
        this.listener = listener;
    }

    public FixImageView getFixImageView() {
        return fixImageView;
    }

    /**
     * The shown page's scroll state: 0 header visible, 1 header scrolled away, 2 the feed at top.
     * The bar fades in over the header's height.
     */
    public void updateTitle(Area area, int status, int headerHeight, int offset) {
        titleStatus = status;
        float fraction = status != 0 || headerHeight <= 0 ? 1f : Math.min(1f, offset / (float) headerHeight);
        int primary = getResources().getColor(R.color.colorPrimary);
        int color = Color.argb(Math.round(255 * fraction), Color.red(primary), Color.green(primary), Color.blue(primary));
        if (color == titleColor) {
            return;
        }
        titleColor = color;
        setBackgroundColor(color);
        if (listener != null) {
            listener.onTitleStatusChange(viewPager == null ? 0 : viewPager.getCurrentItem(), color);
        }
    }

    public void updateWeatherInfo(int iconRes, String weather) {
        ivWeather.setImageResource(iconRes);
        tvWeather.setText(weather);
    }

    /**
     * Shows the name of the city page the pager shows.
     */
    public void updateAddress() {
        if (viewPager == null) {
            return;
        }
        PagerAdapter adapter = viewPager.getAdapter();
        int current = viewPager.getCurrentItem();
        tvAddress.setText(adapter == null || current >= adapter.getCount() ? "" : adapter.getPageTitle(current));
        selectIndicator(current);
    }

    public void updateIndicatorCount(int count) {
        llIndicator.removeAllViews();
        int size = Math.round(6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            dot.setBackgroundResource(R.drawable.bg_title_indicator);
            llIndicator.addView(dot, params);
        }
        llIndicator.setVisibility(count > 1 ? VISIBLE : GONE);
        selectIndicator(viewPager == null ? 0 : viewPager.getCurrentItem());
    }

    private void selectIndicator(int position) {
        for (int i = 0; i < llIndicator.getChildCount(); i++) {
            llIndicator.getChildAt(i).setSelected(i == position);
        }
    }

    /**
     * True while the shown page is scrolled away from its top.
     */
    public boolean canGoTop() {
        return titleStatus != 0;
    }

    public void backToTop() {
        titleStatus = 0;
        if (viewPager != null) {
            ComponentRegistry.getInstance().get(HomeView.class).setBackTopVisible(viewPager.getCurrentItem());
        }
    }
}
