/*
 * Keeps an in-memory, size-bounded map from MD5-hashed URLs to cached files, backed by an index
 * text file named LruCache inside a LruCache folder in the external cache directory. The single
 * instance finds the application by reflection, sizes the cache from free space, and then reloads
 * the index. putCachedFile adds to the map and appends a line to the index, so the file can build
 * up repeated or stale lines. flushToDisk rewrites the index from the current map. Each index line
 * is the key, a comma and an absolute path.
 */
package com.syvaren.sdk;

import android.annotation.SuppressLint;
import android.app.Application;
import android.os.Build;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.LruCache;

import java.io.File;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

/**
 * 功能描述: 本地文件缓存，索引记录在缓存目录下的LruCache文件中
 */
public class DiskCache {
    /**
     * Static and set by the constructor, so it stays null until the Holder instance exists or if
     * setup failed early.
     */
    public static String cacheDir;
    public final LruCache<String, File> cache;


    private DiskCache() {
        long cacheSize;
        try {
            Application application = null;
            try {
                //方法1
                Class<?> clazz = Class.forName("android.app.ActivityThread");
                // currentApplication is static, so it is invoked with a null receiver.
                application = (Application) clazz.getMethod("currentApplication").invoke(null, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // AppGlobals is tried only when the first lookup gave nothing.
            if (application == null) {
                try {
                    //方法2
                    Class<?> clazz = Class.forName("android.app.AppGlobals");
                    application = (Application) clazz.getMethod("getInitialApplication").invoke(null, (Object[]) null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // If both lookups failed or there is no external cache, this throws. The catch then
            // applies the 200 MB default and cacheDir stays unset.
            cacheDir = application.getExternalCacheDir().getAbsolutePath() + "/" + "LruCache";
            StatFs statFs = new StatFs(cacheDir);
            long blockSize, blockCount;
            // The long-returning StatFs getters exist only from API 18; older devices use the int
            // versions.
            if (Build.VERSION.SDK_INT >= 18) {
                blockSize = statFs.getBlockSizeLong();
                blockCount = statFs.getAvailableBlocksLong();
            } else {
                blockSize = statFs.getBlockSize();
                blockCount = statFs.getAvailableBlocks();
            }
            cacheSize = blockSize * blockCount;
        } catch (Exception e) {
            //默认200M
            cacheSize = 200 * 1024 * 1024;
        }
        // Free space is converted to whole megabytes. For example, 4096-byte blocks × 51200 free
        // blocks = 209715200 bytes, which gives 200.
        int maxSize = (int) (cacheSize / (1024 * 1024));
        cache = new FileLruCache(this, maxSize);
        // This runs after the cache is built because rebuild puts entries straight into it.
        rebuild();
    }

    public String getCacheDir() {
        return cacheDir;
    }

    /**
     * 读取url对应的缓存文件
     *
     * @param url 读取url对应的视频
     */
    public File getCachedFile(String url) {
        try {
            // Uses the same MD5 key as putCachedFile. Any error here gives null.
            return cache.get(md5(url));
        } catch (Throwable t) {
        }
        return null;
    }

    /**
     * 缓存文件，并把记录追加到本地索引文件
     *
     * @param url
     * @param cachedFile
     */
    public void putCachedFile(String url, File cachedFile) {
        try {
            String key = md5(url);
            // Returns early when the key already maps to an equal File, so repeated puts do not
            // append duplicate index lines.
            Map<String, File> map = cache.snapshot();
            if (map != null && !map.isEmpty()) {
                File file = map.get(key);
                if (file != null && file.equals(cachedFile)) {
                    return;
                }
            }
            cache.put(key, cachedFile);

            // The index is only appended to. If a key is stored twice with different files, both
            // lines remain, and rebuild reads them in order, so the later one wins.
            File file = new File(cacheDir, "LruCache");
            if (file.exists() || file.createNewFile()) {
                RandomAccessFile randomAccessFile = new RandomAccessFile(file, "rw");
                try {
                    randomAccessFile.seek(randomAccessFile.length());
                    randomAccessFile.writeBytes(key + "," + cachedFile.getAbsolutePath() + "\n");
                } finally {
                    randomAccessFile.close();
                }
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * 从本地缓存的文件里恢复到LruCache中
     */
    private void rebuild() {
        try {
            RandomAccessFile file = new RandomAccessFile(new File(cacheDir, "LruCache"), "r");
            while (true) {
                String line = file.readLine();
                // Stops at the first empty line or at end of file, where readLine returns null.
                if (TextUtils.isEmpty(line)) break;
                try {
                    String[] split = line.split(",");
                    String key = split[0];
                    String path = split[1];
                    File fotFile = new File(path);
                    // Entries whose file no longer exists are dropped. A line without a comma
                    // throws on split[1] and is skipped.
                    if (fotFile.exists()) {
                        cache.put(key, fotFile);
                    }
                } catch (Exception ignored) {
                }
            }
            file.close();
        } catch (Exception ignored) {
        }
    }


    /**
     * flush LruCache 里的数据到本地
     */
    public final void flushToDisk() {
        try {
            Map<String, File> map = cache.snapshot();
            if (map != null) {
                RandomAccessFile file = new RandomAccessFile(new File(cacheDir, "LruCache"), "rw");
                try {
                    // Truncates and writes one line per live entry, which compacts the duplicate
                    // lines that putCachedFile appends. Files deleted in the meantime are left
                    // out.
                    file.setLength(0);
                    for (String key : map.keySet()) {
                        File value = map.get(key);
                        if (value == null || !value.exists()) continue;
                        file.writeBytes(key + "," + value.getAbsolutePath() + '\n');
                    }
                } finally {
                    file.close();
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * 转为MD5
     */
    public static String md5(String url) {
        StringBuilder mdVal = new StringBuilder();
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            // Hashes the platform-default bytes of the URL. The result is 32 lowercase hex
            // characters.
            md5.update(url.getBytes());
            byte[] digest = md5.digest();
            for (byte b : digest) {
                String hex = Integer.toHexString(b & 0xFF);
                // Pads single-digit bytes. For example, byte 0x0A gives "a", which is written as
                // "0a".
                if (hex.length() == 1) {
                    mdVal.append('0');
                }
                mdVal.append(hex);
            }
        } catch (NoSuchAlgorithmException e) {
            // Falls back to the decimal hashCode, which may be negative and is not 32 characters
            // long.
            mdVal.append(url.hashCode());
        }
        return mdVal.toString();
    }


    /**
     * The instance is created the first time Holder is used, through the JVM's class
     * initialization.
     */
    public static class Holder {
        @SuppressLint("StaticFieldLeak")
        public static final DiskCache instance = new DiskCache();
    }
}
