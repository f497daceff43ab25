/*
 * Splash screen that picks a background by screen aspect ratio and starts SecVerify
 * pre-verification. On each resume it requests the storage, camera and location permission groups
 * through AndPermission, unless the denial dialog is already showing. A grant, or tapping "忽略" in
 * the denial dialog, posts message 0 to the handler after two seconds. The handler then routes by
 * UserManager's current user. "去授权" opens this app's settings page instead, and onResume asks
 * again after returning. Back presses are ignored.
 */
package com.talratix.yiaizhiming_android.ui.launch.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.base.BaseActivity;
import com.talratix.yiaizhiming_android.ui.main.activity.MainActivity;
import com.talratix.yiaizhiming_android.ui.user.activity.DataOneActivity;
import com.talratix.yiaizhiming_android.ui.user.datamanager.UserManager;
import com.talratix.yiaizhiming_android.util.LoginUtils;
import com.mob.secverify.OperationCallback;
import com.mob.secverify.SecVerify;
import com.mob.secverify.common.exception.VerifyException;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import java.util.List;

public class LaunchActivity extends BaseActivity {

    /**
     * Kept so onResume can skip a new request while the dialog is on screen. "去授权" dismisses it
     * first, so coming back from settings asks again.
     */
    AlertDialog permissionDeniedDialog;

    /**
     * A complete user goes to MainActivity and an incomplete one to DataOneActivity, and the
     * splash finishes after either. With no user, only LoginUtils.toLoginActivity is called here.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (UserManager.getUser() != null) {
                // The null check comes before equals, so a null iscomplete routes to
                // DataOneActivity rather than throwing.
                if (UserManager.getUser().getIscomplete() != null && !UserManager.getUser().getIscomplete().equals("0")) {
                    Intent intent = new Intent(LaunchActivity.this, MainActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(LaunchActivity.this, DataOneActivity.class);
                    startActivity(intent);
                }
                finish();
            } else {
                // toLoginActivity finishes the splash itself once the login screen is chosen.
                LoginUtils.toLoginActivity(LaunchActivity.this);
            }

        }
    };

    @Override
    protected boolean translucentStatusBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);

        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.launcher);

        // Doubles keep the ratio fractional; int division would make 1920/1080 just 1. A 1080-wide
        // screen 1920 tall gives 1.78 and launch1920, 2340 tall gives 2.1667 and launch2340, and
        // 2400 tall gives 2.22 and launch2400.
        double h = ScreenUtils.getScreenHeight();
        double w = ScreenUtils.getScreenWidth();

        // 按屏幕高宽比选择启动图
        if ((h / w) < 1.95) {
            linearLayout.setBackgroundResource(R.mipmap.launch1920);
        } else if (h / w < 2.17) {
            linearLayout.setBackgroundResource(R.mipmap.launch2340);
        } else {
            linearLayout.setBackgroundResource(R.mipmap.launch2400);
        }


        preLogin();

    }

    private void preLogin() {

        // Both callbacks are empty, so the pre-verification result does not affect routing here.
        OperationCallback<Void> callback = new OperationCallback<Void>() {
            @Override
            public void onComplete(Void data) {
            }

            @Override
            public void onFailure(VerifyException e) {
            }
        };
        SecVerify.preVerify(callback);

    }

    /**
     * Overriding without calling super makes back presses do nothing on the splash.
     */
    @Override
    public void onBackPressed() {
        // 启动页屏蔽返回键
    }

    @Override
    public void onResume() {
        super.onResume();
        // Without this return, each resume while the dialog is up would start another request and
        // could stack a second dialog.
        if (permissionDeniedDialog != null && permissionDeniedDialog.isShowing()) {
            return;
        }
        AndPermission.with(this)
                .runtime()
                .permission(Permission.Group.STORAGE, Permission.Group.CAMERA, Permission.Group.LOCATION)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        // Every resume is granted again, so a routing message still pending is
                        // replaced rather than joined by a second one.
                        handler.removeMessages(0);
                        handler.sendEmptyMessageDelayed(0, 2 * 1000);
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        // A new dialog is built on every denial and stored in the field that
                        // onResume checks.
                        permissionDeniedDialog = new AlertDialog.Builder(LaunchActivity.this)
                                .setTitle("权限受限")
                                .setMessage("您已禁用部分手机权限，部分功能将无法正常使用。")
                                .setPositiveButton("去授权", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        AppUtils.launchAppDetailsSettings();
                                    }
                                })
                                .setNegativeButton("忽略", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // Ignoring still routes after the same two seconds, with
                                        // the permissions still missing.
                                        handler.sendEmptyMessageDelayed(0, 2 * 1000);
                                    }
                                })
                                .create();

                        permissionDeniedDialog.show();
                    }
                })
                .start();
    }
}
