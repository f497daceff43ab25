// Stand-in for LabelsView (com.donkingliang.labels): only the members this app calls.
package com.donkingliang.labels;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * 自动换行的标签组。设置了 OnLabelSelectChangeListener 的标签组可单选（点已选中的标签不会取消），
 * 否则只做展示；选中状态每次改变（点击或 setSelects）都会回调监听器
 */
public class LabelsView extends ViewGroup {

    private static final int NORMAL_BG = 0xFFF2F2F2, NORMAL_TEXT = 0xFF333333, SELECTED_BG = 0xFFFF6F91;
    private final int space;
    private OnLabelSelectChangeListener listener;
    private int selected = -1;

    public LabelsView(Context context) {
        this(context, null);
    }

    public LabelsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Spacing is fixed at 8dp, and the label attributes in the AttributeSet are never read,
        // unlike the library, which takes text size, colors, backgrounds and word and line margins
        // from the layout.
        space = (int) (8 * getResources().getDisplayMetrics().density);
    }

    public void setLabels(List<String> labels) {
        removeAllViews();
        selected = -1;
        if (labels == null) return;
        float dp = getResources().getDisplayMetrics().density;
        for (int i = 0; i < labels.size(); i++) {
            TextView label = new TextView(getContext());
            label.setText(labels.get(i));
            label.setTag(labels.get(i));
            label.setTextSize(13);
            label.setGravity(Gravity.CENTER);
            label.setPadding((int) (10 * dp), (int) (4 * dp), (int) (10 * dp), (int) (4 * dp));
            final int position = i;
            label.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) select(position);
                }
            });
            style(label, false);
            addView(label);
        }
    }

    public void setSelects(int... positions) {
        for (int position : positions) {
            if (position >= 0 && position < getChildCount()) select(position);
        }
    }

    private void select(int position) {
        if (position == selected) return;
        int old = selected;
        selected = position;
        if (old >= 0) changed(old, false);
        changed(position, true);
    }

    private void changed(int position, boolean isSelect) {
        TextView label = (TextView) getChildAt(position);
        style(label, isSelect);
        if (listener != null) listener.onLabelSelectChange(label, label.getTag(), isSelect, position);
    }

    private void style(TextView label, boolean isSelect) {
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(50 * getResources().getDisplayMetrics().density);
        bg.setColor(isSelect ? SELECTED_BG : NORMAL_BG);
        label.setBackground(bg);
        label.setTextColor(isSelect ? Color.WHITE : NORMAL_TEXT);
        label.setSelected(isSelect);
    }

    public void setOnLabelSelectChangeListener(OnLabelSelectChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChildren(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
        int[] size = flow(maxWidth, false);
        setMeasuredDimension(resolveSize(size[0], widthMeasureSpec), resolveSize(size[1], heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        flow(r - l, true);
    }

    /**
     * 从左到右排列标签，放不下时换行；返回所需的宽和高（含内边距）
     */
    private int[] flow(int maxWidth, boolean layout) {
        int right = maxWidth - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > right) {
                x = getPaddingLeft();
                y += lineHeight + space;
                lineHeight = 0;
            }
            if (layout) child.layout(x, y, x + w, y + h);
            widest = Math.max(widest, x + w);
            x += w + space;
            lineHeight = Math.max(lineHeight, h);
        }
        return new int[]{widest + getPaddingRight(), y + lineHeight + getPaddingBottom()};
    }

    public interface OnLabelSelectChangeListener {
        void onLabelSelectChange(TextView label, Object data, boolean isSelect, int position);
    }
}
