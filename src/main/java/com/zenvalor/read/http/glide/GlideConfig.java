/*
 * Configures the app's Glide instance as the annotated app module. The disk cache goes in a glide
 * folder under the cache directory with a 500 MB cap, the memory cache and bitmap pool are
 * enlarged by 20% over Glide's computed sizes, and every request gets loading and error drawables.
 * Image URLs are fetched through the OkHttp client held by EasyConfig, so image downloads share
 * that client's setup.
 */
package com.zenvalor.read.http.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.DiskLruCacheWrapper;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

import com.zenvalor.read.R;

import java.io.File;
import java.io.InputStream;

@GlideModule
public final class GlideConfig extends AppGlideModule {

    // Glide 缓存大小 500M
    public static final int DISK_CACHE_SIZE = 500 * 1024 * 1024;

    /**
     * 是否开启清单解析
     */
    @Override
    public boolean isManifestParsingEnabled() {
        // Returning false makes Glide skip modules declared in the manifest, so only this
        // annotated module applies.
        return false;
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        // 自定义缓存保存的路径和名称
        File cacheFile = new File(context.getCacheDir(),  "glide");
        // A plain file with the folder's name would make mkdirs fail, so that file is removed
        // first.
        if (cacheFile.exists() && cacheFile.isFile()) {
            cacheFile.delete();
        }
        if (!cacheFile.exists()) {
            cacheFile.mkdirs();
        }
        // The lambda is a factory that Glide calls when it first needs the disk cache, not at this
        // point.
        builder.setDiskCache(() -> DiskLruCacheWrapper.create(cacheFile, DISK_CACHE_SIZE));

        MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context).build();

        int bitmapPoolSize = calculator.getBitmapPoolSize();
        int memoryCacheSize = calculator.getMemoryCacheSize();

        // 尝试加大内存处理的比例
        builder.setMemoryCache(new LruResourceCache((int) (memoryCacheSize * 1.2)));
        // Example: a computed size of 10,000,000 bytes becomes 12,000,000, and the int cast drops
        // any fraction.
        builder.setBitmapPool(new LruBitmapPool((int) (bitmapPoolSize * 1.2)));

        builder.setDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.image_loading_ic).error(R.drawable.image_error_ic));
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        registry.replace(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory(com.hjq.http.EasyConfig.getInstance().getClient()));
    }
}
