/*
 * Asks the user to accept the privacy agreement and reports the answer to MobSDK. The ok button
 * dismisses the dialog, which fires the dismiss listener that submits acceptance. The exit button
 * submits refusal and closes all activities, and the look button opens the agreement in
 * AboutUsActivity while the dialog stays up.
 */
package com.talratix.yiaizhiming_android.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.ui.user.activity.AboutUsActivity;
import com.mob.MobSDK;

/**
 * EULA协议弹窗
 */

public class EULAUpdateDialog extends Dialog {

    public EULAUpdateDialog(Context context) {
        super(context, R.style.Dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_userprivate);

        // Blocks the back key and outside touches, so one of the two answer buttons has to be
        // used.
        setCancelable(false);

        findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining the agreement closes every activity, which ends the app's UI. It is
                // reported as declined (not through the dismiss listener), and the next start asks
                // again.
                setOnDismissListener(null);
                MobSDK.submitPolicyGrantResult(false, null);
                SPUtils.getInstance(0).put("first_eula", true);
                dismiss();
                ActivityUtils.finishAllActivities();
            }
        });

        findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        findViewById(R.id.look).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the agreement page does not dismiss the dialog, so the user comes back
                // to it to answer.
                Intent intent = new Intent(getContext(), AboutUsActivity.class);
                intent.putExtra("title", "用户隐私协议");
                ActivityUtils.startActivity(intent);
            }
        });

        // Runs when the user agrees; the exit button removes it before dismissing.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                //向MobSDK提交隐私政策授权结果
                MobSDK.submitPolicyGrantResult(true, null);
            }
        });
    }
}
