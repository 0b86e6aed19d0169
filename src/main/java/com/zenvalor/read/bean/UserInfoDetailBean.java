/*
 * Only public fields, with no methods; a field the reply leaves out keeps its Java default of 0,
 * false or null.
 */
package com.zenvalor.read.bean;

/** A user's page header (v2/userInfo/detail), with the viewer's follow relation. */
public class UserInfoDetailBean {
    public long userId;
    public String nickName;
    public String userName;
    public String head;
    public String describe;
    public String readTime;
    public int followCount;
    public int fansCount;
    public int userMedalCount;
    public int genderType;
    public int vipLevel;
    public int level;
    public int userType;
    public String medalUrl;
    /**
     * True when the viewer follows this user.
     */
    public boolean followerFlag;
}
