package com.zenvalor.read.bean;

import com.zenvalor.lib.base.BaseBean;

import java.util.List;

/**
 * The welfare page's native data: the treasure box's tasks, in the order they open.
 */
public class VoWelfareInfo extends BaseBean {

    private List<BoxTaskBean> boxTaskList;

    public List<BoxTaskBean> getBoxTaskList() {
        return boxTaskList;
    }

    /**
     * One treasure box: it opens {@code countDown} seconds from the reply, and {@code status} tells
     * whether it is still counting down (0), ready to open (1) or already opened (2).
     */
    public static class BoxTaskBean extends BaseBean {
        private int id;
        private int status;
        private long countDown;
        private String rewardValue;

        public int getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public long getCountDown() {
            return countDown;
        }

        public String getRewardValue() {
            return rewardValue;
        }
    }
}
