/*
 * Lazily builds one shared resource cache from a disk cache capped at the configured size plus a
 * key provider; getInstance returns null until init has run.
 */
package app.download;

import android.content.Context;

import app.storage.CacheDirs;

/**
 * 资源缓存统一使用
 */
public class ResourceCache extends CacheManager {
    public static volatile ResourceCache instance = null;

    public ResourceCache(CacheDirectory cacheDirectory, CacheListener cacheListener) {
        super(cacheDirectory, cacheListener);
    }
    public static ResourceCache getInstance(){
       return instance;
    }
    public static void init(Context context){
        if(instance==null){
            synchronized (ResourceCache.class){
                // The second null check, made under the lock, keeps two racing init calls from
                // each building a cache.
                if(instance==null){
                    DiskLruCache diskLruCache = DiskLruCache.create(CacheDirs.resourceDir(context,CacheConfig.resourceDirName),CacheConfig.cacheSizeBytes);
                    CacheKeyProvider cacheKeyProvider = new CacheKeyProvider(context);
                    instance = new ResourceCache(diskLruCache,cacheKeyProvider);
                }
            }
        }
    }
}
