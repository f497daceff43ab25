/*
 * A round, two-state checkbox drawn by hand. A state change sets fraction, either at once or
 * through a 250 ms ValueAnimator. onDraw paints a grey ring, then a brand-colour disc whose radius
 * scales with fraction, and adds a white tick only when fraction is exactly 1. Every change of
 * state reaches the listener at the moment it is set, not when the animation ends.
 */
package com.talratix.yiaizhiming_android.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;

import com.talratix.yiaizhiming_android.R;

/**
 * 圆形复选框：选中时由中心填满品牌色并画出对勾，可带动画。点击切换状态（setClickable(false) 后不响应点击）。
 */
public class SmoothCheckBox extends View implements Checkable {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SmoothCheckBox checkBox, boolean isChecked);
    }

    private boolean checked;
    /** 0 = 未选中的样子，1 = 完全选中 */
    private float fraction;
    /**
     * Kept so the next state change can cancel an animation still running; otherwise two animators
     * would fight over fraction.
     */
    private ValueAnimator animator;
    private OnCheckedChangeListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tick = new Path();
    /**
     * Read once at construction, so a later change to the colour resource is not picked up by an
     * existing view.
     */
    private final int checkedColor;

    public SmoothCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        checkedColor = getResources().getColor(R.color.dsx);
        // A click always goes through toggle, so state changes made by the user are animated.
        // Changes made in code through setChecked(boolean) are not.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        // Jumps straight to the new look without animating.
        setChecked(checked, false);
    }

    @Override
    public void toggle() {
        setChecked(!checked, true);
    }

    /**
     * 状态改变时通知监听器；状态不变时什么也不做
     */
    public void setChecked(boolean checked, boolean animate) {
        // A repeated value returns here, so the listener never sees duplicate events.
        if (this.checked == checked) return;
        this.checked = checked;
        // Cancelling first stops the old animator's update callbacks from overwriting fraction
        // after the new state is set.
        if (animator != null) animator.cancel();
        float target = checked ? 1f : 0f;
        if (animate) {
            // Starting from the current fraction instead of 0 or 1 means reversing mid-animation
            // continues smoothly from the present radius.
            animator = ValueAnimator.ofFloat(fraction, target).setDuration(250);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    fraction = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        } else {
            fraction = target;
            invalidate();
        }
        // Called right away, while the animation may still be running.
        if (listener != null) listener.onCheckedChanged(this, checked);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The preferred size is 25 dp, for example 50 px at density 2. resolveSize keeps an
        // EXACTLY size from the parent and caps the preferred size under AT_MOST.
        int size = (int) (25 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f;
        // Uses the smaller half-side so the circle fits a non-square view. For a 50×40 px view, r
        // is 20 and stroke is 2.5.
        float r = Math.min(cx, cy);
        float stroke = r / 8f;
        // 外圈
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.LTGRAY);
        canvas.drawCircle(cx, cy, r, paint);
        paint.setColor(Color.WHITE);
        // The white disc is one stroke smaller than the grey one, which leaves a grey ring
        // stroke-wide at the edge.
        canvas.drawCircle(cx, cy, r - stroke, paint);
        // 选中色从中心铺开
        paint.setColor(checkedColor);
        canvas.drawCircle(cx, cy, r * fraction, paint);
        // The tick is not drawn during the animation; it appears only once fraction has reached
        // the exact end value 1.
        if (fraction == 1f) {
            tick.reset();
            // Tick points are given as fractions of r, so the mark scales with the view. The
            // stroke is 1.5 times the ring width.
            tick.moveTo(cx - r * 0.45f, cy);
            tick.lineTo(cx - r * 0.1f, cy + r * 0.35f);
            tick.lineTo(cx + r * 0.45f, cy - r * 0.3f);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke * 1.5f);
            paint.setColor(Color.WHITE);
            canvas.drawPath(tick, paint);
        }
    }
}
