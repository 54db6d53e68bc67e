package com.weather.app.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Weather alerts in force for the area. Each entry is also stored as JSON on its own.
 */
public class AlertBean implements Serializable {
    public static final long serialVersionUID = -526324944915280492L;
    public List<AlertContentBean> content;

    public List<AlertContentBean> getContent() {
        return content;
    }

    public static class AlertContentBean implements Serializable {
        public static final long serialVersionUID = -526324944915280493L;
        /** Four digits: alert type (first two) and level (last two), e.g. "0902". */
        public String code;
        public String source;
        public String description;

        public String getCode() {
            return code;
        }

        public String getSource() {
            return source;
        }

        public String getDescription() {
            return description;
        }
    }
}
