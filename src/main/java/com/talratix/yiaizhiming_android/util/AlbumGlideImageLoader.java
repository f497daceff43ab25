/*
 * Loads each banner image with Glide, center-cropped into the given ImageView, showing the big
 * placeholder while loading and again if the load fails.
 */
package com.talratix.yiaizhiming_android.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.talratix.yiaizhiming_android.R;
import com.youth.banner.loader.ImageLoader;

public class AlbumGlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {

        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.placeholder_big)
                .error(R.mipmap.placeholder_big);
        // path is passed to Glide unchanged, so it may be any source Glide's load accepts.
        Glide.with(context)
                .load(path)
                .apply(options)
                .into(imageView);
    }
}
