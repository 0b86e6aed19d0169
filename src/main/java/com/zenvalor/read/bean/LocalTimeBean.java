/*
 * Holds the video configuration in public fields that also have getters, so values can be read
 * either way and written directly; recommend is null until filled.
 */
package com.zenvalor.read.bean;

/** The video ad configuration: config/video. */
public class LocalTimeBean {

    public int encourageMin;
    public int intervalMin;
    public Recommend recommend;

    public int getEncourageMin() {
        return encourageMin;
    }

    public int getIntervalMin() {
        return intervalMin;
    }

    public Recommend getRecommend() {
        return recommend;
    }

    public static class Recommend {

        public int id;
        /**
         * A bare int; this class fixes no unit for it.
         */
        public int triggerInterval;

        public int getId() {
            return id;
        }

        public int getTriggerInterval() {
            return triggerInterval;
        }
    }
}
