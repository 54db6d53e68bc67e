/*
 * A data holder for a multi-day forecast, filled by JSON deserialization and read through plain
 * getters; nothing here computes values. The per-day lists are read by the same day index across
 * quantities. air_quality and life_index are single objects that hold their own per-day lists.
 * Every nested class is Serializable with its own fixed serialVersionUID, so the whole tree
 * serializes together.
 */
package com.weather.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Daily forecast, one list entry per day (entry 0 is today). With Gson's default naming the field
 * names are the JSON keys.
 */
public class DailyBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps earlier serialized copies readable while fields change
     * compatibly. Java serialization accepts it here even though it is public.
     */
    public static final long serialVersionUID = -526324944915280494L;
    /**
     * Any of these lists is null when its key is missing from the JSON, because nothing here
     * supplies a default.
     */
    public List<AvgBean> temperature;
    /** 0..1 */
    public List<AvgBean> humidity;
    /** Pa */
    public List<AvgBean> pressure;
    /** km */
    public List<AvgBean> visibility;
    /**
     * Only the daily average wind is kept, as a speed and a direction.
     */
    public List<WindBean> wind;
    public List<SkyconBean> skycon;
    public List<SkyconBean> skycon_08h_20h;
    public List<SkyconBean> skycon_20h_32h;
    /**
     * Sunrise and sunset for each day, each wrapped in a TimeBean that holds a string.
     */
    public List<AstroBean> astro;
    /**
     * These are single objects rather than lists; the per-day entries sit one level down, in aqi
     * and in each life index list.
     */
    public AirQualityBean air_quality;
    public LifeIndexBean life_index;

    public List<AvgBean> getTemperature() {
        return temperature;
    }

    public List<AvgBean> getHumidity() {
        return humidity;
    }

    public List<AvgBean> getPressure() {
        return pressure;
    }

    public List<AvgBean> getVisibility() {
        return visibility;
    }

    public List<WindBean> getWind() {
        return wind;
    }

    public List<SkyconBean> getSkycon() {
        return skycon;
    }

    public List<SkyconBean> getSkycon_08h_20h() {
        return skycon_08h_20h;
    }

    public List<SkyconBean> getSkycon_20h_32h() {
        return skycon_20h_32h;
    }

    public List<AstroBean> getAstro() {
        return astro;
    }

    public AirQualityBean getAir_quality() {
        return air_quality;
    }

    public LifeIndexBean getLife_index() {
        return life_index;
    }

    /**
     * One day's maximum, minimum and average of a quantity.
     */
    public static class AvgBean implements Serializable {
        /**
         * Each nested class declares its own serialVersionUID, since it is serialized as a class
         * of its own.
         */
        public static final long serialVersionUID = -526324944915280495L;
        public String date;
        public float max;
        public float min;
        public float avg;

        public String getDate() {
            return date;
        }

        public float getMax() {
            return max;
        }

        public float getMin() {
            return min;
        }

        public float getAvg() {
            return avg;
        }
    }

    public static class WindBean implements Serializable {
        public static final long serialVersionUID = -526324944915280496L;
        /**
         * The nested avg object mirrors the JSON shape, so the speed for day i is
         * wind.get(i).avg.speed.
         */
        public WindValue avg;

        public WindValue getAvg() {
            return avg;
        }

        public static class WindValue implements Serializable {
            public static final long serialVersionUID = -526324944915280497L;
            /** km/h */
            public float speed;
            /** degrees clockwise from north, the direction the wind comes from */
            public float direction;

            public float getSpeed() {
                return speed;
            }

            public float getDirection() {
                return direction;
            }
        }
    }

    public static class AstroBean implements Serializable {
        public static final long serialVersionUID = -526324944915280498L;
        public TimeBean sunrise;
        public TimeBean sunset;

        public TimeBean getSunrise() {
            return sunrise;
        }

        public TimeBean getSunset() {
            return sunset;
        }

        /**
         * The time is kept as text, and nothing here parses it into a clock value.
         */
        public static class TimeBean implements Serializable {
            public static final long serialVersionUID = -526324944915280499L;
            /** "HH:mm" */
            public String time;

            public String getTime() {
                return time;
            }
        }
    }

    public static class AirQualityBean implements Serializable {
        public static final long serialVersionUID = -526324944915280500L;
        /**
         * The AQI for day i is read as air_quality.aqi.get(i).avg.chn, following the JSON nesting.
         */
        public List<AqiBean> aqi;

        public List<AqiBean> getAqi() {
            return aqi;
        }

        public static class AqiBean implements Serializable {
            public static final long serialVersionUID = -526324944915280501L;
            public AqiValue avg;

            public AqiValue getAvg() {
                return avg;
            }

            /**
             * Only chn is kept from each average; Gson ignores any other keys in that JSON object.
             */
            public static class AqiValue implements Serializable {
                public static final long serialVersionUID = -526324944915280502L;
                /** AQI on the Chinese scale */
                public float chn;

                public float getChn() {
                    return chn;
                }
            }
        }
    }

    public static class LifeIndexBean implements Serializable {
        public static final long serialVersionUID = -526324944915280503L;
        /**
         * Four indexes, each a per-day list. Their camelCase names sit beside snake_case ones like
         * air_quality because Gson's default naming takes each field name as its JSON key exactly.
         */
        public List<LifeValueBean> ultraviolet;
        public List<LifeValueBean> carWashing;
        public List<LifeValueBean> coldRisk;
        public List<LifeValueBean> dressing;

        public List<LifeValueBean> getUltraviolet() {
            return ultraviolet;
        }

        public List<LifeValueBean> getCarWashing() {
            return carWashing;
        }

        public List<LifeValueBean> getColdRisk() {
            return coldRisk;
        }

        public List<LifeValueBean> getDressing() {
            return dressing;
        }

        public static class LifeValueBean implements Serializable {
            public static final long serialVersionUID = -526324944915280504L;
            /**
             * Only the text description of each day's index is kept.
             */
            public String desc;

            public String getDesc() {
                return desc;
            }
        }
    }
}
