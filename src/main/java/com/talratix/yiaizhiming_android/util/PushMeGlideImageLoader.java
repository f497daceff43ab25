/*
 * Banner image loader that hands any path Glide accepts to Glide. It rounds the top corners by 6
 * dp and shows the same placeholder image both while loading and on error.
 */
package com.talratix.yiaizhiming_android.util;

import android.content.Context;
import android.widget.ImageView;

import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.talratix.yiaizhiming_android.R;
import com.youth.banner.loader.ImageLoader;

public class PushMeGlideImageLoader extends ImageLoader {
    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        //Glide 加载图片简单用法
        RequestOptions options = new RequestOptions().optionalTransform(new GlideRoundedCornersTransform(ConvertUtils.dp2px(6), GlideRoundedCornersTransform.CornerType.TOP)).placeholder(R.mipmap.placeholder_big).error(R.mipmap.placeholder_big);
        Glide.with(context).load(path).apply(options).into(imageView);
    }
}
