/*
 * Holds one group's profile, level progress and member list, and defines equality and hashing by
 * the integer id alone, so two instances loaded separately for the same group match in sets and
 * maps.
 */
package com.zenvalor.module.chat.bean;

import com.zenvalor.lib.base.BaseBean;

import java.util.List;

public class GroupBean extends BaseBean {
    public int id;
    public String name;
    public long ownerId;
    public String faceUrl;
    public String summary;
    public long lastChatId;
    public int followCount = 0;
    public int dynamicCount = 0;
    public List<GroupMemberBean> members;
    public int followStatus;
    public int lastRoomId;
    public int circleLevel;
    public String tag;
    public int exp;
    public int nextLeveExp;
    public String nextLevelEquity;
    public int status;
    public String reason;
    public int userType;
    /**按钮名称 */
    public String buttonTxt;
    /**最大麦位数 */
    public int maxSeatSize;
    public int liveStatus;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GroupBean)) {
            return false;
        }
        GroupBean other = (GroupBean) obj;
        // Only id is compared; name, members and every other field are ignored, so changing id on
        // an object already stored in a hash collection would put it in the wrong bucket for later
        // lookups.
        return id == other.id;
    }

    @Override
    public int hashCode() {
        return id;
    }
}
