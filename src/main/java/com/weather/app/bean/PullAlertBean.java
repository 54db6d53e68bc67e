/*
 * Content for a pull-alert scene: icon values, two text lines with a size for the second, a title,
 * an air-quality snapshot, a server timestamp and an area. The count, scene and trigger accessors
 * work directly on the inherited SceneParams fields, so they share that state with other code
 * using SceneParams. Java serialization needs each non-transient field to be serializable as well.
 */
package com.weather.app.bean;

import scene.display.SceneParams;

import java.io.Serializable;
import java.util.List;

/**
 * Data for a pull-alert scene. count, scene and trigger are inherited from SceneParams.
 */
public class PullAlertBean extends SceneParams implements Serializable {

  public List<Integer> iconList;
  public String firstContent;
  public String secondContent;
  public String title;
  /**
   * Size value paired with secondContent.
   */
  public int secondSize;
  /**
   * Reuses RealTimeBean's nested air-quality type, so the alert carries its pollutant readings,
   * AQI and description.
   */
  public RealTimeBean.AirQualityBean airQualityBean;
  /**
   * Primitive long, so an unset value reads as 0.
   */
  public long apiServerTime;

  /**
   * Not transient, so Area must be serializable too, or Java serialization of this bean fails.
   */
  public Area area;

  public RealTimeBean.AirQualityBean getAirQualityBean() {
    return airQualityBean;
  }

  public void setAirQualityBean(RealTimeBean.AirQualityBean airQualityBean) {
    this.airQualityBean = airQualityBean;
  }

  public void setArea(Area area) {
    this.area = area;
  }

  public long getApiServerTime() {
    return apiServerTime;
  }

  public void setApiServerTime(long apiServerTime) {
    this.apiServerTime = apiServerTime;
  }

  public Area getArea() {
    return area;
  }

  /**
   * Reads the inherited count field; this class adds no storage of its own for it.
   */
  public int getCount() {
    return count;
  }

  public void setCount(int count) {
    this.count = count;
  }

  public String getTitle() {
    return title;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public String getScene() {
    return scene;
  }

  public void setScene(String scene) {
    this.scene = scene;
  }

  public String getTrigger() {
    return trigger;
  }

  public void setTrigger(String trigger) {
    this.trigger = trigger;
  }

  public List<Integer> getIconList() {
    return iconList;
  }

  public void setIconList(List<Integer> iconList) {
    this.iconList = iconList;
  }

  public String getFirstContent() {
    return firstContent;
  }

  public void setFirstContent(String firstContent) {
    this.firstContent = firstContent;
  }

  public String getSecondContent() {
    return secondContent;
  }

  public void setSecondContent(String secondContent) {
    this.secondContent = secondContent;
  }

  public int getSecondSize() {
    return secondSize;
  }

  public void setSecondSize(int secondSize) {
    this.secondSize = secondSize;
  }
}
