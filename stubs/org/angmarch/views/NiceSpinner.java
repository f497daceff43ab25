// Stand-in for nice-spinner (org.angmarch.views): only the members this app calls.
package org.angmarch.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 带下拉箭头的文本框。点击时箭头朝上（下拉展开，由调用方弹出自己的窗口），dismissDropDown 后恢复朝下
 */
public class NiceSpinner extends TextView {

    /**
     * Draws a triangle in the text colour inside the added right padding, pointing up after a
     * click and down after dismissDropDown; unlike nice-spinner, a click here opens no list.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path arrow = new Path();
    private final float dp;
    private boolean dropDownShown;

    public NiceSpinner(Context context) {
        this(context, null);
    }

    public NiceSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = getResources().getDisplayMetrics().density;
        setClickable(true);
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight() + (int) (20 * dp), getPaddingBottom());
    }

    @Override
    public boolean performClick() {
        dropDownShown = true;
        invalidate();
        return super.performClick();
    }

    public void dismissDropDown() {
        dropDownShown = false;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() - getPaddingRight() + 10 * dp;
        float cy = getHeight() / 2f;
        float half = 4 * dp;
        float tip = dropDownShown ? -half / 2 : half / 2;
        arrow.reset();
        arrow.moveTo(cx - half, cy - tip);
        arrow.lineTo(cx + half, cy - tip);
        arrow.lineTo(cx, cy + tip);
        arrow.close();
        paint.setColor(getCurrentTextColor());
        canvas.drawPath(arrow, paint);
    }
}
