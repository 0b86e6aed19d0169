package com.zenvalor.read.http.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import base.common.core.http.glide.OkHttpLoader;

import c.f.a.d_2;
import c.f.a.p.c_2;
import c.f.a.s.p.a0.k;
import c.f.a.s.p.b0.e_2;
import c.f.a.s.p.b0.i_2;
import c.f.a.s.p.b0.l;
import c.f.a.s.q.g_2;
import c.f.a.u.a_2;

import com.zenvalor.read.R;

import java.io.File;
import java.io.InputStream;

@c_2
public final class GlideConfig extends a_2 {

    // Glide 缓存大小 500M
    public static final int DISK_CACHE_SIZE = 500 * 1024 * 1024;

    /**
     * 是否开启清单解析
     */
    @Override
    public boolean c() {
        return false;
    }

    @Override
    public void a(@NonNull Context context, @NonNull d_2 builder) {
        // 自定义缓存保存的路径和名称
        File cacheFile = new File(context.getCacheDir(),  "glide");
        // A plain file named glide would stop mkdirs from creating the folder, so it is deleted
        // first and the cache lives in cacheDir/glide.
        if (cacheFile.exists() && cacheFile.isFile()) {
            cacheFile.delete();
        }
        if (!cacheFile.exists()) {
            cacheFile.mkdirs();
        }
        // The disk cache is capped at 500 * 1024 * 1024 = 524,288,000 bytes.
        builder.j(() -> e_2.d(cacheFile, DISK_CACHE_SIZE));

        l calculator = new l.a_2(context).a();

        int bitmapPoolSize = calculator.d();
        int memoryCacheSize = calculator.b();

        // 尝试加大内存处理的比例
        builder.q(new i_2((int) (bitmapPoolSize * 1.2)));
        builder.e(new k((int) (memoryCacheSize * 1.2)));

        builder.h(new c.f.a.w.i_2().w0(R.drawable.image_loading_ic).x(R.drawable.image_error_ic));
    }

    @Override
    public void b(@NonNull Context context, @NonNull c.f.a.c_2 glide, @NonNull c.f.a.l registry) {
        registry.y(g_2.class, InputStream.class,
                new OkHttpLoader.Factory(com.hjq.http.EasyConfig.getInstance().getClient()));
    }
}
