/*
 * onMeasure splits the text passed to setMText into lines. onDraw paints them one line height
 * apart without calling super, so TextView's own text is never drawn. Horizontal centring and
 * vertical centring are the only gravities checked; with any other gravity the text starts at the
 * top-left padding.
 */
package com.talratix.yiaizhiming_android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 按字符换行的 TextView：setMText 的文字在任意字符处折行（不按单词），中英文、数字混排时各行都能排满。
 */
public class MTextView extends TextView {
    private CharSequence mText = "";
    /**
     * onMeasure fills this list and onDraw reads it, so what is drawn follows the most recent
     * measure.
     */
    private final List<String> lines = new ArrayList<>();

    public MTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMText(CharSequence text) {
        mText = text == null ? "" : text;
        // requestLayout is needed because line breaks are worked out only in onMeasure.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        TextPaint paint = getPaint();
        String text = mText.toString();
        int padding = getPaddingLeft() + getPaddingRight();
        int full = (int) Math.ceil(paint.measureText(text));
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int size = MeasureSpec.getSize(widthMeasureSpec) - padding;
        // EXACTLY uses the given width. AT_MOST shrinks to the text width when the text is
        // narrower, e.g. a limit of 300 px with 120 px of text gives 120. UNSPECIFIED uses the
        // full text width, which puts everything on one line.
        int avail = mode == MeasureSpec.EXACTLY ? size : mode == MeasureSpec.AT_MOST ? Math.min(size, full) : full;
        lines.clear();
        int start = 0;
        for (int i = 1; i <= text.length(); i++) {
            // 超出可用宽度时在上一个字符处折行（每行至少一个字符）
            if (i - start > 1 && paint.measureText(text, start, i) > avail) {
                lines.add(text.substring(start, i - 1));
                start = i - 1;
            }
        }
        // Adds what is left. Empty text gives no lines, so the height is just the padding.
        if (start < text.length()) lines.add(text.substring(start));
        int height = lines.size() * getLineHeight() + getPaddingTop() + getPaddingBottom();
        // The reported width is avail plus padding, resolved against the spec, so a parent can
        // still override it.
        setMeasuredDimension(resolveSize(avail + padding, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        TextPaint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        boolean center = (getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.CENTER_HORIZONTAL;
        // ascent is negative, so subtracting it places the first baseline low enough that the tops
        // of the glyphs start at the top padding.
        float y = getPaddingTop() - paint.getFontMetrics().ascent;
        if ((getGravity() & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.CENTER_VERTICAL) {
            // Centres the block of lines in the padded height. When the lines are taller than that
            // space, the offset is negative and the text moves up.
            y += (getHeight() - getPaddingTop() - getPaddingBottom() - lines.size() * getLineHeight()) / 2f;
        }
        for (String line : lines) {
            // For horizontal centring, each line moves right by half of the width it leaves
            // unused.
            float x = getPaddingLeft() + (center ? (width - paint.measureText(line)) / 2 : 0);
            canvas.drawText(line, x, y, paint);
            y += getLineHeight();
        }
    }
}
