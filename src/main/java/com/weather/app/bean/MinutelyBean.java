package com.weather.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Minute-level forecast: the chance of rain (0..1) per step of the next two hours.
 */
public class MinutelyBean implements Serializable {
    public static final long serialVersionUID = -526324944915280491L;
    public List<Float> probability;

    public List<Float> getProbability() {
        return probability;
    }
}
