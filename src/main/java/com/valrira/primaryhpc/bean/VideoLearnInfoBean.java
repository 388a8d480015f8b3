package com.valrira.primaryhpc.bean;

import java.util.Map;

/**
 * Video learning distribution statistics carried by GET analyze/device_video/distribution
 * (getVideoLearnInfoData): the totals and, per module, the videos watched and not watched.
 */
public class VideoLearnInfoBean {
    private AmountBean amount;
    /**
     * Keyed by module id, in the order the server lists them.
     */
    private Map<String, ModulesBean> modules;

    public AmountBean getAmount() {
        return amount;
    }

    public Map<String, ModulesBean> getModules() {
        return modules;
    }

    public static class AmountBean {
        private int watched;
        /**
         * Minutes watched.
         */
        private float timelen;
        private double beat;

        public int getWatched() {
            return watched;
        }

        public float getTimelen() {
            return timelen;
        }

        public double getBeat() {
            return beat;
        }
    }

    public static class ModulesBean {
        private String id;
        private String name;
        /**
         * This module's share of the videos watched, in percent, as a numeric string.
         */
        private String percent;
        private int watched;
        private int unwatched;
        /**
         * Minutes watched.
         */
        private float timelen;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPercent() {
            return percent;
        }

        public int getWatched() {
            return watched;
        }

        public int getUnwatched() {
            return unwatched;
        }

        public float getTimelen() {
            return timelen;
        }
    }
}
