// Stand-in for WaveDrawable (com.race604.drawable.wave): only the members this app calls.
package com.race604.drawable.wave;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.animation.LinearInterpolator;

/**
 * 波浪进度图：整张图以灰色淡显，level（0~10000）对应的高度以下按原色绘制，水面是向右流动的正弦波。
 * 可见时波浪一直流动，stop() 后停止
 */
public class WaveDrawable extends Drawable {

    private final Drawable drawable;
    private final ColorFilter emptyFilter;
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private final Path wave = new Path();
    private ColorFilter colorFilter;
    private int alpha = 255;
    private int amplitude, length, speed;
    private float offset;
    private boolean stopped;

    public WaveDrawable(Context context, int imgRes) {
        drawable = ContextCompat.getDrawable(context, imgRes).mutate();
        ColorMatrix gray = new ColorMatrix();
        gray.setSaturation(0);
        emptyFilter = new ColorMatrixColorFilter(gray);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                offset += speed;
                invalidateSelf();
            }
        });
    }

    /** 波峰高度，像素 */
    public void setWaveAmplitude(int amplitude) {
        this.amplitude = amplitude;
        invalidateSelf();
    }

    /** 波长，像素 */
    public void setWaveLength(int length) {
        this.length = length;
        invalidateSelf();
    }

    /** 每帧移动的像素 */
    public void setWaveSpeed(int speed) {
        this.speed = speed;
    }

    public void stop() {
        stopped = true;
        animator.cancel();
    }

    @Override
    protected boolean onLevelChange(int level) {
        updateAnimation();
        invalidateSelf();
        return true;
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        boolean changed = super.setVisible(visible, restart);
        updateAnimation();
        return changed;
    }

    private void updateAnimation() {
        if (isVisible() && !stopped) {
            if (!animator.isStarted()) animator.start();
        } else {
            animator.cancel();
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        drawable.setColorFilter(emptyFilter);
        drawable.setAlpha(alpha / 3);
        drawable.draw(canvas);
        if (getLevel() <= 0) return;

        float top = b.bottom - b.height() * getLevel() / 10000f;
        float waveLength = length > 0 ? length : Math.max(1, b.width());
        wave.reset();
        wave.moveTo(b.left, b.bottom);
        for (int x = b.left; x <= b.right; x += 2) {
            wave.lineTo(x, top + amplitude * (float) Math.sin(2 * Math.PI * (x - b.left - offset) / waveLength));
        }
        wave.lineTo(b.right, b.bottom);
        wave.close();
        canvas.save();
        canvas.clipPath(wave);
        drawable.setColorFilter(colorFilter);
        drawable.setAlpha(alpha);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        drawable.setBounds(bounds);
    }

    @Override
    public int getIntrinsicWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return drawable.getIntrinsicHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.colorFilter = colorFilter;
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
