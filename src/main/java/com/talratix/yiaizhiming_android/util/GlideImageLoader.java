/*
 * Adapts Glide to the Banner library's ImageLoader so that each banner image is loaded with a
 * centre crop.
 */
package com.talratix.yiaizhiming_android.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.youth.banner.loader.ImageLoader;

/**
 * Banner 图片加载：path 可以是网址，也可以是资源 id（Integer）
 */
public class GlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        // The Object is handed to Glide as it is, so both a URL string and an Integer resource id
        // can be loaded.
        Glide.with(context).load(path).apply(new RequestOptions().centerCrop()).into(imageView);
    }
}
