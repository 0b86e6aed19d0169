// Stand-in for PictureSelector's LocalMedia (the picture picker library is not on Maven Central's
// offline copy here): a picked or previewed picture, by its path.
package com.luck.picture.lib.entity;

public class LocalMedia {

    private String path;
    private String realPath;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getRealPath() {
        return realPath;
    }

    public void setRealPath(String realPath) {
        this.realPath = realPath;
    }
}
