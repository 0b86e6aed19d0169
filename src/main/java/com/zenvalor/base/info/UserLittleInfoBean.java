package com.zenvalor.base.info;

import com.zenvalor.lib.base.BaseBean;

/** A user's card: name, head, level, medal, a line about them and whether the viewer follows them. */
public class UserLittleInfoBean extends BaseBean {
    public long userId;
    public String hardUrl;
    public String nickName;
    public int level;
    public String medalUrl;
    public int followStatus;
    public String describe;
}
