// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview): only the members this app calls.
package com.bigkoo.pickerview.lib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * 竖直滚轮：显示 7 行，中间一行为选中项。拖动 / 甩动后停到最近的一项并回调 OnItemSelectedListener，
 * 点击上下的行直接滚到该行。
 */
public class WheelView extends View {
    /**
     * The ITEMS_VISIBLE rows are drawn flat at one size, in one of two colours. The library's
     * WheelView instead draws them on a curved, drum-like surface that shrinks rows toward the top
     * and bottom.
     */
    private static final int ITEMS_VISIBLE = 7;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private ArrayWheelAdapter adapter;
    private OnItemSelectedListener listener;
    private boolean cyclic = true, centerLabel;
    private String label;
    private int textColorCenter = 0xFF2A2A2A, textColorOut = 0xFFA8A8A8, dividerColor = 0xFFD5D5D5;
    private float textSize;
    private float position; // 当前位置（条目下标，可带小数）
    private int selected;
    private float downY, lastY;
    private boolean dragged;
    private VelocityTracker velocityTracker;
    private ValueAnimator animator;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        textSize = 18 * getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setAdapter(ArrayWheelAdapter adapter) {
        this.adapter = adapter;
        int count = getCount();
        if (count > 0 && getCurrentItem() >= count) setCurrentItem(count - 1);
        requestLayout();
        invalidate();
    }

    public ArrayWheelAdapter getAdapter() {
        return adapter;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    /** 文字大小，单位 dp。 */
    public void setTextSize(float size) {
        // A zero or negative size is applied here too, while the library keeps its current size
        // unless the new one is positive.
        textSize = size * getResources().getDisplayMetrics().density;
        requestLayout();
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /** true 时单位文字只跟在选中项后面。 */
    public void isCenterLabel(boolean centerLabel) {
        this.centerLabel = centerLabel;
    }

    public void setTextColorCenter(int color) {
        textColorCenter = color;
    }

    public void setDividerColor(int color) {
        dividerColor = color;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setCurrentItem(int index) {
        stopAnimation();
        position = index;
        selected = index;
        invalidate();
    }

    public int getCurrentItem() {
        return wrap(Math.round(position));
    }

    private int getCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int wrap(int index) {
        int count = getCount();
        if (count == 0) return 0;
        return cyclic ? ((index % count) + count) % count : Math.max(0, Math.min(count - 1, index));
    }

    private float itemHeight() {
        return getHeight() > 0 ? getHeight() / (float) ITEMS_VISIBLE : textSize * 2;
    }

    private String textAt(int index) {
        Object item = adapter.getItem(index);
        return item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize((int) (textSize * 5), widthMeasureSpec);
        int height = resolveSize((int) (textSize * 2 * ITEMS_VISIBLE), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        paint.setColor(dividerColor);
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paint);
        int count = getCount();
        if (count == 0) return;
        paint.setTextSize(textSize);
        float textOffset = (paint.descent() + paint.ascent()) / 2;
        int base = (int) Math.floor(position);
        for (int k = -ITEMS_VISIBLE / 2 - 1; k <= ITEMS_VISIBLE / 2 + 1; k++) {
            int index = base + k;
            if (!cyclic && (index < 0 || index >= count)) continue;
            float distance = index - position;
            boolean center = Math.abs(distance) < 0.5f;
            String text = textAt(wrap(index));
            if (label != null && (center || !centerLabel)) text += label;
            paint.setColor(center ? textColorCenter : textColorOut);
            canvas.drawText(text, getWidth() / 2f, centerY + distance * itemHeight - textOffset, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getCount() == 0) return false;
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stopAnimation();
                downY = lastY = y;
                dragged = false;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(y - downY) > touchSlop) dragged = true;
                position -= (y - lastY) / itemHeight();
                if (!cyclic) position = Math.max(0, Math.min(getCount() - 1, position));
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float target;
                if (dragged) {
                    velocityTracker.computeCurrentVelocity(1000);
                    target = position - velocityTracker.getYVelocity() / itemHeight() * 0.2f;
                } else {
                    target = position + (y - getHeight() / 2f) / itemHeight();
                }
                velocityTracker.recycle();
                velocityTracker = null;
                int to = Math.round(target);
                if (!cyclic) to = Math.max(0, Math.min(getCount() - 1, to));
                smoothScrollTo(to);
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void smoothScrollTo(final int to) {
        animator = ValueAnimator.ofFloat(position, to);
        animator.setDuration(Math.min(600, 150 + (long) (Math.abs(to - position) * 40)));
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                position = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                position = wrap(to);
                invalidate();
                if (selected != getCurrentItem()) {
                    selected = getCurrentItem();
                    if (listener != null) listener.onItemSelected(selected);
                }
            }
        });
        animator.start();
    }

    private void stopAnimation() {
        if (animator != null) {
            ValueAnimator running = animator;
            animator = null;
            running.removeAllListeners();
            running.cancel();
        }
    }
}
