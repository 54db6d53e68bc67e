package app.weather.common.ui.home;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.weather.app.bean.DailyBean;
import com.weather.app.bean.HourlyBean;
import com.weather.app.bean.RealTimeBean;

/**
 * The weather of the 15-day page, shared by all its day pages: the host posts what it loads.
 */
public class DayViewModel extends AndroidViewModel {

    public final MutableLiveData<DailyBean> dailyData = new MutableLiveData<>();
    public final MutableLiveData<HourlyBean> hourlyData = new MutableLiveData<>();
    public final MutableLiveData<RealTimeBean> realTimeData = new MutableLiveData<>();

    public DayViewModel(@NonNull Application application) {
        super(application);
    }
}
