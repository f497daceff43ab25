/*
 * Runs the login screen, which offers three ways in: phone number with password, QQ or WeChat
 * authorization through ShareSDK, or guest entry. The first two post to the same login endpoint,
 * save the returned user with UserManager and route to PromiseActivity, DataOneActivity or
 * MainActivity. On creation it also fetches system config values into SPUtils, and the
 * forgot-password dialog later reads one of them. Registration opens RegisterTwoActivity, first
 * through SecVerify one-tap verification when the device supports it. Every request is an RxJava
 * observable run on the io scheduler and observed on the main thread, and its Disposable is handed
 * to addDisposable from BaseActivity.
 */
package com.talratix.yiaizhiming_android.ui.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.base.BaseActivity;
import com.talratix.yiaizhiming_android.entity.DataCorrectEntity;
import com.talratix.yiaizhiming_android.entity.DataEntity;
import com.talratix.yiaizhiming_android.entity.GetMeEvent;
import com.talratix.yiaizhiming_android.entity.LoginUserInfo;
import com.talratix.yiaizhiming_android.ui.launch.activity.PromiseActivity;
import com.talratix.yiaizhiming_android.ui.main.activity.MainActivity;
import com.talratix.yiaizhiming_android.ui.user.datamanager.UserManager;
import com.talratix.yiaizhiming_android.util.ToastUtil;
import com.talratix.yiaizhiming_android.view.GMDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.mob.MobSDK;
import com.mob.secverify.SecVerify;
import com.mob.secverify.VerifyCallback;
import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.datatype.VerifyResult;
import com.mob.tools.utils.DeviceHelper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class LandActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.iphoneEditText)
    EditText iphoneEditText;
    @BindView(R.id.touristTextView)
    TextView touristTextView;
    @BindView(R.id.codeEditText)
    EditText codeEditText;
    @BindView(R.id.loginBt)
    TextView loginBt;
    @BindView(R.id.zhuCeBt)
    TextView zhuCeBt;
    @BindView(R.id.wangJiCode)
    TextView wangJiCode;
    @BindView(R.id.login_qq)
    LinearLayout login_qq;
    @BindView(R.id.login_wx)
    LinearLayout login_wx;
    @BindView(R.id.lookMiMa)
    CheckBox lookMiMa;
    /**
     * Profile built from the last successful QQ or WeChat authorization and passed to doLogin.
     */
    LoginUserInfo userInfo;
    /**
     * Interest iids collected from successful login responses, then attached to the saved user as
     * its label list.
     */
    ArrayList<String> LabelLists = new ArrayList<>();

    @Override
    protected boolean translucentStatusBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The bound view fields are used right after this, so the layout has to be set first.
        setContentView(R.layout.activity_land);
        iphoneEditText.setHintTextColor(getResources().getColor(R.color.white));
        codeEditText.setHintTextColor(getResources().getColor(R.color.white));
        // Lets the keyboard's action key submit the form with the same checks as the login button.
        codeEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the unspecified and search actions are handled, and only when a KeyEvent
                // comes with them, such as a hardware enter key. Returning true consumes the
                // action, and false leaves it to default handling.
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (event != null) {
                        // Only the length is checked, not the digits: "1380013800" has 10
                        // characters and is rejected, while any 11 characters pass.
                        if (ObjectUtils.isEmpty(iphoneEditText.getText().toString()) || (iphoneEditText.getText().toString().length() != 11)) {
                            showToast("手机号不正确");
                        } else {
                            if (ObjectUtils.isEmpty(codeEditText.getText().toString())) {
                                showToast("请输入密码");
                            } else {
                                // Passing null selects the mobile and password branch of getLogin.
                                getLogin(null);
                            }
                        }
                        return true;
                    }
                }
                return false;
            }
        });
        lookMiMa.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checked shows the password as plain text; unchecked masks it again.
                if (isChecked) {
                    codeEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    codeEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
            }
        });

        touristTextView.setOnClickListener(this);
        loginBt.setOnClickListener(this);
        zhuCeBt.setOnClickListener(this);
        wangJiCode.setOnClickListener(this);
        // The QQ and WeChat entries appear only when ShareSDK reports the client as valid;
        // INVISIBLE still keeps their space in the layout.
        login_qq.setVisibility(ShareSDK.getPlatform(QQ.NAME).isClientValid() ? View.VISIBLE : View.INVISIBLE);
        login_wx.setVisibility(ShareSDK.getPlatform(Wechat.NAME).isClientValid() ? View.VISIBLE : View.INVISIBLE);
        login_qq.setOnClickListener(this);
        login_wx.setOnClickListener(this);
        // When the launching intent sets finish_others to true, every activity except the newest
        // is finished.
        if (getIntent().getBooleanExtra("finish_others", false)) {
            ActivityUtils.finishAllActivitiesExceptNewest();
        }
        // Runs on every creation, so the cached config values are refreshed each time this screen
        // opens.
        getSystemConfig();
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.loginBt:
                if (ObjectUtils.isEmpty(iphoneEditText.getText().toString()) || (iphoneEditText.getText().toString().length() != 11)) {
                    showToast("手机号不正确");
                } else {
                    if (ObjectUtils.isEmpty(codeEditText.getText().toString())) {
                        showToast("请输入密码");
                    } else {
                        // Same validation as the keyboard path in onCreate; the two must be kept
                        // in step.
                        getLogin(null);
                    }
                }
                break;
            case R.id.login_qq:
                dealQQLogin();
                break;
            case R.id.login_wx:
                dealWXLogin();
                break;
            case R.id.touristTextView:
                // Guest entry clears any stored user before opening MainActivity, and this screen
                // then finishes.
                UserManager.deleteUser();
                intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.wangJiCode:
                // The dialog text is the value cached by getSystemConfig, with a built-in default
                // until a fetch has stored one.
                new GMDialog(this, "忘记密码", SPUtils.getInstance().getString("forget_password_text", "升级新版App可以使用手机号一键登录哦")).show();
                break;
            case R.id.zhuCeBt:
                // When one-tap verification is supported, its result is handed to
                // RegisterTwoActivity as the "verify_result" extra. Without support,
                // RegisterTwoActivity opens with no extras.
                if (SecVerify.isVerifySupport()) {
                    // 拉起授权页面
                    SecVerify.verify(new VerifyCallback() {
                        // Switching to another login method and cancelling both leave the user on
                        // this screen with nothing done.
                        @Override
                        public void onOtherLogin() {
                            // 用户切换其他登录方式
                        }

                        @Override
                        public void onUserCanceled() {
                            // 用户取消
                        }

                        @Override
                        public void onComplete(VerifyResult data) {
                            // 验证结果返回
                            Intent intent = new Intent(LandActivity.this, RegisterTwoActivity.class);
                            intent.putExtra("verify_result", data);
                            startActivity(intent);
                        }

                        @Override
                        public void onFailure(VerifyException e) {
                            // 失败回调
                            ToastUtil.show(e.getMessage());
                        }
                    });
                } else {
                    startActivity(new Intent(this, RegisterTwoActivity.class));
                }
                break;
        }
    }

    /**
     * Fetches config with no cache and, when status is 1, copies up to three optional keys from
     * "data" into the default SPUtils store. The third argument of put commits each write
     * synchronously. Keys absent from the response keep their previously stored value.
     */
    private void getSystemConfig() {
        OkGo.<String>get("https://www.app-server.example/public/index.php/v17/config/getSystemConfig").cacheMode(CacheMode.NO_CACHE).converter(new StringConvert())
                .adapt(new ObservableResponse<String>()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Response<String> value) {
                        // Any exception is caught here and only printed: a body that is not JSON,
                        // a missing status or data field, or a wrongly typed value. In each case
                        // nothing more is stored.
                        try {
                            JsonReader reader = new JsonReader(new StringReader(value.body()));
                            // Lenient mode accepts JSON that is not strictly well formed.
                            reader.setLenient(true);
                            JsonParser parser = new JsonParser();
                            JsonObject object = parser.parse(reader).getAsJsonObject();
                            if (object.get("status").getAsInt() == 1) {
                                if (object.get("status").getAsInt() == 1) {
                                    // JsonObject.get returns null for an absent key, so each key
                                    // is tested before conversion. For example, data
                                    // {"CASHOUT_RANDOM_MIN":5} stores 5 under cashout_random_min
                                    // and leaves cashout_random_max as it was.
                                    if (object.get("data").getAsJsonObject().get("CASHOUT_RANDOM_MIN") != null) {
                                        int cashout_random_min = object.get("data").getAsJsonObject().get("CASHOUT_RANDOM_MIN").getAsInt();
                                        SPUtils.getInstance().put("cashout_random_min", cashout_random_min, true);
                                    }
                                    if (object.get("data").getAsJsonObject().get("CASHOUT_RANDOM_MAX") != null) {
                                        int cashout_random_max = object.get("data").getAsJsonObject().get("CASHOUT_RANDOM_MAX").getAsInt();
                                        SPUtils.getInstance().put("cashout_random_max", cashout_random_max, true);
                                    }
                                    if (object.get("data").getAsJsonObject().get("FOTGOT_PASSWORD_TEXT") != null) {
                                        String forget_password_text = object.get("data").getAsJsonObject().get("FOTGOT_PASSWORD_TEXT").getAsString();
                                        SPUtils.getInstance().put("forget_password_text", forget_password_text, true);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed config request is only printed; the screen works on with
                        // whatever values are cached.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Logs in either with a SecVerify result, sending its tokens, operator and the app signature
     * MD5, or, when data is null, with the typed mobile and password. The request is tagged with
     * this activity for OkGo. Loading shows when it is subscribed and is dismissed in onNext or
     * onError.
     */
    public void getLogin(VerifyResult data) {
        HttpParams params = new HttpParams();
        if (data != null) {
            params.put("secAppToken", data.getToken());
            params.put("secOpToken", data.getOpToken());
            params.put("secOperator", data.getOperator());
            params.put("secMd5", DeviceHelper.getInstance(MobSDK.getContext()).getSignMD5());
        } else {
            params.put("mobile", iphoneEditText.getText().toString());
            params.put("password", codeEditText.getText().toString());
        }
        OkGo.<String>post("https://www.app-server.example/public/index.php/v17/User/doLogin").tag(this)
                .cacheMode(CacheMode.NO_CACHE)
                .params(params)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // Runs at subscription, before the request goes out, so the loading dialog
                        // covers the whole call.
                        showLoading("正在登录...");
                    }
                })
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Response<String> value) {
                        dismissLoading();
                        Intent intent;
                        try {
                            JsonReader reader = new JsonReader(new StringReader(value.body()));
                            reader.setLenient(true);
                            Gson gson = new Gson();
                            JsonParser parser = new JsonParser();
                            JsonObject jsonObject = parser.parse(reader).getAsJsonObject();
                            DataEntity dataEntity = gson.fromJson(jsonObject, DataEntity.class);
                            // Status is compared as the string "1"; any other value shows the
                            // server's info text and stays on this screen.
                            if (dataEntity.getStatus().equals("1")) {
                                DataCorrectEntity entity = gson.fromJson(jsonObject, DataCorrectEntity.class);
                                // Each interest's iid is appended to LabelLists, and that list
                                // becomes the label list of the user that is saved next.
                                for (int i = 0; i < entity.getData().getInterest().size(); i++) {
                                    LabelLists.add(entity.getData().getInterest().get(i).getIid());
                                }
                                entity.getData().setLabelList(LabelLists);
                                UserManager.saveUser(entity.getData());
                                // If the "promise" store has no true "show" flag, false by
                                // default, PromiseActivity opens and this screen stays in the
                                // stack. Otherwise an iscomplete of "0" opens DataOneActivity, and
                                // any other value goes to MainActivity.
                                if (!SPUtils.getInstance("promise").getBoolean("show", false)) {
                                    ActivityUtils.startActivity(PromiseActivity.class);
                                } else {
                                    if (entity.getData().getIscomplete().equals("0")) {
                                        intent = new Intent(LandActivity.this, DataOneActivity.class);
                                        startActivity(intent);
                                    } else {
                                        // Before a new MainActivity starts, a GetMeEvent is posted
                                        // on the default EventBus if a MainActivity is already in
                                        // the stack.
                                        if (ActivityUtils.isActivityExistsInStack(MainActivity.class)) {
                                            EventBus.getDefault().post(new GetMeEvent(null));
                                        }
                                        intent = new Intent(LandActivity.this, MainActivity.class);
                                        startActivity(intent);
                                        finish();
                                    }
                                }
                            } else {
                                showToast(dataEntity.getInfo());
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            ToastUtil.show("数据解析错误");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any network or request failure dismisses loading and shows a generic
                        // network error.
                        dismissLoading();
                        showToast("网络错误");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Runs WeChat authorization and user-info retrieval, then logs in through doLogin with
     * platform "wx". The stored account is removed first so each attempt authorizes afresh. The
     * listener is set before showUser, because results arrive only through it.
     */
    private void dealWXLogin() {
        final Platform wxPlatform = ShareSDK.getPlatform(Wechat.NAME);
        wxPlatform.removeAccount(true);
        wxPlatform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                // Each callback is wrapped in runOnUiThread so its dialog and toast work runs on
                // the main thread, whatever thread ShareSDK calls from.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        showToast("获取授权失败，请稍后再试");
                    }
                });
            }

            @Override
            public void onComplete(final Platform platform, final int action, HashMap<String, Object> hashMap) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        // Only the user-info action is handled; any other completion just
                        // dismisses the loading dialog.
                        if (action == Platform.ACTION_USER_INFOR) {
                            userInfo = new LoginUserInfo();
                            PlatformDb platDB = platform.getDb();
                            userInfo.setToken(platDB.getToken());
                            // Gender "m" maps to "1"; "f" and every other value map to "0".
                            String newsex = "0";
                            if (platDB.getUserGender().equals("m")) {
                                newsex = "1";
                            } else if (platDB.getUserGender().equals("f")) {
                                newsex = "0";
                            }
                            userInfo.setSex(newsex);
                            userInfo.setPic(platDB.getUserIcon());
                            userInfo.setLoginUserId(platDB.getUserId());
                            userInfo.setNickname(platDB.getUserName());
                            userInfo.setPlatform("wx");
                            // The token has already been copied into userInfo, so the account can
                            // be removed from ShareSDK once the login request is started.
                            doLogin(userInfo);
                            wxPlatform.removeAccount(true);
                        }
                    }
                });
            }

            @Override
            public void onCancel(Platform platform, final int i) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        showToast("获取授权失败");
                    }
                });
            }
        });
        showLoading("获取授权中...");
        // A null account asks for the profile of the user who is authorizing.
        wxPlatform.showUser(null);
    }


    /**
     * Same flow as dealWXLogin, but for QQ, with platform "qq" in the login request.
     */
    private void dealQQLogin() {
        final Platform qqPlatform = ShareSDK.getPlatform(QQ.NAME);
        qqPlatform.removeAccount(true);
        qqPlatform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        showToast("获取授权失败，请稍后再试");
                    }
                });
            }

            @Override
            public void onComplete(final Platform platform, final int action, HashMap<String, Object> hashMap) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        if (action == Platform.ACTION_USER_INFOR) {
                            userInfo = new LoginUserInfo();
                            PlatformDb platDB = platform.getDb();
                            userInfo.setToken(platDB.getToken());
                            String newsex = "0";
                            if (platDB.getUserGender().equals("m")) {
                                newsex = "1";
                            } else if (platDB.getUserGender().equals("f")) {
                                newsex = "0";
                            }
                            userInfo.setSex(newsex);
                            userInfo.setPic(platDB.getUserIcon());
                            userInfo.setLoginUserId(platDB.getUserId());
                            userInfo.setNickname(platDB.getUserName());
                            userInfo.setPlatform("qq");
                            // doLogin receives the QQ profile; the account is then removed so the
                            // next attempt authorizes again.
                            doLogin(userInfo);
                            qqPlatform.removeAccount(true);
                        }
                    }
                });

            }

            @Override
            public void onCancel(Platform platform, final int i) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        showToast("获取授权失败");
                    }
                });
            }
        });
        showLoading("获取授权中...");
        // Loading shows before the request, and every callback dismisses it.
        qqPlatform.showUser(null);
    }

    /**
     * Posts the third-party platform, user id and token as loginUserInfo[...] form fields to the
     * same endpoint getLogin uses. Status "-1" means the account is not registered, "1" means
     * success, and anything else shows the server's info text. The success path skips the
     * PromiseActivity check that getLogin makes.
     */
    public void doLogin(final LoginUserInfo userInfo) {
        OkGo.<String>post("https://www.app-server.example/public/index.php/v17/User/doLogin").converter(new StringConvert())
                .params("loginUserInfo[platform]", userInfo.getPlatform())
                .params("loginUserInfo[platformid]", userInfo.getLoginUserId())
                .params("loginUserInfo[token]", userInfo.getToken())
                .adapt(new ObservableResponse<String>()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showLoading("正在登录...");
                    }
                })
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Response<String> value) {
                        dismissLoading();
                        Intent intent;
                        try {
                            Gson gson = new Gson();
                            JsonReader reader = new JsonReader(new StringReader(value.body()));
                            reader.setLenient(true);
                            JsonParser parser = new JsonParser();
                            JsonObject jsonObject = parser.parse(reader).getAsJsonObject();
                            DataEntity dataEntity = gson.fromJson(jsonObject, DataEntity.class);
                            // An unregistered account opens RegisterTwoActivity with the
                            // serializable profile, its platform and platform id, and type "2".
                            // This screen is not finished.
                            if (dataEntity.getStatus().equals("-1")) {
                                ToastUtil.show("您尚未注册");
                                intent = new Intent(LandActivity.this, RegisterTwoActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("userInfo", userInfo);
                                bundle.putString("platform", userInfo.getPlatform());
                                bundle.putString("platformid", userInfo.getLoginUserId());
                                bundle.putString("type", "2");
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else if (dataEntity.getStatus().equals("1")) {
                                // Same saving and routing as getLogin: the interest iids are added
                                // to LabelLists, the user is saved, and then iscomplete chooses
                                // between DataOneActivity and MainActivity.
                                DataCorrectEntity entity = gson.fromJson(jsonObject, DataCorrectEntity.class);
                                for (int i = 0; i < entity.getData().getInterest().size(); i++) {
                                    LabelLists.add(entity.getData().getInterest().get(i).getIid());
                                }
                                entity.getData().setLabelList(LabelLists);
                                UserManager.saveUser(entity.getData());
                                if (entity.getData().getIscomplete().equals("0")) {
                                    intent = new Intent(LandActivity.this, DataOneActivity.class);
                                    startActivity(intent);
                                } else {
                                    if (ActivityUtils.isActivityExistsInStack(MainActivity.class)) {
                                        EventBus.getDefault().post(new GetMeEvent(null));
                                    }
                                    intent = new Intent(LandActivity.this, MainActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            } else {
                                ToastUtil.show(dataEntity.getInfo());
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            ToastUtil.show("数据解析错误");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request is printed, loading is dismissed and a
                        // connection-failure toast is shown.
                        e.printStackTrace();
                        dismissLoading();
                        ToastUtil.show("网络连接失败，请检查网络设置");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

}
