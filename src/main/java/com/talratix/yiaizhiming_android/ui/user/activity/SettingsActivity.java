/*
 * Settings screen offering logout, a push on/off preference, a profile-visibility switch synced
 * with the server, cache clearing, a version label and an update check. onCreate reads the stored
 * user to decide which controls are enabled and attaches every listener, and onClick routes taps
 * by view id. The visibility switch calls shield, whose response updates both the saved user and
 * the switch. Programmatic switch changes made while its listener is attached use
 * setCheckedImmediatelyNoEvent so they do not fire the listener again. Download progress arrives
 * as DownloadEvent on the main thread, and the EventBus registration in onCreate is undone in
 * onDestroy.
 */
package com.talratix.yiaizhiming_android.ui.user.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.stream.JsonReader;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.base.BaseActivity;
import com.talratix.yiaizhiming_android.entity.DownloadEvent;
import com.talratix.yiaizhiming_android.entity.LoginEvent;
import com.talratix.yiaizhiming_android.entity.UserEntity;
import com.talratix.yiaizhiming_android.ui.user.datamanager.UserManager;
import com.talratix.yiaizhiming_android.util.LoginUtils;
import com.talratix.yiaizhiming_android.util.ToastUtil;
import com.talratix.yiaizhiming_android.view.DownloadProgressDialog;
import com.talratix.yiaizhiming_android.view.GMDialog;
import com.talratix.yiaizhiming_android.view.UpdateMIUIDialog;
import com.kyleduo.switchbutton.SwitchButton;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.db.CacheManager;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.xiaomi.market.sdk.UpdateResponse;
import com.xiaomi.market.sdk.XiaomiUpdateAgent;
import com.xiaomi.market.sdk.XiaomiUpdateListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.StringReader;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingsActivity extends BaseActivity implements View.OnClickListener {

    Toolbar toolbar;

    TextView toolbarTitle;

    // 密码
    RelativeLayout keyLayout;
    TextView logoutbutton;

    RelativeLayout clear_cache;
    SwitchButton cachePushswitch;

    RelativeLayout check_update;
    TextView cacheRighttext;
    TextView cacheUpdate;

    RelativeLayout agreementLayout;
    SwitchButton shieldSwitch;

    /**
     * Created lazily by onDownloadEvent and reused across later events.
     */
    DownloadProgressDialog downloadProgressDialog;

    /**
     * Holds the push_on_off flag, which reads as true when it has never been written.
     */
    SharedPreferences pushPreferences;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        EventBus.getDefault().register(this);
        initToolBar(toolbar, true, "");
        toolbarTitle.setText("设置");
        UserEntity user = UserManager.getUser();
        // Logout is enabled only when a user is stored.
        if (user != null) {
            logoutbutton.setEnabled(true);
        } else {
            logoutbutton.setEnabled(false);
        }
        keyLayout.setOnClickListener(this);
        logoutbutton.setOnClickListener(this);
        clear_cache.setOnClickListener(this);
        check_update.setOnClickListener(this);
        agreementLayout.setOnClickListener(this);
        PackageManager manager = this.getPackageManager();
        PackageInfo info = null;
        try {
            // If the package lookup fails, info stays null and the version label keeps its layout
            // text.
            info = manager.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (info != null) {
            cacheUpdate.setText("当前版本：V" + info.versionName);
        }

        pushPreferences = getSharedPreferences("push", Context.MODE_PRIVATE);
        cachePushswitch.setChecked(pushPreferences.getBoolean("push_on_off", true));
        cachePushswitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // commit writes synchronously, so the flag is on disk before the listener returns.
                pushPreferences.edit().putBoolean("push_on_off", isChecked).commit();
            }
        });
        if (UserManager.getUser() != null) {
            UserEntity userEntity;
            userEntity = UserManager.getUser();
            // A user status of 1 shows as checked; any other value shows as unchecked.
            shieldSwitch.setCheckedImmediatelyNoEvent(userEntity.getStatus() == 1 ? true : false);
            shieldSwitch.setEnabled(true);
            shieldSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, final boolean isChecked) {
                    // Turning visibility off needs confirmation in a dialog that back or outside
                    // taps cannot dismiss; turning it on goes straight to shield(1).
                    if (!isChecked) {
                        new AlertDialog.Builder(SettingsActivity.this)
                                .setTitle("提醒")
                                .setMessage("关闭资料后其他用户将无法搜索到您的资料")
                                .setPositiveButton("确认关闭", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                        shield(0);
                                    }
                                })
                                .setNegativeButton("不关闭", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // isChecked is false here, so this puts the switch back to
                                        // checked without firing the listener, which would
                                        // otherwise reopen this dialog.
                                        shieldSwitch.setCheckedImmediatelyNoEvent(!isChecked);
                                        dialogInterface.dismiss();
                                    }
                                })
                                .setCancelable(false)
                                .create().show();
                    } else {
                        shield(1);
                    }
                }
            });
        } else {
            // With no user there is nothing to sync, so the switch is shown off and disabled, and
            // no listener is attached.
            shieldSwitch.setChecked(false);
            shieldSwitch.setEnabled(false);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 检查更新
            case R.id.check_update:
                checkUpdateMIUI();
                break;
            case R.id.clear_cache:
                // Glide's memory cache is cleared on the UI thread, but its disk cache must be
                // cleared off the main thread, so a worker thread does that and posts the toast
                // back.
                Glide.get(this).clearMemory();//清理内存缓存  可以在UI主线程中进行
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.get(SettingsActivity.this).clearDiskCache();//清理磁盘缓存 需要在子线程中执行
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast("已清除所有缓存");
                            }
                        });
                    }
                }).start();
                // OkGo's response cache is cleared immediately on the UI thread without waiting
                // for the worker; this also drops pages cached by SeeMeActivity.
                CacheManager.getInstance().clear();
                break;

            case R.id.keyLayout:
                // The dialog text comes from the forget_password_text preference and falls back to
                // the built-in message when it is unset.
                new GMDialog(this, "修改密码", SPUtils.getInstance().getString("forget_password_text", "升级新版App可以使用手机号一键登录哦"))
                        .show();
                break;

            //用户协议
            case R.id.user_agreement:
                ActivityUtils.startActivity(AboutUsActivity.class);
                break;
            // 退出登录
            case R.id.logoutbutton:
                AlertDialog.Builder ConfirmToDeleteBuilder = new AlertDialog.Builder(this);
                ConfirmToDeleteBuilder.setTitle("退出登录");
                ConfirmToDeleteBuilder.setMessage("确定要退出登录当前用户？");
                ConfirmToDeleteBuilder.setPositiveButton("退出登录", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Removes the ShareSDK QQ and WeChat accounts before deleting the stored
                        // user, then posts a LoginEvent flagged as logout for its subscribers.
                        ShareSDK.getPlatform(QQ.NAME).removeAccount(true);
                        ShareSDK.getPlatform(Wechat.NAME).removeAccount(true);
                        UserManager.deleteUser();
                        SPUtils.getInstance("promise").put("show", false);
                        LoginEvent event = new LoginEvent();
                        event.setLogout(true);
                        EventBus.getDefault().post(event);
                        logoutbutton.setEnabled(false);
                        showToast("退出成功");
                        // Opens the login screen and then finishes all tracked activities except
                        // the newest.
                        LoginUtils.toLoginActivity(SettingsActivity.this);
                        ActivityUtils.finishAllActivitiesExceptNewest();
                    }
                });
                ConfirmToDeleteBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                ConfirmToDeleteBuilder.create().show();
                break;
            default:
                break;
        }
    }

    /**
     * Sends the requested visibility status to the server, 1 for on and 0 for off. A stored user
     * is required, since getUid is called directly; the only listener that calls this is attached
     * only when a user exists.
     */
    public void shield(int status) {
        HttpParams params = new HttpParams();
        params.put("uid", UserManager.getUser().getUid());
        params.put("status", status);
        OkGo.<String>get("https://www.dating.example/public/index.php/v17/User/shieldMyself")
                .params(params)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())//获取Response
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // The loading dialog shown on subscribe is dismissed in both onNext and
                        // onError.
                        showLoading("提交中...");
                    }
                })
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Response<String> response) {
                        dismissLoading();
                        try {
                            JsonReader jsonReader = new JsonReader(new StringReader(response.body()));
                            jsonReader.setLenient(true);
                            JsonParser parser = new JsonParser();
                            JsonObject obj = parser.parse(jsonReader).getAsJsonObject();
                            // A status of 1 means success, and data then carries the status the
                            // server applied. That value, not the requested one, is saved to the
                            // user and shown on the switch.
                            int resultState = obj.get("status").getAsInt();
                            int resultStatus = 0;
                            if (resultState == 1) {
                                resultStatus = obj.get("data").getAsInt();
                                ToastUtil.show("设置成功");
                                UserEntity userEntity = UserManager.getUser();
                                userEntity.setStatus(resultStatus);
                                UserManager.saveUser(userEntity);
                                shieldSwitch.setCheckedImmediatelyNoEvent(resultStatus == 1 ? true : false);
                            } else {
                                // On a rejected request the switch is set to the opposite of what
                                // was asked: requesting 1 leaves it unchecked, requesting 0 leaves
                                // it checked.
                                ToastUtil.show("设置失败，请稍后再试");
                                if (status == 1) {
                                    shieldSwitch.setCheckedImmediatelyNoEvent(false);
                                } else {
                                    shieldSwitch.setCheckedImmediatelyNoEvent(true);
                                }
                            }
                        } catch (Exception e) {
                            // Any parse failure, including a missing status or data field, reverts
                            // the switch the same way.
                            e.printStackTrace();
                            if (status == 1) {
                                shieldSwitch.setCheckedImmediatelyNoEvent(false);
                            } else {
                                shieldSwitch.setCheckedImmediatelyNoEvent(true);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        // Same revert in one expression: requesting 0 gives true, requesting 1
                        // gives false.
                        shieldSwitch.setCheckedImmediatelyNoEvent(status != 1);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    // 设置下载状态
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadEvent(DownloadEvent event) {
        // State 0 shows the dialog at progress 1, state 2 updates the progress when it is above
        // zero, and any other state closes the dialog if it is showing. In state 2 a missing
        // dialog is created but not shown.
        if (event.getState() == 0) {
            if (downloadProgressDialog == null) {
                downloadProgressDialog = new DownloadProgressDialog(this);
            }
            downloadProgressDialog.show();
            downloadProgressDialog.updatePreogress(1);
        } else if (event.getState() == 2) {
            if (event.getProgress() > 0) {
                if (downloadProgressDialog == null) {
                    downloadProgressDialog = new DownloadProgressDialog(this);
                }
                downloadProgressDialog.updatePreogress(event.getProgress());
            }
        } else {
            if (downloadProgressDialog != null && downloadProgressDialog.isShowing()) {
                downloadProgressDialog.dismiss();
            }
        }
    }

    /**
     * Runs a manual check with auto popup off, so this listener decides what to show, and allows
     * the check on any network, not only Wi-Fi.
     */
    public void checkUpdateMIUI() {
        ToastUtil.show("检查更新中...");
        XiaomiUpdateAgent.setUpdateAutoPopup(false);
        XiaomiUpdateAgent.setCheckUpdateOnlyWifi(false);
        XiaomiUpdateAgent.setUpdateListener(new XiaomiUpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
                //判断updateStatus的值来知道更新情况
                switch (updateStatus) {
                    // 0 opens UpdateMIUIDialog with the returned info; 1, 3, 4 and 5 show toasts;
                    // 2 and any other value show nothing.
                    case 0:
                        new UpdateMIUIDialog(SettingsActivity.this, updateInfo).show();
                        break;
                    case 1:
                        //没有更新版本
                        ToastUtil.show("您正在使用最新版本");
                        break;
                    case 3:
                        ToastUtil.show("检查更新失败，无网络");
                        break;
                    case 4:
                        ToastUtil.show("检查更新失败，请稍后再试");
                        break;
                    case 5:
                        ToastUtil.show("检查更新失败，无法获取应用版本");
                        break;
                    default:
                        break;
                }
            }
        });
        // The listener is set beforehand so the result of this call reaches it.
        XiaomiUpdateAgent.update(this, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so this activity stops receiving DownloadEvent
        // after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected boolean translucentStatusBar() {
        return true;
    }
}
