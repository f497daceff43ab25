// Stand-in for RollingText (com.yy.mobile.rollingtextview): only the members this app calls.
package com.yy.mobile.rollingtextview;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Interpolator;

import com.yy.mobile.rollingtextview.strategy.Direction;
import com.yy.mobile.rollingtextview.strategy.Strategy;

import java.util.ArrayList;
import java.util.List;

/**
 * 逐位滚动的文本。setText 时每一位从旧字符经字符表（addCharOrder）中的字符滚到新字符，
 * 在 duration 内按插值器完成；不在同一字符表里的字符直接从旧字符滚到新字符。
 * 新旧文本长度不同时右对齐，缺的位视为空白
 */
public class RollingTextView extends View {

    private static final char EMPTY = 0;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    private final List<String> charOrders = new ArrayList<>();
    private final Rect content = new Rect(), textRect = new Rect();
    private Strategy strategy;
    private CharSequence text = "";
    /** 每一位要经过的字符 */
    private char[][] paths = new char[0][];
    /** 每一位是否向上滚动 */
    private boolean[] ups = new boolean[0];
    private int gravity = Gravity.TOP | Gravity.START;
    /** 动画进度（已经过插值），0~1 */
    private float progress = 1f;

    public RollingTextView(Context context) {
        this(context, null);
    }

    public RollingTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RollingTextView);
        paint.setTextSize(a.getDimension(R.styleable.RollingTextView_android_textSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics())));
        paint.setColor(a.getColor(R.styleable.RollingTextView_android_textColor, Color.BLACK));
        gravity = a.getInt(R.styleable.RollingTextView_android_gravity, gravity);
        animator.setDuration(a.getInt(R.styleable.RollingTextView_duration, 750));
        CharSequence initial = a.getText(R.styleable.RollingTextView_android_text);
        a.recycle();
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                progress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        setText(initial == null ? "" : initial, false);
    }

    public void setText(CharSequence text) {
        setText(text, true);
    }

    public void setText(CharSequence text, boolean animate) {
        animator.cancel();
        String from = this.text.toString(), to = text.toString();
        this.text = to;
        int n = Math.max(from.length(), to.length());
        paths = new char[n][];
        ups = new boolean[n];
        for (int i = 0; i < n; i++) {
            char f = charAt(from, i - n + from.length()), t = charAt(to, i - n + to.length());
            paths[i] = animate ? path(f, t, i) : new char[]{t};
        }
        progress = animate ? 0f : 1f;
        requestLayout();
        invalidate();
        if (animate) animator.start();
    }

    private static char charAt(String s, int i) {
        return i >= 0 ? s.charAt(i) : EMPTY;
    }

    /**
     * 第 i 位从 from 滚到 to 经过的字符，同时定下该位的方向
     */
    private char[] path(char from, char to, int i) {
        ups[i] = strategy == null || strategy.direction == Direction.SCROLL_UP;
        if (from == to) return new char[]{to};
        for (String order : charOrders) {
            int s = order.indexOf(from), e = order.indexOf(to);
            if (s < 0 || e < 0) continue;
            StringBuilder sb = new StringBuilder();
            // A strategy set here only fixes the direction and rolls forward through the order,
            // wrapping round. The library's strategies, such as carry-bit rolling, each build
            // their own path.
            if (strategy != null || s < e) {
                for (int k = s; ; k = (k + 1) % order.length()) {
                    sb.append(order.charAt(k));
                    if (k == e) break;
                }
            } else {
                // 默认策略：在字符表中往回滚，方向向下
                ups[i] = false;
                for (int k = s; k >= e; k--) sb.append(order.charAt(k));
            }
            return sb.toString().toCharArray();
        }
        return new char[]{from, to};
    }

    public void setAnimationDuration(long duration) {
        animator.setDuration(duration);
    }

    public void setCharStrategy(Strategy strategy) {
        this.strategy = strategy;
    }

    public void addCharOrder(CharSequence order) {
        charOrders.add(order.toString());
    }

    public void setAnimationInterpolator(Interpolator interpolator) {
        animator.setInterpolator(interpolator);
    }

    public void addAnimatorListener(Animator.AnimatorListener listener) {
        animator.addListener(listener);
    }

    public void setTextColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    private float width(char c) {
        return c == EMPTY ? 0 : paint.measureText(String.valueOf(c));
    }

    /** 一位的宽度取其经过的字符中最宽的 */
    private float columnWidth(char[] path) {
        float w = 0;
        for (char c : path) w = Math.max(w, width(c));
        return w;
    }

    private float textWidth() {
        float w = 0;
        for (char[] path : paths) w += columnWidth(path);
        return w;
    }

    private float lineHeight() {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = (int) Math.ceil(textWidth()) + getPaddingLeft() + getPaddingRight();
        int h = (int) Math.ceil(lineHeight()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(w, widthMeasureSpec), resolveSize(h, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float lineHeight = lineHeight();
        content.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        Gravity.apply(gravity, (int) Math.ceil(textWidth()), (int) Math.ceil(lineHeight), content, textRect, getLayoutDirection());
        canvas.save();
        canvas.clipRect(content);
        float baseline = textRect.top - paint.getFontMetrics().ascent;
        float x = textRect.left;
        for (int i = 0; i < paths.length; i++) {
            char[] path = paths[i];
            float w = columnWidth(path);
            float position = progress * (path.length - 1);
            int k = Math.min((int) position, Math.max(0, path.length - 2));
            float frac = position - k;
            float shift = (ups[i] ? -1 : 1) * lineHeight;
            drawChar(canvas, path[k], x, w, baseline + frac * shift);
            if (k + 1 < path.length) drawChar(canvas, path[k + 1], x, w, baseline + (frac - 1) * shift);
            x += w;
        }
        canvas.restore();
    }

    private void drawChar(Canvas canvas, char c, float x, float columnWidth, float baseline) {
        if (c != EMPTY) canvas.drawText(String.valueOf(c), x + (columnWidth - width(c)) / 2, baseline, paint);
    }
}
