// Stand-in for youth Banner 1.x (com.youth.banner): only the members this app calls.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/** 轮播图的图片加载器：Banner 为每一页建好 ImageView，交给 displayImage 填图。 */
public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
