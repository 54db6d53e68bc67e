/*
 * Shows one channel's feed items in a pull-to-refresh list and keeps it in step with a
 * NativeAdController that loads pages. onViewCreated reads the channel and ad key from the
 * arguments and registers a HomeView listener, so config loads and matching refresh requests
 * scroll to the top and reload; setupContent then wires the adapter, the refresh layout and the
 * controller. Results return through the AdLoadListener callbacks: onFirstLoaded replaces the
 * list, onMoreLoaded appends and onLoadFailed ends whichever spinner is showing. A
 * NewsAlertProvider that already holds items hands them over instead of an automatic refresh.
 */
package com.weather.app.main.infoflow;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cm.scene2.ui.view.FixBugLinearLayoutManager;

import com.baidu.mobads.nativecpu.IBasicCPUData;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.weather.app.R;

import app.core.ComponentRegistry;
import app.core.alert.AdsListener;
import app.core.alert.AlertProvider;
import app.core.alert.NewsAlertProvider;
import app.ui.home.HomeView;
import app.ui.base.BaseStatusBarFragment;
import sdk.scene.ui.common.FeedAdapter;
import app.lib.util.Logger;
import scene.service.SceneManager;
import ad.feed.AdLoadListener;
import ad.feed.NativeAdController;
import sdk.scene.ui.common.ListDividerDecoration;

import java.util.List;

public class BaiduChildFragment extends BaseStatusBarFragment implements AdLoadListener, AdsListener {
    @BindView(R.id.recycle_view)
    public RecyclerView mRecyclerView;
    @BindView(R.id.refresh_layout)
    public SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.tv_tips)
    public TextView tvTips;
    /** 刷新完成延迟隐藏loading的时长（毫秒） */
    public final int refreshDelayMs = 1500;
    /**
     * Default used when no arguments arrive; compared with the channel in onRefreshAd and with
     * mode in onAdsReady.
     */
    public int channel = 1001;
    /**
     * A null or empty key makes setupContent start the controller with "view_tab" instead.
     */
    public String adKey;
    public FeedAdapter adapter;
    public NativeAdController presenter;
    /**
     * Created in setupContent, which detaches and destroys any earlier instance first.
     */
    public NewsAlertProvider newsSource;
    public HomeView adManager;
    /**
     * Kept so onDestroyView can remove this exact listener from adManager.
     */
    public HomeView.HomeListener adListener;

    @Override
    public int getLayoutResId() {
        return R.layout.fragmen_baidu_child_weather;
    }

    @Override
    public boolean shouldReportPage() {
        return false;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            // A missing "channel" entry makes getInt return 0, replacing 1001; a null bundle
            // throws here and the catch keeps both defaults.
            channel = getArguments().getInt("channel");
            adKey = getArguments().getString("ad_key");
            Log.d(getClass().getSimpleName(), "onViewCreated mChannel=" + channel + ",adKey=" + adKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
        adManager = ComponentRegistry.getInstance().get(HomeView.class);
        // The listener is stored in adListener as it is passed, so the same object can be removed
        // later.
        adManager.setListener(adListener = new HomeView.HomeListener() {
            @Override
            public void onConfigLoaded() {
                scrollToTopAndRefresh();
            }

            @Override
            public void onRefreshAd(String key, int channel) {
                HomeView.HomeListener.super.onRefreshAd(key, channel);
                // Reload if this tab matches both the changed channel and ad key
                if (channel == BaiduChildFragment.this.channel && TextUtils.equals(adKey, key)) {
                    scrollToTopAndRefresh();
                }
            }
        });
        setupContent();
    }

    // On-demand: scroll to top and reload the first page
    private void scrollToTopAndRefresh() {
        // With the view fields cleared, this returns before the reload as well, so nothing is
        // requested for a view that is gone.
        if (mRecyclerView == null) {
            return;
        }
        mRecyclerView.smoothScrollToPosition(0);
        if (presenter != null) {
            presenter.reload();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log("xct", "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.log("xct", "onPause");
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setupContent() {
        adapter = new FeedAdapter(getContext(), "hot", "view_news");
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new FixBugLinearLayoutManager(getContext()));
        //自定义分割线样式
        mRecyclerView.addItemDecoration(new ListDividerDecoration(getContext(), LinearLayoutManager.VERTICAL, (int) getResources().getDimension(R.dimen.baidu_divider_height), 3355443, (int) getResources().getDimension(R.dimen.baidu_divider_padding)));
        // The load-more hook and init both need the controller, so it is fetched before either.
        presenter = SceneManager.getInstance().get(NativeAdController.class);
        //加载下一页
        adapter.setLoadMore(presenter::loadNextPage);
        // For example, an adKey of null or "" starts channel 1001 with "view_tab".
        presenter.init(channel, TextUtils.isEmpty(adKey) ? "view_tab" : adKey);
        // From here on, page results are reported to this fragment's onFirstLoaded, onMoreLoaded
        // and onLoadFailed.
        presenter.setListener(this);
        adapter.notifyDataSetChanged();
        // Loading more is allowed even when the list is shorter than the screen, and starts by
        // itself on reaching the end.
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        smartRefreshLayout.setEnableAutoLoadMore(true);
        // The reload result arrives in onFirstLoaded or onLoadFailed, and both call finishRefresh().
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            if (presenter != null && smartRefreshLayout != null) {
                presenter.reload();
            }
        });
        // finishLoadMore(false) runs refreshDelayMs later whether or not the next page has arrived yet.
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            if (presenter != null) {
                presenter.loadNextPage();
            }
            new Handler().postDelayed(() -> {
                if (smartRefreshLayout != null) {
                    smartRefreshLayout.finishLoadMore(false);
                }
            }, refreshDelayMs);
        });
        final HomeView homeView = ComponentRegistry.getInstance().get(HomeView.class);
        mRecyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // DOWN calls updateAnim, every MOVE event calls refreshWeather, and UP or CANCEL
                // calls startScroll.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        homeView.updateAnim();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        homeView.refreshWeather();
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        homeView.startScroll();
                        break;
                }
                // Returning false leaves the event unconsumed, so the RecyclerView still scrolls
                // normally.
                return false;
            }
        });
        // Only matters if setupContent runs again on this instance, such as when the view is
        // recreated.
        if (newsSource != null) {
            newsSource.removeListener(this);
            newsSource.destroy();
        }
        newsSource = (NewsAlertProvider) ComponentRegistry.getInstance().create(
                AlertProvider.class, NewsAlertProvider.class);
        newsSource.setListener(this);
        // 若数据源已有广告，立即展示，否则自动刷新
        if (newsSource != null && newsSource.getAds() != null && !newsSource.getAds().isEmpty()) {
            onFirstLoaded(newsSource.getAds());
            // The provider is destroyed once its items are handed over; onDestroy still removes
            // this fragment as its listener.
            newsSource.destroy();
        }else{
            smartRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void onFirstLoaded(List<IBasicCPUData> ads) {
        if (tvTips != null) {
            tvTips.setVisibility(View.VISIBLE);
            // The count fills the format string, for example 10 items gives 10 and a null list
            // gives 0.
            tvTips.setText(String.format(tvTips.getResources().getString(R.string.bd_update_tips), ads == null ? 0 : ads.size()));
            // Hides the tip after refreshDelayMs (1500 ms); the inner check covers the view being
            // unbound in that time.
            tvTips.postDelayed(() -> {
                if (tvTips != null) {
                    tvTips.setVisibility(View.GONE);
                }
            }, refreshDelayMs);
        }
        if (adapter != null) {
            // Replaces the whole list, unlike onMoreLoaded which appends.
            adapter.setItems(ads);
        }
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void onMoreLoaded(List<IBasicCPUData> ads) {
        if (adapter != null) {
            adapter.appendItems(ads);
        }
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onLoadFailed() {
        if (smartRefreshLayout != null) {
            // Calls both finishRefresh() and finishLoadMore(), the same calls made after a first page and after a further
            // page, so whichever load was pending is ended.
            smartRefreshLayout.finishRefresh();
            smartRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onAdsReady(int mode, List<IBasicCPUData> ads) {
        // Items apply only to the tab whose channel equals mode, for example mode 1001 on the
        // channel 1001 tab; the list is scrolled to item 0 first so the new items start at the
        // top.
        if (adapter != null && mode == channel) {
            if (mRecyclerView != null) {
                mRecyclerView.scrollToPosition(0);
            }
            adapter.setItems(ads);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with attachToRoot false, as the fragment manager adds the view; the binding is
        // kept in the inherited unbinder field.
        View view = inflater.inflate(getLayoutResId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both data sources drop this fragment as listener so no callbacks arrive after
        // destruction.
        if (presenter != null) {
            presenter.removeListener(this);
        }
        if (newsSource != null) {
            newsSource.removeListener(this);
        }
    }

    @Override
    public void onDestroyView() {
        // Removed before super.onDestroyView so HomeView stops calling scrollToTopAndRefresh for
        // this view.
        if (adManager != null) {
            adManager.removeListener(adListener);
        }
        super.onDestroyView();
    }
}
