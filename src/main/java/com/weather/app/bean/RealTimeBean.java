/*
 * Models current weather conditions as parsed by Gson: felt and actual temperature, humidity, sky
 * condition, wind, air quality and life indexes, with a nested static class for each group. Field
 * names are snake_case so they match JSON keys without @SerializedName, and the getters keep those
 * underscores. The whole tree is Serializable, and each class fixes its own serialVersionUID so
 * compatible edits keep stored instances readable.
 */
package com.weather.app.bean;

import com.google.gson.annotations.JsonAdapter;
import app.util5.StringTypeAdapter;

import java.io.Serializable;

public class RealTimeBean implements Serializable {
    public static final long serialVersionUID = -526324944915280483L;
    /**
     * Primitive float fields such as this one cannot tell a missing key from a real 0.
     */
    public float apparent_temperature; //体感温度
    public AirQualityBean air_quality; //空气质量
    public WindBean wind;  //风力大小及风向
    /**
     * Gson reads this through StringTypeAdapter instead of its default string handling.
     */
    @JsonAdapter(StringTypeAdapter.class)
    public String skycon;
    /**
     * Measured temperature; apparent_temperature above is the felt value.
     */
    public float temperature;
    /**
     * Null when the JSON has no life_index object, because Gson leaves absent fields at their
     * defaults.
     */
    public LifeIndexBean life_index;
    public float humidity; //湿度

    public float getApparent_temperature() {
        return apparent_temperature;
    }

    public AirQualityBean getAir_quality() {
        return air_quality;
    }

    public WindBean getWind() {
        return wind;
    }

    public String getSkycon() {
        return skycon;
    }

    public float getTemperature() {
        return temperature;
    }

    public LifeIndexBean getLife_index() {
        return life_index;
    }

    public float getHumidity() {
        return humidity;
    }

    public void setApparent_temperature(float apparent_temperature) {
        this.apparent_temperature = apparent_temperature;
    }

    public void setAir_quality(AirQualityBean air_quality) {
        this.air_quality = air_quality;
    }

    public void setWind(WindBean wind) {
        this.wind = wind;
    }

    public void setSkycon(String skycon) {
        this.skycon = skycon;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public void setLife_index(LifeIndexBean life_index) {
        this.life_index = life_index;
    }

    public void setHumidity(float humidity) {
        this.humidity = humidity;
    }

    /**
     * Life-index group holding an ultraviolet entry and a comfort entry, each with an index and a
     * description string.
     */
    public static class LifeIndexBean implements Serializable {
        public static final long serialVersionUID = -526324944915280475L;
        public LifeValueBean ultraviolet;
        public LifeValueBean comfort;

        public LifeValueBean getUltraviolet() {
            return ultraviolet;
        }

        public LifeValueBean getComfort() {
            return comfort;
        }

        public void setUltraviolet(LifeValueBean ultraviolet) {
            this.ultraviolet = ultraviolet;
        }

        public void setComfort(LifeValueBean comfort) {
            this.comfort = comfort;
        }

        public static class LifeValueBean implements Serializable {
            public static final long serialVersionUID = -526324944915280474L;
            /**
             * As a String field, Gson accepts either a JSON number or a JSON string here, storing
             * numbers in text form.
             */
            public String index;
            public String desc;

            public String getIndex() {
                return index;
            }

            public String getDesc() {
                return desc;
            }

            public void setIndex(String index) {
                this.index = index;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }
        }
    }

    /**
     * Air-quality reading: six pollutant concentrations as floats, plus an AQI number and its
     * text, each wrapped in its own object. AqiBean and DescriptionBean each hold a single field
     * named chn, one numeric and one text.
     */
    public static class AirQualityBean implements Serializable {
        public static final long serialVersionUID = -526324944915280478L;
        /**
         * Absent pollutant keys leave the float at 0, which cannot be told apart from a real zero
         * reading.
         */
        public float pm25; //pm2.5
        public float pm10;
        public float o3;
        public float so2;
        public float no2;
        public float co;
        /**
         * A nested object rather than a number, so the value is aqi.chn, and aqi is null when the
         * JSON omits it.
         */
        public AqiBean aqi;
        public DescriptionBean description;

        public float getPm25() {
            return pm25;
        }

        public float getPm10() {
            return pm10;
        }

        public float getO3() {
            return o3;
        }

        public float getSo2() {
            return so2;
        }

        public float getNo2() {
            return no2;
        }

        public float getCo() {
            return co;
        }

        public AqiBean getAqi() {
            return aqi;
        }

        public DescriptionBean getDescription() {
            return description;
        }

        public void setPm25(float pm25) {
            this.pm25 = pm25;
        }

        public void setPm10(float pm10) {
            this.pm10 = pm10;
        }

        public void setO3(float o3) {
            this.o3 = o3;
        }

        public void setSo2(float so2) {
            this.so2 = so2;
        }

        public void setNo2(float no2) {
            this.no2 = no2;
        }

        public void setCo(float co) {
            this.co = co;
        }

        public void setAqi(AqiBean aqi) {
            this.aqi = aqi;
        }

        public void setDescription(DescriptionBean description) {
            this.description = description;
        }

        public static class AqiBean implements Serializable {
            public static final long serialVersionUID = -526324944915280477L;
            /**
             * Numeric AQI value; 0 when absent.
             */
            public float chn;

            public float getChn() {
                return chn;
            }

            public void setChn(float chn) {
                this.chn = chn;
            }
        }

        public static class DescriptionBean implements Serializable {
            public static final long serialVersionUID = -526324944915280476L;
            /**
             * Text that goes with the numeric AqiBean.chn.
             */
            public String chn;

            public String getChn() {
                return chn;
            }

            public void setChn(String chn) {
                this.chn = chn;
            }
        }
    }

    /**
     * Wind reading with speed and direction as plain floats; no unit conversion happens here.
     */
    public static class WindBean implements Serializable {
        public static final long serialVersionUID = -526324944915280482L;
        public float speed;
        public float direction;

        public float getSpeed() {
            return speed;
        }

        public float getDirection() {
            return direction;
        }

        public void setSpeed(float speed) {
            this.speed = speed;
        }

        public void setDirection(float direction) {
            this.direction = direction;
        }
    }
}
