/*
 * A dialog asking the user to complete their profile. Cancel only closes it; the confirm button
 * closes it and then opens DataOneActivity.
 */
package com.talratix.yiaizhiming_android.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.ui.user.activity.DataOneActivity;

/**
 * 提示用户先完善资料；“去完善”进入资料填写流程
 */
public class ZiLiaoDialog extends Dialog {
    /**
     * Kept to start the next screen. A non-Activity context here would need a new-task flag to
     * start an activity.
     */
    private final Context context;

    public ZiLiaoDialog(Context context) {
        super(context, R.style.dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ziliao);
        findViewById(R.id.ziliao_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.ziliao_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the activity starts, so it does not stay over the
                // profile screen.
                dismiss();
                context.startActivity(new Intent(context, DataOneActivity.class));
            }
        });
    }
}
