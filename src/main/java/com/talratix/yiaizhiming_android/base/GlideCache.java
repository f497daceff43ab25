/*
 * Configures Glide's caches: a 50 MB LRU memory cache and a 500 MB disk cache in a directory named
 * "GlideCache". The disk cache uses the external-preferred factory when SDCardUtils reports the
 * card usable, and the internal cache directory otherwise.
 */
package com.talratix.yiaizhiming_android.base;

import android.content.Context;

import com.blankj.utilcode.util.SDCardUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.engine.cache.ExternalPreferredCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.AppGlideModule;

@com.bumptech.glide.annotation.GlideModule
public class GlideCache extends AppGlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 50 * 1024 * 1024 = 52,428,800 bytes.
        builder.setMemoryCache(new LruResourceCache(50 * 1024 * 1024));
        if (SDCardUtils.isSDCardEnableByEnvironment()) {
            // 500 * 1024 * 1024 = 524,288,000 bytes, which still fits in an int.
            builder.setDiskCache(new ExternalPreferredCacheDiskCacheFactory(context, "GlideCache", 500 * 1024 * 1024));
        } else {
            // Internal cache directory
            builder.setDiskCache(new InternalCacheDiskCacheFactory(context, "GlideCache", 500 * 1024 * 1024)); /* 500MB */
        }
    }

    /**
     * Registers nothing, so Glide's default components stay in use.
     */
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
    }

}
