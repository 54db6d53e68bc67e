package cm.scene2.ui.simple;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cm.scene2.R;

import com.google.android.material.tabs.TabLayout;

import sdk.scene.utils.ChannelNames;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link BaiduNewsFragment#newInstance} factory method to
 * create an instance of this fragment.
 * 分类新闻布局
 */
public class BaiduNewsFragment extends Fragment {
    /**
     * These keys match the literals used by BaiduNewsChildFragment, but they live in separate
     * bundles.
     */
    public static final String ARG_IDS = "param1";
    public static final String ARG_SOURCE = "param2";

    public int[] channelIds;
    /**
     * getString with a default also returns "baidu" when the key is missing or its value is null.
     */
    public String source = "baidu";

    public ViewPager viewPager;
    public TabLayout tabLayout;

    public BaiduNewsFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment BaiduNewsFragment.
     */
    public static BaiduNewsFragment newInstance(int[] param1, String param2) {
        BaiduNewsFragment fragment = new BaiduNewsFragment();
        Bundle args = new Bundle();
        args.putIntArray(ARG_IDS, param1);
        args.putString(ARG_SOURCE, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            channelIds = getArguments().getIntArray(ARG_IDS);
            source = getArguments().getString(ARG_SOURCE, "baidu");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        return inflater.inflate(R.layout.fragment_baidu_news, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        viewPager = view.findViewById(R.id.view_pager);
        tabLayout = view.findViewById(R.id.tab_layout);

        // Without ids the pager gets no adapter and stays empty. getCount would otherwise read a
        // null array.
        if (channelIds == null) return;

        // The child fragment manager keeps the pages owned by this fragment.
        FragmentManager fragmentManager = getChildFragmentManager();
        viewPager.setAdapter(new NewsPagerAdapter(fragmentManager));
        // Passing false means the tabs are not rebuilt automatically if the adapter is replaced.
        tabLayout.setupWithViewPager(viewPager, false);


        viewPager.setOffscreenPageLimit(10);
    }

    public class NewsPagerAdapter extends FragmentPagerAdapter {

        public NewsPagerAdapter(@NonNull FragmentManager fm) {
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public int getCount() {
            return channelIds.length;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Both sources ("baidu2" and the default) show the Baidu content feed of the channel.
            return TextUtils.equals(source, "baidu2") ?
                    BaiduNewsChildFragment.newInstance(channelIds[position], ChannelNames.getName(channelIds[position])) :
                    BaiduNewsChildFragment.newInstance(channelIds[position], ChannelNames.getName(channelIds[position]));
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return ChannelNames.getName(channelIds[position]);
        }
    }
}
