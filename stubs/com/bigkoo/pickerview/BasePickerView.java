// Stand-in for Android-PickerView 3.x (com.bigkoo.pickerview): shared dialog of OptionsPickerView and TimePickerView.
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;

/**
 * 选择器对话框：默认外观是顶部一条“取消 / 标题 / 确定”，下面一排滚轮；点“确定”把选中结果交给监听再关闭。
 * isDialog 为 true 时居中显示，否则贴在屏幕底部。
 */
abstract class BasePickerView {
    static final int DEFAULT_BUTTON_COLOR = 0xFF057DFF;

    final Context context;
    final Dialog dialog;
    /** 默认外观里的“确定”按钮，作为回调的 View；自定义布局时为 null。 */
    TextView submitView;
    LinearLayout wheelRow;

    BasePickerView(Context context) {
        this.context = context;
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** 把选中结果交给监听。 */
    public abstract void returnData();

    View createFrame(String title, int titleSize, int titleColor, int titleBgColor, String submit, int submitColor,
                     String cancel, int cancelColor, int bgColor) {
        LinearLayout frame = new LinearLayout(context);
        frame.setOrientation(LinearLayout.VERTICAL);
        frame.setBackgroundColor(bgColor);

        RelativeLayout bar = new RelativeLayout(context);
        bar.setBackgroundColor(titleBgColor);
        TextView cancelView = barText(cancel, cancelColor, 17, RelativeLayout.ALIGN_PARENT_LEFT, bar);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submitView = barText(submit, submitColor, 17, RelativeLayout.ALIGN_PARENT_RIGHT, bar);
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnData();
                dismiss();
            }
        });
        if (title != null) barText(title, titleColor, titleSize, RelativeLayout.CENTER_IN_PARENT, bar);
        frame.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(44)));

        wheelRow = new LinearLayout(context);
        int pad = dp(8);
        wheelRow.setPadding(pad, pad, pad, pad);
        frame.addView(wheelRow, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(210)));
        return frame;
    }

    private TextView barText(String text, int color, int size, int rule, RelativeLayout bar) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(size);
        view.setGravity(Gravity.CENTER);
        view.setPadding(dp(16), 0, dp(16), 0);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(rule);
        bar.addView(view, lp);
        return view;
    }

    WheelView addWheel() {
        WheelView wheel = new WheelView(context);
        wheelRow.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return wheel;
    }

    void initDialog(View content, boolean isDialog, boolean outSideCancelable) {
        dialog.setContentView(content);
        dialog.setCanceledOnTouchOutside(outSideCancelable);
        Window window = dialog.getWindow();
        if (window == null) return;
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        window.setLayout(isDialog ? screenWidth * 9 / 10 : ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(isDialog ? Gravity.CENTER : Gravity.BOTTOM);
    }

    int dp(int value) {
        return (int) (value * context.getResources().getDisplayMetrics().density);
    }

    public void show() {
        dialog.show();
    }

    /**
     * Dismissal here is always immediate, while the real picker shown at the bottom first plays a
     * slide-out animation.
     */
    public void dismiss() {
        dialog.dismiss();
    }
}
