/*
 * Public fields, each also returned as is by a getter, so reading a field and calling its getter
 * give the same value.
 */
package com.zenvalor.read.bean;

/** The newest published version of the app: app/appVersion/list. */
public class Version {

    public String appVersion;
    /**
     * An int, so versions compare as numbers rather than as the appVersion text.
     */
    public int versionCode;
    public String downloadUrl;
    public String versionDescription;
    /** Non-zero forces the update. */
    public int updateFlag;

    public String getAppVersion() {
        return appVersion;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getVersionDescription() {
        return versionDescription;
    }

    public int getUpdateFlag() {
        return updateFlag;
    }
}
