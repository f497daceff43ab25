/*
 * Draws text with a five-colour horizontal gradient that slides across it. onSizeChanged builds
 * the gradient shader once the view has a width. Each onDraw then shifts the gradient's matrix and
 * schedules another redraw 250 ms later, so the shimmer keeps running as long as the view is
 * drawn.
 */
package com.talratix.yiaizhiming_android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.widget.TextView;

public class FlashTextView extends TextView {

    private Matrix mGradientMatrix;
    private LinearGradient mLinearGradient;
    private int mViewWidth = 0;
    private int mTranslate = 0;
    private TextPaint mPaint;

    public FlashTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public FlashTextView(Context context) {
        this(context, null);
    }

    public FlashTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mGradientMatrix != null) {
            // Each frame moves the gradient by a seventh of the width and wraps from beyond twice
            // the width back to minus the width. For a width of 700, the offset goes 100, 200 up
            // to 1400, then 1500 becomes -700.
            mTranslate += mViewWidth / 7;
            if (mTranslate > 2 * mViewWidth) {
                mTranslate = -mViewWidth;
            }
            mGradientMatrix.setTranslate(mTranslate, 0);
            mLinearGradient.setLocalMatrix(mGradientMatrix);
            // Each redraw schedules the next one; until the shader exists, onDraw schedules
            // nothing.
            postInvalidateDelayed(250);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the first non-zero width builds the gradient; later size changes keep the original
        // width and shader.
        if (mViewWidth == 0) {
            mViewWidth = getMeasuredWidth();
            if (mViewWidth > 0) {
                mPaint = getPaint();
                mLinearGradient = new LinearGradient(0, 0, mViewWidth, 0,
                        new int[]{Color.YELLOW, Color.parseColor("#ff8e64"), Color.parseColor("#ffd648"), Color.parseColor("#ff6386"), Color.RED},
                        null,
                        Shader.TileMode.MIRROR);
                mPaint.setShader(mLinearGradient);
                mGradientMatrix = new Matrix();
            }
        }
    }
}
