// Stand-in for ActionSheetForAndroid (com.baoyz.actionsheet): only the members this app calls.
package com.baoyz.actionsheet;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * iOS 风格的底部按钮菜单：其它按钮一组，取消按钮单独在下。
 * 点其它按钮回调 onOtherButtonClick 后关闭；关闭时回调 onDismiss（取消、点外部或返回键 isCancel 为 true）
 */
public class ActionSheet {

    private final Dialog dialog;
    private final ActionSheetListener listener;
    private boolean isCancel = true;

    private ActionSheet(Builder b) {
        listener = b.listener;
        Context context = b.context;
        float dp = context.getResources().getDisplayMetrics().density;
        int pad = (int) (10 * dp);
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        LinearLayout group = new LinearLayout(context);
        group.setOrientation(LinearLayout.VERTICAL);
        group.setBackground(round(dp));
        root.addView(group);
        for (int i = 0; i < b.otherTitles.length; i++) {
            if (i > 0) {
                View line = new View(context);
                line.setBackgroundColor(0xFFDDDDDD);
                group.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            final int index = i;
            group.addView(button(context, b.otherTitles[i], dp, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isCancel = false;
                    if (listener != null) listener.onOtherButtonClick(ActionSheet.this, index);
                    dismiss();
                }
            }));
        }
        TextView cancel = button(context, b.cancelTitle, dp, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        cancel.setBackground(round(dp));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.topMargin = pad;
        root.addView(cancel, lp);

        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(b.cancelableOnTouchOutside);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (listener != null) listener.onDismiss(ActionSheet.this, isCancel);
            }
        });
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
    }

    private static TextView button(Context context, String title, float dp, View.OnClickListener l) {
        TextView tv = new TextView(context);
        tv.setText(title);
        tv.setTextSize(18);
        tv.setTextColor(0xFF007AFF);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, (int) (12 * dp), 0, (int) (12 * dp));
        tv.setOnClickListener(l);
        return tv;
    }

    private static GradientDrawable round(float dp) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(Color.WHITE);
        d.setCornerRadius(10 * dp);
        return d;
    }

    /**
     * The fragment manager is ignored. This stub shows a plain dialog, while the real library adds
     * the sheet as a fragment through that manager.
     */
    public static Builder createBuilder(Context context, FragmentManager fragmentManager) {
        return new Builder(context);
    }

    public void dismiss() {
        if (dialog.isShowing()) dialog.dismiss();
    }

    public interface ActionSheetListener {
        void onDismiss(ActionSheet actionSheet, boolean isCancel);

        void onOtherButtonClick(ActionSheet actionSheet, int index);
    }

    public static class Builder {
        private final Context context;
        private String cancelTitle = "Cancel";
        private String[] otherTitles = new String[0];
        private boolean cancelableOnTouchOutside;
        private ActionSheetListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelButtonTitle(String title) {
            cancelTitle = title;
            return this;
        }

        public Builder setOtherButtonTitles(String... titles) {
            otherTitles = titles;
            return this;
        }

        public Builder setCancelableOnTouchOutside(boolean cancelable) {
            cancelableOnTouchOutside = cancelable;
            return this;
        }

        public Builder setListener(ActionSheetListener listener) {
            this.listener = listener;
            return this;
        }

        public ActionSheet show() {
            ActionSheet sheet = new ActionSheet(this);
            sheet.dialog.show();
            return sheet;
        }
    }
}
