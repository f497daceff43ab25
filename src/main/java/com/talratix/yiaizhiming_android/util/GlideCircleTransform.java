/*
 * A Glide bitmap transformation that crops the centre square of the source and scales it to the
 * smaller of the requested width and height. It then paints the square as an anti-aliased circle
 * onto a square bitmap, taken from Glide's pool or newly created.
 */
package com.talratix.yiaizhiming_android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class GlideCircleTransform extends BitmapTransformation {

    /**
     * The context is accepted and ignored.
     */
    public GlideCircleTransform(Context context) {
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return circleCrop(pool, toTransform, outWidth, outHeight);
    }

    private static Bitmap circleCrop(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        if (source == null) return null;

        int size = Math.min(outWidth, outHeight);

        // 从原图中心截取正方形
        int squareSide = Math.min(source.getWidth(), source.getHeight());

        // These offsets centre the square: a 400x300 source gives squareSide 300, x 50 and y 0.
        int x = (source.getWidth() - squareSide) / 2;
        int y = (source.getHeight() - squareSide) / 2;

        Bitmap squared = Bitmap.createBitmap(source, x, y, squareSide, squareSide);

        Bitmap result = pool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }

        Matrix matrix = new Matrix();
        // The shader's matrix scales the square while drawing, so the bitmap itself is never
        // resized. With squareSide 300 and an output of 150x200, size is 150 and the scale is 0.5.
        float finalScale = (float) size / squareSide;
        matrix.setScale(finalScale, finalScale);
        BitmapShader shader =
                new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(shader);
        paint.setAntiAlias(true);

        // The circle of radius size/2 is centred in the square output, so the corners are left
        // unpainted.
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {

    }
}
