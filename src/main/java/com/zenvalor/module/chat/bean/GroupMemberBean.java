/*
 * Holds one member's display data, with equality and hashing keyed on userId rather than on the id
 * field.
 */
package com.zenvalor.module.chat.bean;

import com.zenvalor.lib.base.BaseBean;

public class GroupMemberBean extends BaseBean {
    public int id;
    public long userId;
    public String headImg;
    public String nickName;
    public String name;
    public int followStatus;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof GroupMemberBean)) {
            return false;
        }
        GroupMemberBean other = (GroupMemberBean) obj;
        return userId == other.userId;
    }

    @Override
    public int hashCode() {
        // Every userId above Integer.MAX_VALUE hashes to 0, e.g. 3000000000 gives 0; equal userIds
        // still get equal hashes, which keeps the equals and hashCode contract.
        if (userId > Integer.MAX_VALUE) {
            return 0;
        }
        return (int) userId;
    }
}
