/*
 * A Glide transformation that first centre-crops to the target size. It then paints the crop into
 * a new ARGB bitmap through a rounded-rectangle path, rounding all four corners, only the top pair
 * or only the bottom pair. radius and cornerType together identify the transformation: equals,
 * hashCode and the disk cache key are all built from them. As a result, Glide treats two instances
 * with the same settings as the same cached transformation.
 */
package com.talratix.yiaizhiming_android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.support.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * 居中裁剪后只把指定的角切成圆角
 */
public class GlideRoundedCornersTransform extends CenterCrop {
    /**
     * Prefix shared by the hash and the disk cache key. It keeps this transformation's keys apart
     * from the keys of other transformations.
     */
    private static final String ID = "com.talratix.yiaizhiming_android.util.GlideRoundedCornersTransform";

    public enum CornerType {
        ALL, TOP, BOTTOM
    }

    private final float radius;
    private final CornerType cornerType;

    public GlideRoundedCornersTransform(int radius, CornerType cornerType) {
        this.radius = radius;
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The size of the centre-cropped bitmap, not outWidth and outHeight, sets the size of the
        // result.
        Bitmap source = super.transform(pool, toTransform, outWidth, outHeight);
        int width = source.getWidth();
        int height = source.getHeight();
        // The result bitmap is taken from Glide's pool. setHasAlpha lets the corners outside the
        // path stay transparent.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        result.setHasAlpha(true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // TOP gives top=r and bottom=0, BOTTOM gives top=0 and bottom=r, and ALL gives r to both.
        // For example, TOP with radius 12 yields {12,12,12,12,0,0,0,0}.
        float top = cornerType == CornerType.BOTTOM ? 0 : radius;
        float bottom = cornerType == CornerType.TOP ? 0 : radius;
        // 顺序：左上、右上、右下、左下，每个角 x、y 两个半径
        float[] radii = {top, top, top, top, bottom, bottom, bottom, bottom};
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, width, height), radii, Path.Direction.CW);
        // Only pixels inside the path are painted. The shader takes each source pixel from the
        // same position, because both bitmaps have the same width and height.
        new Canvas(result).drawPath(path, paint);
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Matches the key string: equal radius and cornerType mean equal instances, equal hashCode
        // and equal disk keys.
        return o instanceof GlideRoundedCornersTransform
                && ((GlideRoundedCornersTransform) o).radius == radius
                && ((GlideRoundedCornersTransform) o).cornerType == cornerType;
    }

    @Override
    public int hashCode() {
        // Hashes the same string the disk key is built from, so equal instances get equal hashes.
        return (ID + radius + cornerType).hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The float radius prints with a decimal, so radius 12 with TOP appends "12.0TOP" to ID.
        // UTF-8 keeps the key bytes the same on every device.
        messageDigest.update((ID + radius + cornerType).getBytes(Charset.forName("UTF-8")));
    }
}
