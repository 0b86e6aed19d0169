package com.zenvalor.read.http.api;

import com.hjq.http.config.IRequestApi;

import app.api.ApiEndpoints;

/** Counts the user's reading time toward the reading task; the answer is the task's state. */
public final class BookReadTaskApi implements IRequestApi {

    public int userId;

    public BookReadTaskApi setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    @Override
    public String getApi() {
        return ApiEndpoints.BOOK_READTASK_V2;
    }

    /** The reading task: coins earned now and in all, and the day's progress. */
    public static class DataBean {

        public int gold;
        public int taskGold;
        public int progress;
        public int taskProgress;

        public int getGold() {
            return gold;
        }

        public int getTaskGold() {
            return taskGold;
        }

        public int getProgress() {
            return progress;
        }

        public int getTaskProgress() {
            return taskProgress;
        }
    }
}
