package com.syvaren.sdk;

import androidx.annotation.Keep;

import java.util.List;

/**
 * The app behind a download ad, as shown in the download confirmation.
 */
@Keep
public class AppInfo {
    public String name;
    public String icon;
    public String versionName;
    public String developer;
    public String publishTime;
    public long size;
    public float score;
    public String permissionsUrl;
    public String privacyAgreementUrl;
    public String descriptionUrl;
    public String description;
    public String apkInfoUrl;
    public List<String> permissions;
}
