package app.weather.fetch;

import androidx.annotation.NonNull;

import com.weather.app.bean.WeatherBean;

import app.contract.Api;

import java.util.Map;

/**
 * 天气数据来源（数据源）
 */
public interface WeatherSource extends Api {

    // 请求类型
    @interface RequestType {
    }

    // 请求数据
    WeatherBean fetch(@RequestType int requestType, Map<String, String> params);

    /**
     * 拥有上下游关系的接口，集合了责任来处理
     */
    interface ChainedWeatherSource extends WeatherSource {

        // 指定下游
        void setNext(@NonNull ChainedWeatherSource next);

        // 是否是有效的数据，若无效则会选择继续向下游取
        boolean isValid(WeatherBean data);

        // 获取下游
        ChainedWeatherSource getNext();
    }

}
