/*
 * Draws one line of text that scrolls from right to left across the view, cycling through an
 * optional list of strings and reporting taps on the item currently shown. setTextList or init
 * must run first, since they set the paint and the geometry that onDraw reads; until then onDraw
 * draws nothing. startScroll and stopScroll only toggle a flag. While the flag is set, each onDraw
 * moves the text and requests the next frame, switching to the next string once the current one
 * has left on the left. The scroll offset and the flag go through SavedState.
 */
package com.talratix.yiaizhiming_android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.View;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;

import java.util.List;

public class HorizontalTextView extends AppCompatTextView {

    public static final String TAG = HorizontalTextView.class.getSimpleName();

    public interface OnItemClickListener {
        void onItemClick(int position, String item);
    }

    // 文字长度
    private float textLength = 0f;
    // 水平滚动view长度
    private float viewWidth = 0f;
    private float step = 0f;   // 文字的横坐标
    private float y = 0f;   // 文字的纵坐标
    private float temp_view_plus_text_length = 0.0f;//用于计算文字的横坐标
    private float temp_view_plus_two_text_length = 0.0f;//用于判断文字是否移动了画布
    public boolean isStarting = false;
    private Paint paint = null;
    private String text = "";
    private int currentIndex = 0;

    private List<String> textList;
    private HorizontalTextView.OnItemClickListener onItemClickListener;


    public HorizontalTextView(Context context) {
        super(context);
    }

    public HorizontalTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void init() {
        currentIndex = 0;
        paint = getPaint();
        paint.setColor(Color.WHITE);
        paint.setTextSize(getTextSize());
        if (textList != null && textList.size() > 0) {
            text = textList.get(currentIndex);
        } else {
            text = getText().toString();
        }
        textLength = paint.measureText(text);
        viewWidth = getWidth();
        // Before layout the width is still 0, so the screen width less 42dp is used instead.
        if (viewWidth == 0) {
            viewWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(42f);
        }
        // Starting step at the text width puts the text's left edge at x = viewWidth, just past
        // the right edge, because onDraw draws at viewWidth + textLength - step.
        step = textLength;
        temp_view_plus_text_length = viewWidth + textLength;
        temp_view_plus_two_text_length = viewWidth + textLength * 2;
        // The baseline sits one text size below the top padding.
        y = getTextSize() + getPaddingTop();
        // Each call replaces the previous click listener; a tap reports whichever index is showing
        // at that moment.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a non-empty textList there is no item to report.
                if (null != onItemClickListener && textList != null && textList.size() > 0) {
                    onItemClickListener.onItemClick(currentIndex, textList.get(currentIndex));
                }
            }
        });
    }

    public void setOnItemClickListener(HorizontalTextView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setTextList(List<String> textList) {
        this.textList = textList;
        init();
    }

    private void measureNextText() {
        // Wraps to 0 after the last entry; without a list the same text scrolls in again.
        if (textList != null && textList.size() > 0) {
            if (currentIndex < textList.size() - 1) {
                currentIndex++;
            } else {
                currentIndex = 0;
            }
            text = textList.get(currentIndex);
        }
        // Geometry is recomputed exactly as in init, so the new text also enters from the right
        // edge.
        textLength = paint.measureText(text);
        step = textLength;
        temp_view_plus_text_length = viewWidth + textLength;
        temp_view_plus_two_text_length = viewWidth + textLength * 2;
    }

    /**
     * Only the scroll offset and the running flag are saved.
     */
    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superData = super.onSaveInstanceState();
        HorizontalTextView.SavedState mySavedState = new HorizontalTextView.SavedState(superData);
        mySavedState.step = step;
        mySavedState.isStarting = isStarting;
        return mySavedState;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof HorizontalTextView.SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        HorizontalTextView.SavedState ss = (HorizontalTextView.SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        step = ss.step;
        isStarting = ss.isStarting;
    }

    public void startScroll() {
        isStarting = true;
        invalidate();
    }

    public void stopScroll() {
        isStarting = false;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {

        if (paint == null) {
            return;
        }

        // With viewWidth 300 and textLength 100, x starts at 300 and reaches -100 when step
        // reaches 500, where the text has fully left on the left.
        canvas.drawText(text, temp_view_plus_text_length - step, y, paint);

        //在开始滚动之后再去判断
        if (!isStarting) {
            return;
        }

        // At 1.4 pixels per frame, the example above takes about (500 - 100) / 1.4 ≈ 286 frames to
        // cross.
        step += 1.4;

        //当文字具体画布左边长度超过控件宽度的时候
        if (step > temp_view_plus_two_text_length) {
            measureNextText();
        }
        // Requesting another draw here keeps the animation going; stopScroll ends the loop by
        // clearing the flag before the next frame.
        invalidate();
    }

    public static class SavedState extends View.BaseSavedState {
        public boolean isStarting = false;
        public float step = 0.0f;

        SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Fields are read in the same order writeToParcel writes them, and the boolean travels as
         * a one-element array.
         */
        private SavedState(Parcel in) {
            super(in);
            boolean[] isStarting = new boolean[1];
            in.readBooleanArray(isStarting);
            this.isStarting = isStarting[0];
            this.step = in.readFloat();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeBooleanArray(new boolean[]{this.isStarting});
            dest.writeFloat(this.step);
        }

        public static final Parcelable.Creator<HorizontalTextView.SavedState> CREATOR =
                new Parcelable.Creator<HorizontalTextView.SavedState>() {
                    public HorizontalTextView.SavedState createFromParcel(Parcel in) {
                        return new HorizontalTextView.SavedState(in);
                    }

                    public HorizontalTextView.SavedState[] newArray(int size) {
                        return new HorizontalTextView.SavedState[size];
                    }
                };
    }
}
