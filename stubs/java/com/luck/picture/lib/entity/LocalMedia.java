// Stand-in for PictureSelector's LocalMedia (com.luck.picture.lib, not on Maven Central): one
// picked file, by its path on the device.
package com.luck.picture.lib.entity;

import java.io.Serializable;

public class LocalMedia implements Serializable {

    private String path;
    private String realPath;

    public static LocalMedia generateLocalMedia(String path) {
        LocalMedia media = new LocalMedia();
        media.setPath(path);
        media.setRealPath(path);
        return media;
    }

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

    /** The file to use: the real path when there is one, else the path. */
    public String getAvailablePath() {
        return realPath != null ? realPath : path;
    }
}
