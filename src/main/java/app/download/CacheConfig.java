/*
 * Holds fixed names for the download and resource cache directories, and a 100 MiB cache size
 * limit.
 */
package app.download;

public class CacheConfig {
    //定制缓存目录的文件名

    public static final String downloadDirName = "mimoDownload";

    public static final String resourceDirName = "mimo_res";

    public static final long cacheSizeBytes = 100 * 1024 * 1024;

}
