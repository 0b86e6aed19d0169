// Stand-in for the Vivo ad SDK's app permission entry (com.vivo.ad.model.Permission).
package com.vivo.ad.model;

public class Permission {

    private final String title;
    private final String permissionType;
    private final String describe;

    public Permission(String title, String permissionType, String describe) {
        this.title = title;
        this.permissionType = permissionType;
        this.describe = describe;
    }

    public String getTitle() {
        return title;
    }

    public String getPermissionType() {
        return permissionType;
    }

    public String getDescribe() {
        return describe;
    }
}
