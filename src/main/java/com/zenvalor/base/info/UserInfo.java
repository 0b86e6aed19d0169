/*
 * Carries one user record between Android components as a Parcel and through Java serialization.
 * The outer UserInfo holds three nested parts plus a token string, a type string and an int level.
 * Its writeToParcel writes each part with writeParcelable, which calls that part's own
 * writeToParcel, and its Parcel constructor reads the parts back through each part's CREATOR. Each
 * of the four classes keeps one rule: its Parcel constructor must read values in exactly the
 * sequence its writeToParcel wrote them, because a Parcel stores no field names. Getters and
 * setters work directly on the public fields, so code that uses the fields and code that uses the
 * accessors see the same state.
 */
package com.zenvalor.base.info;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

/**
 * Groups three parts, and any of them may be null. Java serialization picks up new fields by
 * itself, but the Parcel code does not, so every new field needs a matching write and read.
 */
public class UserInfo implements Parcelable, Serializable {
    /**
     * None of the four classes declares serialVersionUID, so Java serialization derives one from
     * the class shape. Adding, removing or retyping a field changes that value, and bytes
     * serialized under the old shape then fail to deserialize.
     */
    public UserDetailsVoBean userDetailsVo;
    public UserInfoVoBean userInfoVo;
    public RecommendUser recommendUser;
    /**
     * tokenV2 has a getter but no setter here. It is filled through the public field or by
     * unparceling.
     */
    public String tokenV2;
    /**
     * Held as text even though setType takes an int. There is no String setter, so other text
     * reaches this field only directly or from a parcel.
     */
    public String type;
    /**
     * Has a getter but no setter. It is 0 until assigned directly or read from a parcel.
     */
    public int level;

    /**
     * Leaves the three parts and both strings null and level at 0. Anything reading the parts must
     * allow for null until they are set.
     */
    public UserInfo() {
    }

    public int getLevel() {
        return level;
    }

    /**
     * Reads must follow the order of writeToParcel: details, info, then recommend. Each part's own
     * class loader is passed so its class can be found by name while reading.
     */
    public UserInfo(Parcel in) {
        userDetailsVo = in.readParcelable(UserDetailsVoBean.class.getClassLoader());
        userInfoVo = in.readParcelable(UserInfoVoBean.class.getClassLoader());
        recommendUser = in.readParcelable(RecommendUser.class.getClassLoader());
        // The two strings and the int come after the three parts, matching the last three writes
        // in writeToParcel.
        tokenV2 = in.readString();
        type = in.readString();
        level = in.readInt();
    }

    public String getTokenV2() {
        return tokenV2;
    }

    public String getType() {
        return type;
    }

    /**
     * String.valueOf turns the number into its decimal text. For example, setType(-1) stores "-1",
     * and getType then returns that text rather than an int.
     */
    public void setType(int type) {
        this.type = String.valueOf(type);
    }

    /**
     * Android looks this field up by the name CREATOR when unparceling, so it has to stay public
     * static final under that name.
     */
    public static final Creator<UserInfo> CREATOR = new Creator<UserInfo>() {
        @Override
        public UserInfo createFromParcel(Parcel in) {
            // Delegates to the Parcel constructor, which starts reading at the parcel's current
            // position, wherever the writer left this object's data.
            return new UserInfo(in);
        }

        @Override
        public UserInfo[] newArray(int size) {
            // Only allocates the array. Every element starts as null.
            return new UserInfo[size];
        }
    };

    /**
     * The three part getters return the stored object as it is, possibly null. Unlike
     * RecommendUser's own getters, they give no empty default.
     */
    public RecommendUser getRecommendUser() {
        return recommendUser;
    }

    public UserDetailsVoBean getUserDetailsVo() {
        return userDetailsVo;
    }

    public UserInfoVoBean getUserInfoVo() {
        return userInfoVo;
    }

    /**
     * The three part setters replace the whole part and accept null.
     */
    public void setRecommendUser(RecommendUser recommendUser) {
        this.recommendUser = recommendUser;
    }

    public void setUserDetailsVo(UserDetailsVoBean userDetailsVo) {
        this.userDetailsVo = userDetailsVo;
    }

    public void setUserInfoVo(UserInfoVoBean userInfoVo) {
        this.userInfoVo = userInfoVo;
    }

    @Override
    public String toString() {
        // Shows only the three parts, each through its own toString, with a null part printed as
        // null. tokenV2, type and level do not appear.
        return "UserInfo{" +
                "userDetailsVo=" + userDetailsVo +
                ", userInfoVo=" + userInfoVo +
                ", recommendUser=" + recommendUser +
                '}';
    }

    /**
     * 0 means no file descriptors are flattened into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeParcelable stores the class name before the contents, so each part is rebuilt through
     * its own CREATOR. A null part is written as a null marker and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is passed down unchanged to each part's writeToParcel.
        dest.writeParcelable(userDetailsVo, flags);
        dest.writeParcelable(userInfoVo, flags);
        dest.writeParcelable(recommendUser, flags);
        // writeString accepts null, so tokenV2 and type may be null here and read back as null.
        dest.writeString(tokenV2);
        dest.writeString(type);
        dest.writeInt(level);
    }

    /**
     * Flattens 22 values, 5 ints and 17 strings, in one fixed sequence shared by the Parcel
     * constructor and writeToParcel.
     */
    public static class UserDetailsVoBean implements Parcelable, Serializable {
        /**
         * A no-argument bean whose fields are public and also reachable through getters and
         * setters. Several fields have no accessor at all.
         */
        public int id;
        public String content;
        public String createTime;
        public String updater;
        public String updateTime;
        public String head;
        public String imei;
        public String oaid;
        public String androidId;
        public int genderType;
        public String deviceType;
        public int desktopStatus;
        public String province;
        public String city;
        public String region;
        public int ageGroup;
        public int vipLevel;
        public String validityTime;
        public String nickName;
        public String describe;
        public String category;
        /**
         * The only collection field. For the Java serialization path, the List object stored here
         * must itself be serializable at runtime, or writing the enclosing object throws
         * NotSerializableException.
         */
        public List<String> vipTipsCode;
        public String medalUrl;
        /** 1 while an uploaded avatar (waitAuditHead) awaits review */
        public int auditHeadStatus;
        public String waitAuditHead;

        /**
         * Leaves the ints at 0 and the strings and the list null.
         */
        public UserDetailsVoBean() {
        }

        public String getMedalUrl() {
            return medalUrl;
        }

        /**
         * Returns the stored list itself, not a copy, so a caller that changes it changes this
         * object.
         */
        public List<String> getVipTipsCode() {
            return vipTipsCode;
        }

        /**
         * Order matches writeToParcel value by value. Moving one readString past a readInt shifts
         * every later value. A null string written by writeString reads back as null.
         */
        public UserDetailsVoBean(Parcel in) {
            id = in.readInt();
            content = in.readString();
            createTime = in.readString();
            updater = in.readString();
            updateTime = in.readString();
            head = in.readString();
            imei = in.readString();
            oaid = in.readString();
            androidId = in.readString();
            genderType = in.readInt();
            deviceType = in.readString();
            desktopStatus = in.readInt();
            province = in.readString();
            city = in.readString();
            region = in.readString();
            ageGroup = in.readInt();
            vipLevel = in.readInt();
            validityTime = in.readString();
            nickName = in.readString();
            describe = in.readString();
            category = in.readString();
            // createStringArrayList rebuilds the list as a new ArrayList. A null list written by
            // writeStringList comes back as null, and an empty list comes back as an empty list.
            vipTipsCode = in.createStringArrayList();
            medalUrl = in.readString();
            // auditHeadStatus and waitAuditHead close the sequence in both this constructor and
            // writeToParcel.
            auditHeadStatus = in.readInt();
            waitAuditHead = in.readString();
        }

        public static final Creator<UserDetailsVoBean> CREATOR = new Creator<UserDetailsVoBean>() {
            @Override
            public UserDetailsVoBean createFromParcel(Parcel in) {
                // Delegates to the Parcel constructor, which consumes exactly the values this
                // class's writeToParcel produced.
                return new UserDetailsVoBean(in);
            }

            @Override
            public UserDetailsVoBean[] newArray(int size) {
                // Allocates an array whose elements start as null.
                return new UserDetailsVoBean[size];
            }
        };

        /**
         * Returns the same instance as CREATOR.
         */
        public static Creator<UserDetailsVoBean> getCREATOR() {
            return CREATOR;
        }

        public int getAgeGroup() {
            return ageGroup;
        }

        public String getAndroidId() {
            return androidId;
        }

        /**
         * Only this getter turns null into an empty string. The other getters here return null as
         * stored.
         */
        public String getCategory() {
            if (category==null)
                return "";
            return category;
        }

        public String getCity() {
            return city;
        }

        public String getContent() {
            return content;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getDescribe() {
            return describe;
        }

        public int getDesktopStatus() {
            return desktopStatus;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public int getGenderType() {
            return genderType;
        }

        public String getHead() {
            return head;
        }

        public int getId() {
            return id;
        }

        public String getImei() {
            return imei;
        }

        public String getNickName() {
            return nickName;
        }

        public String getOaid() {
            return oaid;
        }

        public String getProvince() {
            return province;
        }

        public String getRegion() {
            return region;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getUpdater() {
            return updater;
        }

        public String getValidityTime() {
            return validityTime;
        }

        public int getVipLevel() {
            return vipLevel;
        }

        public void setAgeGroup(int ageGroup) {
            this.ageGroup = ageGroup;
        }

        public void setAndroidId(String androidId) {
            this.androidId = androidId;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }

        public void setDesktopStatus(int desktopStatus) {
            this.desktopStatus = desktopStatus;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public void setGenderType(int genderType) {
            this.genderType = genderType;
        }

        public void setHead(String head) {
            this.head = head;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImei(String imei) {
            this.imei = imei;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setOaid(String oaid) {
            this.oaid = oaid;
        }

        public void setProvince(String province) {
            this.province = province;
        }

        public void setRegion(String region) {
            this.region = region;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setUpdater(String updater) {
            this.updater = updater;
        }

        public void setValidityTime(String validityTime) {
            this.validityTime = validityTime;
        }

        public void setVipLevel(int vipLevel) {
            this.vipLevel = vipLevel;
        }

        @Override
        public String toString() {
            // vipTipsCode, medalUrl, auditHeadStatus and waitAuditHead are left out, so they never
            // appear in this output. Strings are wrapped in single quotes, and a null one prints
            // as null.
            return "UserDetailsVoBean{" +
                    "id=" + id +
                    ", content='" + content + '\'' +
                    ", createTime='" + createTime + '\'' +
                    ", updater='" + updater + '\'' +
                    ", updateTime='" + updateTime + '\'' +
                    ", head='" + head + '\'' +
                    ", imei='" + imei + '\'' +
                    ", oaid='" + oaid + '\'' +
                    ", androidId='" + androidId + '\'' +
                    ", genderType=" + genderType +
                    ", deviceType='" + deviceType + '\'' +
                    ", desktopStatus=" + desktopStatus +
                    ", province='" + province + '\'' +
                    ", city='" + city + '\'' +
                    ", region='" + region + '\'' +
                    ", ageGroup=" + ageGroup +
                    ", vipLevel=" + vipLevel +
                    ", validityTime='" + validityTime + '\'' +
                    ", nickName='" + nickName + '\'' +
                    ", describe='" + describe + '\'' +
                    ", category='" + category + '\'' +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes 25 values: six ints, eighteen strings and one string list. A new field needs
            // a write here and a read at the same position in the Parcel constructor. If the two
            // get out of step, each later value is decoded as the wrong type.
            dest.writeInt(id);
            dest.writeString(content);
            dest.writeString(createTime);
            dest.writeString(updater);
            dest.writeString(updateTime);
            dest.writeString(head);
            dest.writeString(imei);
            dest.writeString(oaid);
            dest.writeString(androidId);
            dest.writeInt(genderType);
            dest.writeString(deviceType);
            dest.writeInt(desktopStatus);
            dest.writeString(province);
            dest.writeString(city);
            dest.writeString(region);
            dest.writeInt(ageGroup);
            dest.writeInt(vipLevel);
            dest.writeString(validityTime);
            dest.writeString(nickName);
            dest.writeString(describe);
            dest.writeString(category);
            // writeStringList records a null list as a marker, so the reader's
            // createStringArrayList returns null instead of failing.
            dest.writeStringList(vipTipsCode);
            dest.writeString(medalUrl);
            dest.writeInt(auditHeadStatus);
            dest.writeString(waitAuditHead);
        }
    }

    /**
     * Flattens 19 values: six ints, ten strings, two booleans and one long. Each field is written
     * once, but not in declaration order.
     */
    public static class UserInfoVoBean implements Parcelable, Serializable {

        public int id;
        public String content;
        public String createTime;
        public String updateTime;
        public String userName;
        public int status;
        public String mobile;
        public String thirdPartyId;
        public String thirdPartyName;
        public String registeredTime;
        public String lastLoginTime;
        public int userDetailsId;
        public String clientId;
        public boolean isInventedLogin;
        public int coupons;
        public int giveCoupons;
        /**
         * The only long in this class. It is written with writeLong and read with readLong, so
         * changing its type means changing both calls together.
         */
        public long bindUserId;
        /**
         * noLogin, deblockingCoins and bindUserId have getters but no setters here. They change
         * only through the fields or by unparceling.
         */
        public boolean noLogin;
        public int deblockingCoins;

        /**
         * Leaves the ints and the long at 0, both booleans false and the strings null.
         */
        public UserInfoVoBean() {
        }

        public long getBindUserId() {
            return bindUserId;
        }

        public int getDeblockingCoins() {
            return deblockingCoins;
        }

        public boolean isNoLogin() {
            return noLogin;
        }

        /**
         * clientId is read right after mobile rather than in declaration order, because
         * writeToParcel writes it there. What has to match is the parcel order, not the field
         * order.
         */
        public UserInfoVoBean(Parcel in) {
            id = in.readInt();
            content = in.readString();
            createTime = in.readString();
            updateTime = in.readString();
            userName = in.readString();
            status = in.readInt();
            mobile = in.readString();
            clientId = in.readString();
            thirdPartyId = in.readString();
            thirdPartyName = in.readString();
            registeredTime = in.readString();
            lastLoginTime = in.readString();
            userDetailsId = in.readInt();
            // Parcel.readBoolean and Parcel.writeBoolean exist only from API level 29.
            isInventedLogin = in.readBoolean();
            coupons = in.readInt();
            giveCoupons = in.readInt();
            // readLong must meet the writeLong at this same position. Reading it with readInt
            // would take only part of the value and shift every read after it.
            bindUserId = in.readLong();
            noLogin = in.readBoolean();
            deblockingCoins = in.readInt();
        }

        public static final Creator<UserInfoVoBean> CREATOR = new Creator<UserInfoVoBean>() {
            @Override
            public UserInfoVoBean createFromParcel(Parcel in) {
                // Delegates to the Parcel constructor.
                return new UserInfoVoBean(in);
            }

            @Override
            public UserInfoVoBean[] newArray(int size) {
                // Allocates an array whose elements start as null.
                return new UserInfoVoBean[size];
            }
        };

        /**
         * Returns the same object as the CREATOR field.
         */
        public static Creator<UserInfoVoBean> getCREATOR() {
            return CREATOR;
        }

        public String getClientId() {
            return clientId;
        }

        public String getContent() {
            return content;
        }

        public int getCoupons() {
            return coupons;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getGiveCoupons() {
            return giveCoupons;
        }

        public int getId() {
            return id;
        }

        public String getLastLoginTime() {
            return lastLoginTime;
        }

        public String getMobile() {
            return mobile;
        }

        public String getRegisteredTime() {
            return registeredTime;
        }

        public int getStatus() {
            return status;
        }

        public String getThirdPartyId() {
            return thirdPartyId;
        }

        public String getThirdPartyName() {
            return thirdPartyName;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public int getUserDetailsId() {
            return userDetailsId;
        }

        public String getUserName() {
            return userName;
        }

        /**
         * The getter and the setter drop the "is" prefix differently. Both act on the field
         * isInventedLogin.
         */
        public boolean isInventedLogin() {
            return isInventedLogin;
        }

        public void setClientId(String clientId) {
            this.clientId = clientId;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCoupons(int coupons) {
            this.coupons = coupons;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setGiveCoupons(int giveCoupons) {
            this.giveCoupons = giveCoupons;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setInventedLogin(boolean inventedLogin) {
            isInventedLogin = inventedLogin;
        }

        public void setLastLoginTime(String lastLoginTime) {
            this.lastLoginTime = lastLoginTime;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setRegisteredTime(String registeredTime) {
            this.registeredTime = registeredTime;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setThirdPartyId(String thirdPartyId) {
            this.thirdPartyId = thirdPartyId;
        }

        public void setThirdPartyName(String thirdPartyName) {
            this.thirdPartyName = thirdPartyName;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setUserDetailsId(int userDetailsId) {
            this.userDetailsId = userDetailsId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        @Override
        public String toString() {
            // Ends at clientId and prints it without the quotes the other strings get.
            // isInventedLogin, coupons, giveCoupons, bindUserId, noLogin and deblockingCoins do
            // not appear.
            return "UserInfoVoBean{" +
                    "id=" + id +
                    ", content='" + content + '\'' +
                    ", createTime='" + createTime + '\'' +
                    ", updateTime='" + updateTime + '\'' +
                    ", userName='" + userName + '\'' +
                    ", status=" + status +
                    ", mobile='" + mobile + '\'' +
                    ", thirdPartyId='" + thirdPartyId + '\'' +
                    ", thirdPartyName='" + thirdPartyName + '\'' +
                    ", registeredTime='" + registeredTime + '\'' +
                    ", lastLoginTime='" + lastLoginTime + '\'' +
                    ", userDetailsId=" + userDetailsId +
                    ", clientId=" + clientId +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Sequence: id, four strings, status, five strings with clientId right after mobile,
            // userDetailsId, then boolean, int, int, long, boolean, int. The Parcel constructor
            // follows the same list.
            dest.writeInt(id);
            dest.writeString(content);
            dest.writeString(createTime);
            dest.writeString(updateTime);
            dest.writeString(userName);
            dest.writeInt(status);
            dest.writeString(mobile);
            dest.writeString(clientId);
            dest.writeString(thirdPartyId);
            dest.writeString(thirdPartyName);
            dest.writeString(registeredTime);
            dest.writeString(lastLoginTime);
            dest.writeInt(userDetailsId);
            dest.writeBoolean(isInventedLogin);
            dest.writeInt(coupons);
            dest.writeInt(giveCoupons);
            dest.writeLong(bindUserId);
            // noLogin and deblockingCoins are the last two values. A reader that stops before them
            // leaves them at false and 0.
            dest.writeBoolean(noLogin);
            dest.writeInt(deblockingCoins);
        }
    }

    /**
     * Holds three values as strings, with no numeric parsing here.
     */
    public static final class RecommendUser implements Parcelable, Serializable {
        public String money;
        public String myGold;
        public String recommendCode;

        /**
         * Leaves all three strings null. The getters still return an empty string for each until a
         * value is set.
         */
        public RecommendUser() {
        }

        /**
         * Same three strings, in the same order as writeToParcel.
         */
        public RecommendUser(Parcel in) {
            money = in.readString();
            myGold = in.readString();
            recommendCode = in.readString();
        }

        public static final Creator<RecommendUser> CREATOR = new Creator<RecommendUser>() {
            @Override
            public RecommendUser createFromParcel(Parcel in) {
                // Delegates to the Parcel constructor, which reads the three strings in write
                // order.
                return new RecommendUser(in);
            }

            @Override
            public RecommendUser[] newArray(int size) {
                // Allocates an array whose elements start as null.
                return new RecommendUser[size];
            }
        };

        /**
         * This getter and the two below return an empty string for null, so callers can use the
         * result directly. toString and direct field access still show null.
         */
        public String getMoney() {
            if (null == money) {
                return "";
            }
            return money;
        }

        public String getMyGold() {
            if (null == myGold) {
                return "";
            }
            return myGold;
        }

        public String getRecommendCode() {
            if (null == recommendCode) {
                return "";
            }
            return recommendCode;
        }

        /**
         * Setters store null as given. Because the getters turn null into an empty string on read,
         * setMoney(null) followed by getMoney() returns "".
         */
        public void setMoney(String money) {
            this.money = money;
        }

        public void setMyGold(String myGold) {
            this.myGold = myGold;
        }

        public void setRecommendCode(String recommendCode) {
            this.recommendCode = recommendCode;
        }

        @Override
        public String toString() {
            return "RecommendUser{" +
                    "money='" + money + '\'' +
                    ", myGold='" + myGold + '\'' +
                    ", recommendCode='" + recommendCode + '\'' +
                    '}';
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Three writeString calls, each of which may carry null. The Parcel constructor reads
            // three strings in this order.
            dest.writeString(money);
            dest.writeString(myGold);
            dest.writeString(recommendCode);
        }
    }
}
