/*
 * Builds share cards from the presenter's weather data for the city passed in, one page for today
 * and one for tomorrow when each exists, and shows them in a ViewPager with the share text in a
 * footer below. Sharing and saving both use the page currently shown plus the footer: share hands
 * both views to the presenter with a channel code, while saveImage captures them into one bitmap
 * and stores it. Share results come back through shareCallback as toasts. A channel row's position
 * doubles as the platform code, so the order of share_channel_array must match those codes.
 */
package com.weather.app.main.share.share2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.weather.app.R;
import com.weather.app.bean.Area;
import com.weather.app.bean.ShareWeatherInfoBean;
import com.weather.app.utils.ToastUtils;

import app.core.ComponentRegistry;
import app.ui.base.BaseStatusBarActivity;
import app.util5.ImageSaver;
import app.util5.WeatherImages;
import app.weather.area.AreaContract;
import j.v.a.n.share.SharePresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The share image of one city: a pager of the today and tomorrow cards over a footer with the share
 * text; the channel row sends the shown card and the footer as one image to WeChat session (0),
 * WeChat timeline (1) or QQ (2); the save icon writes that image into the share folder.
 * Views are bound by ShareCompileActivity_ViewBinding.
 */
public class ShareCompileActivity extends BaseStatusBarActivity {

    public static final String EXTRA_AREA = "extra_area";
    public static final String EXTRA_CONTENT = "extra_content";

    public static void start(Context context, Area area, String content) {
        Intent intent = new Intent(context, ShareCompileActivity.class);
        intent.putExtra(EXTRA_AREA, area);
        intent.putExtra(EXTRA_CONTENT, content);
        context.startActivity(intent);
    }

    public ImageView mIvClose;
    public ImageView mIvSave;
    public ViewPager mViewPager;
    public RecyclerView mRecyclerView;

    public SharePresenter presenter;
    public List<View> pages = new ArrayList<>();
    public View footer;

    public SharePresenter.ShareCallback shareCallback = new SharePresenter.ShareCallback() {
        @Override
        public void onSucceeded(int type) {
            ToastUtils.showToast(ShareCompileActivity.this, getString(R.string.share_succeeded), false);
        }

        @Override
        public void onFailed(int type, String msg) {
            // A failure shows the presenter's message when it is non-empty, and a generic failure
            // text otherwise.
            ToastUtils.showToast(ShareCompileActivity.this,
                    TextUtils.isEmpty(msg) ? getString(R.string.share_failed) : msg, false);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_share_compile;
    }

    @Override
    public void initViews() {
        presenter = ComponentRegistry.getInstance().get(SharePresenter.class);
        // Makes sure the WeChat API exists before a share reads it.
        presenter.resetShareState();
        presenter.addListener(shareCallback, this);

        Area area = (Area) getIntent().getSerializableExtra(EXTRA_AREA);
        // Without an area, the address is null and the city line is empty; the pages then depend
        // on what the presenter returns for a null address.
        String address = area == null ? null : area.getAddress();
        String city = area == null ? "" : ComponentRegistry.getInstance().get(AreaContract.class).getDistrictName(area);
        LayoutInflater inflater = LayoutInflater.from(this);
        // Today is added first, so page 0 is today whenever today's data exists; with only
        // tomorrow's data, the single page is tomorrow's.
        for (boolean today : new boolean[]{true, false}) {
            ShareWeatherInfoBean info = presenter.getShareWeatherInfo(address, today);
            if (info != null) {
                pages.add(createCard(inflater, city, info));
            }
        }
        // The adapter reuses the prebuilt card views: each view is its own page key, added on
        // instantiate and removed on destroy, and never inflated again.
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // Identity works because instantiateItem returns the page view itself.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View page = pages.get(position);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });

        footer = findViewById(R.id.ll_share_footer);
        ((TextView) findViewById(R.id.tv_share_content)).setText(getIntent().getStringExtra(EXTRA_CONTENT));

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRecyclerView.setAdapter(new ChannelAdapter(getResources().getStringArray(R.array.share_channel_array)));
    }

    private View createCard(LayoutInflater inflater, String city, ShareWeatherInfoBean info) {
        // The pager is passed as parent only for layout params; attaching is left to
        // instantiateItem.
        View card = inflater.inflate(R.layout.item_share_card, mViewPager, false);
        ((TextView) card.findViewById(R.id.tv_city)).setText(city);
        ((TextView) card.findViewById(R.id.tv_date)).setText(WeatherImages.formatMonthDay(info.getTimeMillis()));
        ((TextView) card.findViewById(R.id.tv_heat)).setText(info.getHeat());
        ((TextView) card.findViewById(R.id.tv_skycon)).setText(info.getSkycon());
        ((TextView) card.findViewById(R.id.tv_air)).setText(info.getAirDesc());
        return card;
    }

    public View currentPage() {
        // This is null when no card was built, for example when neither day has data; otherwise
        // the pager's selected index picks the card.
        return pages.isEmpty() ? null : pages.get(mViewPager.getCurrentItem());
    }

    /**
     * Platform: 0 = WeChat session, 1 = WeChat timeline, 2 = QQ (the presenter's codes).
     */
    public void share(int platform) {
        // Passes the shown card, which is null when there are no cards, together with the footer
        // and the channel code.
        presenter.shareWeatherImage(this, currentPage(), footer, platform);
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_close) {
            finish();
        } else if (id == R.id.iv_save) {
            saveImage();
        }
    }

    private void saveImage() {
        String path = null;
        View page = currentPage();
        try {
            if (page != null) {
                // The card goes on top and the footer below, in one bitmap.
                Bitmap bitmap = WeatherImages.concatBitmapsVertically(WeatherImages.captureView(page), WeatherImages.captureView(footer));
                // The presenter's share folder: <external files>/DCIM/share_img, else the storage root.
                File dir = getExternalFilesDir(Environment.DIRECTORY_DCIM);
                String dirPath = dir == null ? Environment.getExternalStorageDirectory().getAbsolutePath() : dir.getAbsolutePath() + "/share_img";
                // A null path from the saver counts as a failure, just like an exception.
                path = ImageSaver.saveBitmap(bitmap, dirPath);
            }
        } catch (Exception e) {
            // A view not laid out yet (no size) cannot be captured.
            e.printStackTrace();
        }
        // A skipped capture with no card and any failure above both end here with the failure
        // toast.
        if (path == null) {
            ToastUtils.showToast(this, getString(R.string.share_save_failed), false);
            return;
        }
        // Records the saved file path on the presenter before confirming.
        presenter.setSharePath(path);
        ToastUtils.showToast(this, getString(R.string.share_saved), false);
    }

    /**
     * Holds one item per string in share_channel_array; a tapped item's adapter position is the
     * platform code passed to share.
     */
    public class ChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final String[] names;

        public ChannelAdapter(String[] names) {
            this.names = names;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share_channel, parent, false);
            return new RecyclerView.ViewHolder(item) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView.findViewById(R.id.tv_channel)).setText(names[position]);
            // The position is read at tap time rather than bind time, so it stays correct if items
            // shift.
            holder.itemView.setOnClickListener(v -> share(holder.getAdapterPosition()));
        }

        @Override
        public int getItemCount() {
            return names.length;
        }
    }
}
