/*
 * Shows a single news channel page, loading a content feed through the shared native ad controller
 * into a pull-to-refresh list. newInstance packs the channel id and name into arguments, onCreate
 * reads them back, onViewCreated finds the views, and the first onResume builds the list and
 * starts loading. Results arrive through adListener, which replaces or appends adapter items and
 * stops the matching spinner. onDestroyView detaches the listener, empties the refresh layout and
 * cancels the adapter's pending requests.
 */
package cm.scene2.ui.simple;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import cm.scene2.R;
import cm.scene2.ui.view.FixBugLinearLayoutManager;

import com.androidquery.AbstractAQuery;
import com.baidu.mobads.nativecpu.IBasicCPUData;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import scene.service.SceneManager;
import ad.feed.AdLoadListener;
import ad.feed.NativeAdController;
import sdk.scene.ui.common.FeedAdapter;
import sdk.scene.ui.common.ListDividerDecoration;

import java.util.List;

/**
 * 百度信息流
 */
public class BaiduNewsChildFragment extends Fragment {
    /**
     * Argument keys for the channel id and the channel name.
     */
    public static final String ARG_ID = "param1";
    public static final String ARG_KEYWORD = "param2";

    public String keyword;

    public int categoryId;

    public RecyclerView recyclerView;
    public SmartRefreshLayout refreshLayout;
    /**
     * Makes setupList run once per view; onDestroyView resets it so a recreated view is set up
     * again.
     */
    public boolean loaded = false;
    public NativeAdController adManager;
    public FeedAdapter adapter;

    public BaiduNewsChildFragment() {
    }

    /**
     * Needs the views found in onViewCreated and a non-null context. Without a context it returns
     * early, and since loaded is already true, the page stays empty until its view is recreated.
     */
    private void setupList() {
        Context context = getContext();
        if (context == null) return;

        adapter = new FeedAdapter(context, "lock", "view_ad_lock_baidu");
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new FixBugLinearLayoutManager(context));
        // The divider height and padding are read in pixels and truncated to int.
        recyclerView.addItemDecoration(new ListDividerDecoration(context, OrientationHelper.VERTICAL,
                (int) getResources().getDimension(R.dimen.baidu_divider_height), 0x333333,
                (int) getResources().getDimension(R.dimen.baidu_divider_padding)));

        adManager = SceneManager.getInstance().getService(NativeAdController.class);


        // The adapter's load-more hook calls the same loadNextPage as the refresh layout's
        // load-more listener.
        adapter.setLoadMore(adManager::loadNextPage);

        // Observing with the view's lifecycle owner ties the listener to this view, and doing it
        // before init means adListener is attached when loading starts.
        adManager.observe(getViewLifecycleOwner(), adListener);
        adManager.init(this.categoryId, "view_lock2");

        refreshLayout.autoRefresh();
        refreshLayout.setEnableAutoLoadMore(true);

        // Pull-to-refresh asks the controller to reload, but only while the refresh layout still
        // exists.
        refreshLayout.setOnRefreshListener(refreshLayout -> {
            if (adManager != null && this.refreshLayout != null)
                adManager.reload();
        });

        refreshLayout.setOnLoadMoreListener(refreshLayout -> {
            if (adManager != null) adManager.loadNextPage();
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        loaded = false;
        // Detaching the listener keeps later results from reaching this view's discarded adapter
        // and layout.
        if (adManager != null) adManager.removeListener(adListener);

        if (refreshLayout != null) refreshLayout.removeAllViews();
        if (adapter != null) {
            // Cancels requests still pending on the adapter's query object; a failure here is only
            // logged.
            AbstractAQuery query = adapter.query;
            if (query != null) {
                try {
                    query.ajaxCancel();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment BaiduNewsChildFragment.
     */
    public static BaiduNewsChildFragment newInstance(int param1, String param2) {
        BaiduNewsChildFragment fragment = new BaiduNewsChildFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_ID, param1);
        args.putString(ARG_KEYWORD, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, categoryId stays 0 and keyword stays null.
        if (getArguments() != null) {
            categoryId = getArguments().getInt(ARG_ID);
            keyword = getArguments().getString(ARG_KEYWORD);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_baidu_news_child, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Setup runs once per view, on the first resume, which is when the page first
        // becomes current. loaded is cleared in onDestroyView, so a recreated view is set
        // up again.
        if (loaded) return;
        loaded = true;

        setupList();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.recycle_view);
        refreshLayout = view.findViewById(R.id.refresh_layout);
    }

    /**
     * onFirstLoaded replaces the list and ends the refresh, onMoreLoaded appends and ends
     * load-more, and onLoadFailed ends both spinners so neither keeps running.
     */
    public AdLoadListener adListener = new AdLoadListener() {

        @Override
        public void onMoreLoaded(List<IBasicCPUData> ads) {
            if (adapter != null) {
                adapter.appendItems(ads);
            }
            if (refreshLayout != null) {
                refreshLayout.finishLoadMore();
            }
        }

        @Override
        public void onFirstLoaded(List<IBasicCPUData> ads) {
            if (adapter != null) {
                adapter.setItems(ads);
            }
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
            }
        }

        @Override
        public void onLoadFailed() {
            if (refreshLayout != null) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        }
    };
}
