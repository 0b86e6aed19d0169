/*
 * Builds a request from userId, taskType and productType for the path from getApi. It also defines
 * DataBean as the shape of its data: a tip message, two progress numbers, a gold count, and a list
 * of ReadProgressListBean entries that each pair a readTime with a rewardValue. Every level is
 * Serializable, so the whole bean tree can be written through Java serialization, provided the
 * list implementation is serializable too.
 */
package com.zenvalor.read.http.api;

import com.hjq.http.config.IRequestApi;

import java.io.Serializable;
import java.util.List;

public final class GetBookReadTimeApi implements IRequestApi, Serializable {



    public int userId;

    /**
     * taskType and productType both start at 2 and keep that value unless their setters run.
     * userId starts at 0.
     */
    public int taskType=2;

    public int productType=2;

    public GetBookReadTimeApi setUserId(int userId) {
        this.userId = userId;
        return this;
    }

    public GetBookReadTimeApi setTaskType(int taskType) {
        this.taskType = taskType;
        return this;
    }

    public GetBookReadTimeApi setProductType(int productType) {
        this.productType = productType;
        return this;
    }

    @Override
    public String getApi() {
        return "book/task/readTimeInfo";
    }


    public static class DataBean implements Serializable {

        public String tipMsg;
        public int progress;
        public int taskProgress;
        public int gold;

        /**
         * Stays null until setReadProgressList stores a list. The getter returns that same
         * reference, so changes made through it alter this bean.
         */
        public List<ReadProgressListBean> readProgressList;

        public List<ReadProgressListBean> getReadProgressList() {
            return readProgressList;
        }

        public void setReadProgressList(List<ReadProgressListBean> readProgressList) {
            this.readProgressList = readProgressList;
        }

        public String getTipMsg() {
            return tipMsg;
        }

        public void setTipMsg(String tipMsg) {
            this.tipMsg = tipMsg;
        }

        public int getProgress() {
            return progress;
        }

        public void setProgress(int progress) {
            this.progress = progress;
        }

        public int getTaskProgress() {
            return taskProgress;
        }

        public void setTaskProgress(int taskProgress) {
            this.taskProgress = taskProgress;
        }

        public int getGold() {
            return gold;
        }

        public void setGold(int gold) {
            this.gold = gold;
        }

        /**
         * Being static, entries can exist without a DataBean instance, and each one serializes on
         * its own.
         */
        public static class ReadProgressListBean implements Serializable {

            public int readTime;
            public int rewardValue;

            public int getReadTime() {
                return readTime;
            }

            public void setReadTime(int readTime) {
                this.readTime = readTime;
            }

            public int getRewardValue() {
                return rewardValue;
            }

            public void setRewardValue(int rewardValue) {
                this.rewardValue = rewardValue;
            }
        }
    }
}
