package com.valrira.primaryhpc.bean;

import java.util.List;

/**
 * Video watch-time statistics carried by GET analyze/device_video/times (getVideoWatchTimeData):
 * the minutes watched per day, in the same chart shape as ModuleDoQuestionBean.
 */
public class VideoWatchTimeBean {
    private List<ChartBean> chart;

    public List<ChartBean> getChart() {
        return chart;
    }

    public static class ChartBean {
        private String group;
        /**
         * Minutes watched, as a numeric string.
         */
        private String total;

        public String getGroup() {
            return group;
        }

        public String getTotal() {
            return total;
        }
    }
}
