/*
 * Hosts a tab strip and a pager holding one BaiduChildFragment per channel id taken from the
 * lifecycle SceneManager, handing each child its channel and the fromTag as ad key. Tab selection
 * and page changes update each other, and styleTab switches titles between selected and unselected
 * looks. The refresh button asks HomeView to show ads for the current channel, and onResume
 * consumes a pending "pull_news" alert by moving to the second page. fromTag comes from the "from"
 * argument unless setFromTag set it first.
 */
package com.weather.app.main.infoflow;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.tabs.TabLayout;
import com.weather.app.R;

import app.core.ComponentRegistry;
import app.core.alert.AlertQueue;
import app.ui.home.HomeView;
import app.ui.base.BaseStatusBarFragment;
import scene.service.SceneManager;
import sdk.scene.utils.ChannelNames;

public class BaiduFragment extends BaseStatusBarFragment {
    @BindView(R.id.tab_layout)
    public TabLayout tabLayout;
    @BindView(R.id.view_page)
    public ViewPager viewPage;
    /**
     * Null until onViewCreated; the pager adapter reads it, so the adapter is only set once it is
     * non-null.
     */
    public int channelIds[];
    public String fromTag;
    public HomeView adManager;

    @Override
    public int getLayoutResId() {
        return R.layout.fragmen_baidu_weather;
    }

    public static BaiduFragment newInstance(String fromTag) {
        BaiduFragment fragment = new BaiduFragment();
        Bundle bundle = new Bundle();
        bundle.putString("from", fromTag);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * FragmentPagerAdapter keeps children it has already built, so a new tag reaches only children
     * created after this call.
     */
    public void setFromTag(String fromTag) {
        this.fromTag = fromTag;
        if (viewPage != null && viewPage.getAdapter() != null) {
            viewPage.getAdapter().notifyDataSetChanged();
        }
    }

    // Switch to the second tab when a "pull_news" entry is pending
    @Override
    public void onResume() {
        super.onResume();
        ComponentRegistry.getInstance().get(AlertQueue.class)
                .consume(alert -> {
                    // Alerts of other types are left alone; a pull_news alert is completed even
                    // when viewPage is null.
                    if ("pull_news".equals(alert.getType())) {
                        if (viewPage != null) {
                            viewPage.setCurrentItem(1);
                        }
                        alert.complete();
                    }
                    return false;
                });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (fromTag == null && getArguments() != null) {
            fromTag = getArguments().getString("from");
        }
        channelIds = SceneManager.getInstance().get(app.lifecycle.SceneManager.class).getSceneIds();
        // Without ids no tabs or adapter are set, leaving the pager empty.
        if (channelIds == null) {
            return;
        }
        for (int i = 0; i < channelIds.length; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            View view1 = LayoutInflater.from(tabLayout.getContext()).inflate(R.layout.item_tab_bd, null);
            TextView tvTitle = view1.findViewById(R.id.tv_title);
            tvTitle.setText(ChannelNames.getName(channelIds[i]));
            // The first tab is styled as selected here with the same values styleTab uses, for
            // example blue, bold, 18 sp and bottom bar shown.
            boolean selected = i == 0;
            tvTitle.setTextColor(ContextCompat.getColor(tvTitle.getContext(), selected ? R.color.text_blue_color : R.color.black));
            view1.findViewById(R.id.view_bottom).setVisibility(selected ? View.VISIBLE : View.GONE);
            tvTitle.getPaint().setFakeBoldText(selected);
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? 18 : 16);
            tab.setCustomView(view1);
            tabLayout.addTab(tab);
        }
        viewPage.setAdapter(new ChannelPagerAdapter(getChildFragmentManager()));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // onPageSelected then calls select() on this tab again, which reaches only the
                // empty onTabReselected, so the two listeners do not loop.
                viewPage.setCurrentItem(tab.getPosition());
                styleTab(tab.getPosition(), true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                styleTab(tab.getPosition(), false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        viewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                TabLayout.Tab tb = tabLayout.getTabAt(position);
                if (tb != null) {
                    tb.select();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @OnClick(R.id.iv_refresh)
    public void onViewClicked() {
        refreshCurrentChannel();
    }

    // On-demand refresh for the current tab only
    private void refreshCurrentChannel() {
        if (adManager == null) {
            adManager = ComponentRegistry.getInstance().get(HomeView.class);
        }
        // Uses index 0 when the pager is unbound. Does nothing when there are no channel ids.
        if (channelIds == null || channelIds.length == 0) {
            return;
        }
        // For example, ids {1001, 1022} with page 1 showing call showAd(fromTag, 1022).
        adManager.showAd(fromTag, channelIds[viewPage == null ? 0 : viewPage.getCurrentItem()]);
    }

    public class ChannelPagerAdapter extends FragmentPagerAdapter {
        public ChannelPagerAdapter(@NonNull FragmentManager fm) {
            // Only the visible child fragment is moved to the resumed state; the other pages stay
            // started.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public int getCount() {
            return channelIds.length;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when no fragment exists yet for that
            // position.
            Fragment fragment = new BaiduChildFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("channel", channelIds[position]);
            bundle.putString("ad_key", fromTag);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return ChannelNames.getName(channelIds[position]);
        }
    }

    /**
     * Selected titles turn blue, bold and 18 sp with the bottom bar visible; unselected ones turn
     * black and 16 sp with the bar gone.
     */
    private void styleTab(int position, boolean selected) {
        TabLayout.Tab tab = tabLayout.getTabAt(position);
        if (tab == null) {
            return;
        }
        View view = tab.getCustomView();
        if (view == null) {
            return;
        }
        TextView title = view.findViewById(R.id.tv_title);
        title.setTextColor(ContextCompat.getColor(title.getContext(), selected ? R.color.text_blue_color : R.color.black));
        view.findViewById(R.id.view_bottom).setVisibility(selected ? View.VISIBLE : View.GONE);
        title.getPaint().setFakeBoldText(selected);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected ? 18 : 16);
    }
}
