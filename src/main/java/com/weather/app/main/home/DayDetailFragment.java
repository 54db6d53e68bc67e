/*
 * Shows the weather detail for one day, chosen by an index passed in the arguments. That index
 * picks entries from the daily and hourly lists of a view model shared with the hosting activity.
 * onViewCreated gets the view model and builds the adapters, and then onActivityCreated starts
 * observing. Daily data then fills the summary, the six-cell detail grid, the date and almanac
 * rows and the air quality block, while hourly data fills a 24-hour strip. Real-time values are
 * read from the view model at the moment daily data arrives, not observed. The banner ad listener
 * is added in onResume and removed in onPause and onDestroy.
 */
package com.weather.app.main.home;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.weather.app.R;
import com.weather.app.bean.DailyBean;
import com.weather.app.bean.HourlyBean;
import com.weather.app.bean.HourlyEntity;
import com.weather.app.bean.RealTimeBean;
import com.weather.app.bean.SkyconBean;
import com.weather.app.main.calendar.CalendarDetailActivity;
import com.weather.app.main.home.viewholder.WeatherOneDayItem;
import com.weather.app.view.AirQualityIndicatorView;

import lib.base.utils.DisplayUtils;
import app.ads.express.AdListener;
import app.ads.api.AdSpec;
import app.ads.api.AdConfigManager;

import app.services.ServiceLocator;

import app.almanac.AlmanacData;
import app.almanac.AlmanacService;
import app.weather.model.Skycon;
import app.ad.AdUtils;
import app.ui.base.BaseStatusBarFragment;
import app.weather.common.ui.home.item.DetailItem;
import app.weather.common.ui.home.DayViewModel;
import app.weather.common.ui.ad.ChildAdHelper;
import app.util.DateUtils2;
import app.util5.AirQualityUtils;
import app.weather.common.util.AirQualityGrade;
import app.core.ComponentRegistry;
import app.contract.LiveSource;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import widget.list.adapter.ItemListAdapter;

/**
 * Each instance holds its own day index in position and depends on the hosting activity
 * implementing DayHost.
 */
public class DayDetailFragment extends BaseStatusBarFragment {

    @BindView(R.id.tv_skycon)
    public TextView tvSkycon;
    @BindView(R.id.tv_temperature)
    public TextView tvTemperature;
    @BindView(R.id.tv_comfort_desc)
    public TextView tvComfortDesc;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.air_quality_view)
    public AirQualityIndicatorView airQualityView;
    @BindView(R.id.tv_air_quality)
    public TextView tvAirQuality;
    @BindView(R.id.tv_air_suggestion)
    public TextView tvAirSuggestion;
    @BindView(R.id.tv_sun_rise)
    public TextView tvSunRise;
    @BindView(R.id.tv_sun_set)
    public TextView tvSunSet;
    @BindView(R.id.recycler_hour)
    public RecyclerView recyclerHour;
    @BindView(R.id.tv_month_day)
    public TextView tvMonthDay;
    @BindView(R.id.tv_date)
    public TextView tvDate;
    @BindView(R.id.tv_calendar_suitable)
    public TextView tvCalendarSuitable;
    @BindView(R.id.tv_calendar_taboo)
    public TextView tvCalendarTaboo;
    @BindView(R.id.tv_air_quality_number)
    public TextView tvAirQualityNumber;
    @BindView(R.id.fl_ad_fifteen_day_banner)
    public FrameLayout flAdBanner;
    @BindView(R.id.ll_calendar)
    public LinearLayout llCalendar;

    /**
     * Index of the day this page shows, read from the "extra_position" argument. It selects the
     * same element from every daily list, and when it is 0 several values come from real-time data
     * instead.
     */
    public int position;

    /**
     * Six detail cells laid out in rows of three with dividers from DailyItemDecoration, filled by
     * bindDetailItems.
     */
    public ItemListAdapter<DetailItem> dailyAdapter;
    /**
     * Strip of 24 hourly entries, filled by bindHourly.
     */
    public ItemListAdapter<WeatherOneDayItem> hourlyAdapter;
    /**
     * The activity, cast in onCreate. Its position is compared with this page's to decide whether
     * to report the banner placement.
     */
    public DayHost host;

    /**
     * Activity-scoped, so every page in the same activity shares one instance and its data.
     */
    public DayViewModel viewModel;

    public AdConfigManager adManager;


    /**
     * Stores position under "extra_position", which onCreate reads back, defaulting to 0 when it
     * is absent.
     */
    public static DayDetailFragment newInstance(int position) {
        Bundle bundle = new Bundle();
        bundle.putInt("extra_position", position);
        DayDetailFragment dayDetailFragment = new DayDetailFragment();
        dayDetailFragment.setArguments(bundle);
        return dayDetailFragment;
    }

    @Override
    public int getLayoutResId() {
        // The layout depends on AdUtils.shouldSkipAd(), the same check onViewCreated makes before
        // attaching the child ad helper into R.id.fl_baidu.
        return AdUtils.shouldSkipAd() ? R.layout.fragment_day_detail_layout : R.layout.fragment_day_detail_no_feed;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Observation starts here because onActivityCreated runs after onViewCreated, so viewModel
        // and both adapters already exist when the first value is delivered.
        observeViewModel();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            position = arguments.getInt("extra_position", 0);
        }
        // Throws ClassCastException if the activity does not implement DayHost.
        host = (DayHost) getActivity();

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to the activity's ViewModelStore, so every fragment in that activity gets the
        // same instance rather than one each.
        viewModel = new ViewModelProvider(getActivity().getViewModelStore(),
                new ViewModelProvider.AndroidViewModelFactory(getActivity().getApplication())).get(DayViewModel.class);
        // Must run before observeViewModel delivers data, since the bind methods call setItems on
        // these adapters.
        setupAdapters();
        if (AdUtils.shouldSkipAd()) {
            ChildAdHelper.attach(getChildFragmentManager(), R.id.fl_baidu, "fifteenday");
        }
        adManager = ServiceLocator.getInstance()
                .get(AdConfigManager.class);
        // Needs adManager, which is set on the line above.
        reportFragmentCreated();
    }


    /**
     * Draws a short vertical divider to the right of every item that is not the last one of its row of three.
     */
    class DailyItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Horizontal inset of the divider from the item's right edge, 0.5dp in pixels.
         */
        private int itemSpace;
        /**
         * Height of each divider, 20dp in pixels.
         */
        private int lineLength;
        private Paint paint;

        DailyItemDecoration() {
            itemSpace = DisplayUtils.dp2px(getContext(), 0.5f);
            lineLength = DisplayUtils.dp2px(viewModel.getApplication(), 20);

            paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
            paint.setColor(Color.parseColor("#99ffffff"));
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int childAdapterPosition = parent.getChildAdapterPosition(view);

            // Positions 0 and 1 of each group of three get zero offsets, while position 2 keeps
            // outRect as passed in, so the dividers take up no space.
            if (childAdapterPosition % 3 != 2) {

                outRect.set(0, 0, 0, 0);
            }
        }

        @Override
        public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int childCount = parent.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = parent.getChildAt(i);
                int childAdapterPosition = parent.getChildAdapterPosition(childAt);

                // Same test as getItemOffsets: a line is drawn to the right of cells 0 and 1 of
                // each row of three, e.g. adapter positions 3 and 4 but not 5.
                if (childAdapterPosition % 3 != 2) {
                    int right = childAt.getRight();
                    int top = childAt.getTop();
                    // Centres the line vertically. The subtraction and halving are integer
                    // arithmetic, so a 101px cell with a 40px line starts 30px below top.
                    float startY = top + (childAt.getHeight() - lineLength) / 2;
                    c.drawLine(right - itemSpace, startY,
                            right - itemSpace, startY + lineLength, paint);
                }
            }
        }
    }

    private void observeViewModel() {
        // Each daily update redraws four areas. Two of them also need real-time data, which is
        // read once here; they skip drawing while it is null, because realTimeData itself is not
        // observed.
        viewModel.dailyData.observe(this, dailyBean -> {
            bindDailyInfo(dailyBean);
            bindDetailItems(viewModel.realTimeData.getValue(), dailyBean);
            bindDate(dailyBean);
            bindAirQuality(dailyBean, viewModel.realTimeData.getValue());
        });

        viewModel.hourlyData.observe(this, hourlyBean -> {
            bindHourly(hourlyBean);
        });

    }


    /**
     * Builds the six grid cells in a fixed order: apparent temperature, humidity, pressure, wind,
     * ultraviolet, visibility. Every daily list used must hold at least position+1 entries.
     */
    private void bindDetailItems(RealTimeBean realTimeBean, DailyBean dailyBean) {
        if (realTimeBean == null || dailyBean == null) {
            return;
        }
        List<DetailItem> datas = new ArrayList<>();
        // Only today has a real-time apparent temperature, so other days show the label with a
        // null value.
        if (position == 0) {
            float value = realTimeBean.getApparent_temperature() + 0.5f;
            datas.add(new DetailItem(AirQualityUtils.formatTemperature(value), getString(R.string.somatosensory)));
        } else {
            datas.add(new DetailItem(null, getString(R.string.somatosensory)));
        }


        DailyBean.AvgBean humidityAvgBean = dailyBean.getHumidity().get(position);
        // Humidity is a fraction: a maximum of 0.634 becomes 63.
        int humidity = Math.round(humidityAvgBean.getMax() * 100);
        datas.add(new DetailItem(getString(R.string.humidity_value, humidity), getString(R.string.humidity)));

        DailyBean.AvgBean pressureAvgBean = dailyBean.getPressure().get(position);
        // Divides by 100 and rounds half up by adding 0.5 before truncating: 101325 becomes 1013.
        int pressure = (int) (pressureAvgBean.getMax() / 100 + .5f);
        datas.add(new DetailItem(pressure + "hPa", getString(R.string.pressure)));

        DailyBean.WindBean windBean = dailyBean.getWind().get(position);
        String windDirection = AirQualityUtils.getWindDirection(windBean.getAvg().getDirection());
        float windSpeedFloat = windBean.getAvg().getSpeed();
        // Speed is converted to a level by getWindLevel and shown as the value, with the direction
        // text as the label.
        String windSpeed = ComponentRegistry.getContext().getString(R.string.wind_speed_realtime, AirQualityUtils.getWindLevel(windSpeedFloat));
        datas.add(new DetailItem(windSpeed, windDirection));

        DailyBean.LifeIndexBean.LifeValueBean ultravioletBean = dailyBean.getLife_index().getUltraviolet().get(position);
        datas.add(new DetailItem(ultravioletBean.getDesc(), getString(R.string.ultraviolet)));

        DailyBean.AvgBean visibilityAvgBean = dailyBean.getVisibility().get(position);
        // Rounds half up: an average of 9.6 gives 10.
        int visibility = (int) (visibilityAvgBean.getAvg() + 0.5f);
        datas.add(new DetailItem(visibility + "公里", getString(R.string.air_visibility)));
        dailyAdapter.setItems(datas);
    }

    private void showAdBanner() {
        // Binding only into an empty container means the repeated calls from onResume and
        // onAdLoaded do not bind twice. onAdClosed empties the container so it can be bound again.
        if (flAdBanner.getChildCount() == 0) {
            adManager.bindPlacement("view_fifteenday_banner", flAdBanner);
            adManager.matchesPlacement("view_fifteenday_banner", "fifteenday_creat");
        }
    }

    private void bindAirQuality(DailyBean dailyBean, RealTimeBean realTimeBean) {
        if (dailyBean == null || realTimeBean == null) {
            return;
        }
        float chn;
        // Today uses the real-time AQI; later days use that day's average.
        if (position == 0) {
            chn = realTimeBean.getAir_quality().getAqi().getChn();
        } else {
            DailyBean.AirQualityBean.AqiBean aqiBean = dailyBean.getAir_quality().getAqi().get(position);
            chn = aqiBean.getAvg().getChn();
        }
        // The grade indexes both the air_quality_suggest array and AirQualityIndicatorView.colors,
        // so both need an entry for every grade getGrade returns.
        int grade = AirQualityGrade.getGrade(chn);
        String[] stringArray = getResources().getStringArray(R.array.air_quality_suggest);
        tvAirSuggestion.setText(stringArray[grade]);
        tvAirQuality.setText(AirQualityGrade.getGradeName(chn));
        airQualityView.setAirQualityGrade(grade, chn);
        tvAirQualityNumber.setTextColor(AirQualityIndicatorView.colors[grade]);
        tvAirQualityNumber.setText(String.valueOf(Math.round(chn)));
    }

    private void bindDate(DailyBean dailyBean) {
        if (dailyBean == null) {
            return;
        }
        // The day's timestamp comes from the daily skycon entry at position and drives the date
        // text, the almanac lookup and the calendar click.
        SkyconBean skyconBean = dailyBean.getSkycon().get(position);
        long datetime = skyconBean.getDatetime();
        // Any exception while formatting, loading the almanac or setting the listener is printed,
        // and the rest of the block is skipped.
        try {
            tvMonthDay.setText(DateUtils2.formatMonthDay(datetime));
            tvDate.setText(AirQualityUtils.formatDate(datetime));
            //日历
            ComponentRegistry.getInstance().getService(AlmanacService.class)
                    .loadForDate(new Date(datetime), new AlmanacService.AlmanacCallback() {
                        @Override
                        public void onSuccess(AlmanacData data) {
                            // The callback may run after unbind has nulled the views, so both are
                            // checked before use.
                            if (tvCalendarSuitable != null && tvCalendarTaboo != null) {
                                tvCalendarSuitable.setText(data.getDaySuitable());
                                tvCalendarTaboo.setText(data.getDayTaboo());
                            }
                        }

                        @Override
                        public void onError(String msg) {
                            if (tvCalendarSuitable != null && tvCalendarTaboo != null) {
                                tvCalendarSuitable.setText("--");
                                tvCalendarTaboo.setText("--");
                            }
                        }
                    });

            // Opens the calendar detail for this page's date.
            llCalendar.setOnClickListener(v -> {
                CalendarDetailActivity.start(getContext(), datetime);
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void bindHourly(HourlyBean hourlyBean) {
        if (hourlyBean == null) {
            return;
        }
        List<WeatherOneDayItem> datas = new ArrayList<>();
        List<SkyconBean> skyconBeans = hourlyBean.getSkycon();
        List<HourlyBean.TemperatureBean> temperatureBeans = hourlyBean.getTemperature();
        // Returns without touching the adapter, so the strip keeps whatever it showed before.
        if (skyconBeans == null || temperatureBeans == null) {
            return;
        }
        if (skyconBeans.size() != temperatureBeans.size()) {
            return;
        }

        // Requires exactly 360 hourly entries; any other count leaves the strip unchanged.
        if (skyconBeans.size() != 360) {
            return;
        }

        if (position == 0) {
            // Today reads entries 0 to 23, because with position 0 the index is just i.
            for (int i = 0; i < 24; i++) {
                HourlyEntity hourEntity = new HourlyEntity();

                int index = position * 24 + i;

                SkyconBean skyconBean = skyconBeans.get(index);
                HourlyBean.TemperatureBean temperatureBean = temperatureBeans.get(index);

                hourEntity.setDatetime(skyconBean.getDatetime());
                hourEntity.setSkycon(Skycon.fromName(skyconBean.getValue()));
                hourEntity.setTemperature(temperatureBean.getValue());
                datas.add(new WeatherOneDayItem(hourEntity));
            }
        } else {
            // number of hours left in the first day of the data
            int index = AirQualityUtils.getHour(skyconBeans.get(0).getDatetime());
            // Turns the first entry's hour into the hours left in that day: hour 14 gives 10.
            index = 23 - index + 1;

            for (int i = 0; i < 24; i++) {
                HourlyEntity hourEntity = new HourlyEntity();
                // Skips the first day's remainder, then 24 entries per later day: with index 10,
                // position 1 reads entries 10 to 33 and position 2 reads 34 to 57.
                int dataIndex = (position - 1) * 24 + i + index;

                SkyconBean skyconBean = skyconBeans.get(dataIndex);
                HourlyBean.TemperatureBean temperatureBean = temperatureBeans.get(dataIndex);
                hourEntity.setDatetime(skyconBean.getDatetime());
                hourEntity.setSkycon(Skycon.fromName(skyconBean.getValue()));
                hourEntity.setTemperature(temperatureBean.getValue());
                datas.add(new WeatherOneDayItem(hourEntity));
            }
        }


        hourlyAdapter.setItems(datas);
    }

    private void bindDailyInfo(DailyBean dailyBean) {
        if (dailyBean == null) {
            return;
        }
        SkyconBean skyconBean = dailyBean.getSkycon().get(position);
        Skycon skycon = Skycon.fromName(skyconBean.getValue());
        String displayText = skycon.getDisplayText(true);
        tvSkycon.setText(displayText);

        DailyBean.AvgBean temperatureBean = dailyBean.getTemperature().get(position);
        float minTem = temperatureBean.getMin();
        float maxTem = temperatureBean.getMax();
        // Shown as min~max, with each bound formatted by formatTemperature.
        tvTemperature.setText(AirQualityUtils.formatTemperature(minTem) + "~" + AirQualityUtils.formatTemperature(maxTem));

        float avg = temperatureBean.getAvg();
        DailyBean.AvgBean humidityBean = dailyBean.getHumidity().get(position);
        float rhMin = humidityBean.getMin();
        // Comfort comes from the average temperature and the minimum humidity, and the result
        // indexes the comfort_desc array.
        int confort = AirQualityUtils.getComfortIndex(avg, rhMin);
        String[] stringArray = getResources().getStringArray(R.array.comfort_desc);
        tvComfortDesc.setText(stringArray[confort]);


        List<DailyBean.AstroBean> astro = dailyBean.getAstro();
        // Astro data is optional; without it the sunrise and sunset texts are left as they were.
        if (astro != null) {
            DailyBean.AstroBean astroBean = astro.get(position);
            tvSunRise.setText(astroBean.getSunrise().getTime());
            tvSunSet.setText(astroBean.getSunset().getTime());
        }


    }

    private void setupAdapters() {

        hourlyAdapter = new ItemListAdapter<>(null);
        recyclerHour.setAdapter(hourlyAdapter);

        dailyAdapter = new ItemListAdapter<>(null);
        recyclerView.setAdapter(dailyAdapter);
        // The decoration reads viewModel in its constructor, so viewModel must already be set, as
        // onViewCreated ensures.
        recyclerView.addItemDecoration(new DailyItemDecoration());
    }

    private void reportFragmentCreated() {
        // Only the page whose position matches the host's records the placement; other pages do
        // not.
        if (host.getPosition() == position) {
            adManager.matchesPlacement("view_fifteenday_banner", "fifteenday_creat");
        }
    }

    @Override
    public void onDestroy() {
        // Skips removal when either reference is null.
        LiveSource dataSource = this.adManager;
        AdListener adListener = this.adListener;
        if (dataSource != null && adListener != null) {
            dataSource.removeListener(adListener);
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (this.adManager != null) {
            // Paired with addListener in onResume, so ad events reach this page only while it is
            // resumed.
            this.adManager.removeListener(this.adListener);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // adManager is set in onViewCreated, which runs before onResume.
        adManager.addListener(adListener);
        // Shows the banner at once when the placement is enabled; otherwise onAdLoaded shows it
        // later.
        if (adManager.isPlacementEnabled("view_fifteenday_banner")) {
            showAdBanner();
        }
    }

    public AdListener adListener = new AdListener() {
        @Override
        public void onAdLoaded(AdSpec config, Object ad) {
            // Events for other placements are ignored by comparing the network name.
            if ("view_fifteenday_banner".equals(config.getNetworkName())) {
                showAdBanner();
            }
        }

        @Override
        public void onAdClosed(AdSpec config, Object ad) {
            if ("view_fifteenday_banner".equals(config.getNetworkName())) {
                // Emptying the container lets a later showAdBanner bind again.
                flAdBanner.removeAllViews();
            }
        }
    };

    /**
     * Implemented by the hosting activity; its position is compared with this page's in
     * reportFragmentCreated.
     */
    public interface DayHost {
        int getPosition();
    }

}
