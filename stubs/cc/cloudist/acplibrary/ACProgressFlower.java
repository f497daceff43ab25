// Stand-in for ACProgressLite (cc.cloudist.acplibrary): only the members this app calls.
package cc.cloudist.acplibrary;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 加载对话框：半透明圆角底板上一朵转动的“花瓣”加提示文字。
 * 花瓣中领头的一片为 themeColor，其余按顺序渐变到 fadeColor
 */
public class ACProgressFlower extends Dialog {

    private static final int PETALS = 12;
    private final Builder builder;

    private ACProgressFlower(Builder builder) {
        super(builder.context);
        this.builder = builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Context context = getContext();
        float dp = context.getResources().getDisplayMetrics().density;
        int pad = (int) (20 * dp);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xCC000000);
        bg.setCornerRadius(8 * dp);
        box.setBackground(bg);
        box.setMinimumWidth((int) (100 * dp));
        int size = (int) (48 * dp);
        box.addView(new FlowerView(context), new LinearLayout.LayoutParams(size, size));
        if (builder.text != null) {
            TextView tv = new TextView(context);
            tv.setText(builder.text);
            tv.setTextColor(builder.themeColor);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, builder.textSize > 0 ? builder.textSize : 14 * dp);
            if (!builder.textExpandWidth) tv.setMaxWidth(size * 2);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.topMargin = builder.textMarginTop;
            box.addView(tv, lp);
        }
        setContentView(box);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * 每 80ms 前进一片花瓣
     */
    private class FlowerView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private int step;

        FlowerView(Context context) {
            super(context);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float r = Math.min(getWidth(), getHeight()) / 2f;
            paint.setStrokeWidth(r / 4);
            for (int i = 0; i < PETALS; i++) {
                // i 为距领头花瓣的距离
                float f = i / (float) (PETALS - 1);
                paint.setColor(blend(builder.themeColor, builder.fadeColor, f));
                int index = builder.direction == ACProgressConstant.DIRECT_CLOCKWISE ? step - i : -step + i;
                canvas.save();
                canvas.rotate(index * 360f / PETALS, r, r);
                canvas.drawLine(r, r * 0.25f, r, r * 0.75f, paint);
                canvas.restore();
            }
            step = (step + 1) % PETALS;
            postInvalidateDelayed(80);
        }

        private int blend(int from, int to, float f) {
            return Color.argb(
                    (int) (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * f),
                    (int) (Color.red(from) + (Color.red(to) - Color.red(from)) * f),
                    (int) (Color.green(from) + (Color.green(to) - Color.green(from)) * f),
                    (int) (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * f));
        }
    }

    public static class Builder {
        private final Context context;
        private int direction = ACProgressConstant.DIRECT_CLOCKWISE;
        private int themeColor = Color.WHITE;
        private int fadeColor = Color.DKGRAY;
        private String text;
        private int textSize;
        private int textMarginTop;
        private boolean textExpandWidth;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder direction(int direction) {
            this.direction = direction;
            return this;
        }

        public Builder themeColor(int themeColor) {
            this.themeColor = themeColor;
            return this;
        }

        public Builder fadeColor(int fadeColor) {
            this.fadeColor = fadeColor;
            return this;
        }

        public Builder text(String text) {
            this.text = text;
            return this;
        }

        /** 文字大小，像素 */
        public Builder textSize(int textSize) {
            this.textSize = textSize;
            return this;
        }

        /** 文字与花朵的间距，像素 */
        public Builder textMarginTop(int textMarginTop) {
            this.textMarginTop = textMarginTop;
            return this;
        }

        /** 为 true 时底板随文字加宽，否则文字在花朵宽度的两倍内换行 */
        public Builder isTextExpandWidth(boolean textExpandWidth) {
            this.textExpandWidth = textExpandWidth;
            return this;
        }

        public ACProgressFlower build() {
            return new ACProgressFlower(this);
        }
    }
}
