/*
 * Builds a life-index card. bind sets a fixed index icon and a text line from the real-time
 * ultraviolet description and the first daily dressing entry. The suggestion line comes from the
 * first daily car-washing and cold-risk entries. Each value keeps a fixed Chinese default when its
 * source is null or empty. The two halves of each line are joined with an "@@" marker.
 */
package app.weather.detail.card;

import android.content.Context;

import com.weather.app.R;
import com.weather.app.bean.Area;
import com.weather.app.bean.DailyBean;
import com.weather.app.bean.RealTimeBean;

import app.core.ComponentRegistry;

import java.util.ArrayList;
import java.util.List;

public class IndexCard implements WeatherCard {

    public Context context;
    public String text;
    public String suggestion;
    public List<Integer> icons;
    public Area area;

    public IndexCard() {
        context = ComponentRegistry.getContext();
    }


    private String buildSuggestion(DailyBean dailyBean) {
        // Defaults kept when the daily life index, or the matching list, is null or empty.
        String carwash = "适宜";
        String cold = "易发";
        DailyBean.LifeIndexBean lifeIndexBean = dailyBean.getLife_index();
        if (lifeIndexBean != null) {
            if (lifeIndexBean.getCarWashing() != null && lifeIndexBean.getCarWashing().size() > 0) {
                // Only the first entry is read, whatever the list's length; the list is raw, so
                // the element is cast before reading its description.
                carwash = ((DailyBean.LifeIndexBean.LifeValueBean) lifeIndexBean.getCarWashing().get(0)).getDesc();
            }

            if (lifeIndexBean.getColdRisk() != null && lifeIndexBean.getColdRisk().size() > 0) {
                cold = ((DailyBean.LifeIndexBean.LifeValueBean) lifeIndexBean.getColdRisk().get(0)).getDesc();
            }
        }
        // With both defaults this yields "洗车：适宜@@感冒：易发", with "@@" splitting the two halves.
        String suggestion = "洗车：" + carwash + "@@" + "感冒：" + cold;
        return suggestion;
    }

    private String buildText(DailyBean dailyBean, RealTimeBean realTimeBean) {
        String ultraviolet = "无";
        // Ultraviolet comes from the real-time bean, whereas dressing below comes from the daily
        // bean.
        if (realTimeBean.getLife_index() != null && realTimeBean.getLife_index().getUltraviolet() != null) {
            ultraviolet = realTimeBean.getLife_index().getUltraviolet().getDesc();
        }
        String dressing = "热";

        DailyBean.LifeIndexBean dailyLifeIndex = dailyBean.getLife_index();
        if (dailyLifeIndex != null && dailyLifeIndex.getDressing() != null && dailyLifeIndex.getDressing().size() > 0) {
            DailyBean.LifeIndexBean.LifeValueBean dressingValue = (DailyBean.LifeIndexBean.LifeValueBean) dailyLifeIndex.getDressing().get(0);
            dressing = dressingValue.getDesc();
        }

        String text = "紫外线：" + ultraviolet + "@@" + "穿衣：" + dressing;
        return text;
    }

    public long time;

    @Override
    public Area getArea() {
        return area;
    }

    @Override
    public int getType() {
        // Returns the same type code, 15, as DailyCard, so the type alone does not tell these two
        // cards apart.
        return 15;
    }

    @Override
    public String getTitle() {
        return context.getString(R.string.title_index);
    }

    @Override
    public String getSuggestion() {
        return suggestion;
    }

    @Override
    public void bind(DailyBean dailyBean, RealTimeBean realTimeBean, Area area, long time) {
        icons = new ArrayList<>();
        icons.add(R.drawable.ic_alert_index);
        text = buildText(dailyBean, realTimeBean);
        suggestion = buildSuggestion(dailyBean);

        this.area = area;
        this.time = time;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public List<Integer> getIcons() {
        return icons;
    }

    @Override
    public long getTime() {
        return time;
    }

    @Override
    public RealTimeBean.AirQualityBean getAirQuality() {
        // This card carries no air-quality data.
        return null;
    }
}
