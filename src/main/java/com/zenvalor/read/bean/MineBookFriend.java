/*
 * Private fields with getters only, so a banner item is read, not changed, once filled; userId is
 * an int here, unlike the long userId of other beans.
 */
package com.zenvalor.read.bean;

/** A book-friend topic on the profile page's banner: its author, title and gold reward. */
public class MineBookFriend {
    private int id;
    private int userId;
    private String head;
    private String userName;
    private int growthLevel;
    private String groupTitle;
    /**
     * rewardGoldFlag and rewardGold are kept apart: the amount can be read whether the flag is
     * true or false, and nothing here ties one to the other.
     */
    private boolean rewardGoldFlag;
    private int rewardGold;

    public int getId() {
        return id;
    }

    public int getUserId() {
        return userId;
    }

    public String getHead() {
        return head;
    }

    public String getUserName() {
        return userName;
    }

    public int getGrowthLevel() {
        return growthLevel;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public boolean isRewardGoldFlag() {
        return rewardGoldFlag;
    }

    public int getRewardGold() {
        return rewardGold;
    }
}
