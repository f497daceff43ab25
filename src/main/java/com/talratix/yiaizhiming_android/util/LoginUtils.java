/*
 * Runs the app's login flows: a one-tap carrier number verification page, plus QQ and WeChat
 * sign-in, all ending in a POST to the same login endpoint. toLoginActivity is the entry point:
 * when the device supports verification it styles the page through customizeUi, then sends each
 * verify outcome either to the token-based doLogin or to the password login screen. The QQ and
 * WeChat handlers fetch the platform profile, fill a LoginUserInfo and call the public doLogin
 * overload. Both doLogin overloads parse the JSON reply, save the user on status "1" and choose
 * the next screen. A static progress dialog, shared by showLoading and dismissLoading, covers
 * platform authorization and the request.
 */
package com.talratix.yiaizhiming_android.util;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.cloudist.acplibrary.ACProgressConstant;
import cc.cloudist.acplibrary.ACProgressFlower;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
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
import com.talratix.yiaizhiming_android.ui.launch.activity.LaunchActivity;
import com.talratix.yiaizhiming_android.ui.launch.activity.PromiseActivity;
import com.talratix.yiaizhiming_android.ui.main.activity.MainActivity;
import com.talratix.yiaizhiming_android.ui.user.activity.DataOneActivity;
import com.talratix.yiaizhiming_android.ui.user.activity.LandActivity;
import com.talratix.yiaizhiming_android.ui.user.activity.RegisterTwoActivity;
import com.talratix.yiaizhiming_android.ui.user.activity.SettingsActivity;
import com.talratix.yiaizhiming_android.ui.user.datamanager.UserManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.mob.MobSDK;
import com.mob.secverify.CustomUIRegister;
import com.mob.secverify.CustomViewClickListener;
import com.mob.secverify.SecVerify;
import com.mob.secverify.VerifyCallback;
import com.mob.secverify.common.exception.VerifyException;
import com.mob.secverify.datatype.UiSettings;
import com.mob.secverify.datatype.VerifyResult;
import com.mob.tools.utils.DeviceHelper;
import com.mob.tools.utils.ResHelper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Every method is static and takes a BaseActivity, whose addDisposable receives each request
 * subscription; the only state is the static fields near the end of the class.
 */
public class LoginUtils {

    /**
     * Must run before SecVerify.verify, because the settings and custom views registered here
     * shape the page that verify opens. The page is styled first, then a text button is added at
     * the top-right and registered as custom UI, with its clicks handled by the switch below.
     */
    private static void customizeUi(BaseActivity context) {

        // Offsets are measured from the screen center or from the bottom, as the inline notes say.
        // The login button width is the screen width converted to dp minus 70; for example, 1080
        // px at density 3 gives 360 - 70 = 290 dp.
        UiSettings uiSettings = new UiSettings.Builder()
                .setNavColorId(R.color.dsx) //设置导航栏颜色
                .setNavTransparent(true) //设置导航栏是否透明
                .setNavHidden(true) //设置导航栏是否隐藏
                .setBackgroundImgId(R.mipmap.dsx_bg) //设置背景图片
                .setBackgroundClickClose(false) //设置点击空白处是否关闭授权页面
                .setLogoImgId(R.mipmap.dsx_dsx) //设置Logo图片
                .setLogoHidden(false)//设置logo是否隐藏
                .setLogoWidth(110) //设置logo宽度
                .setLogoHeight(110) //设置logo高度
                .setLogoOffsetY(80) //设置logo距离导航栏顶部偏移量
                .setNumberColorId(R.color.white) //设置掩码颜色
                .setNumberOffsetY(230) //设置掩码相对屏幕中心Y轴偏移量
                .setSwitchAccColorId(R.color.gray1) //设置切换账号按钮颜色
                .setSwitchAccHidden(false) //设置切换账号按钮是否隐藏
                .setSwitchAccTextSize(12) //设置切换账号按钮文字大小
                .setSwitchAccText("账号密码登录") //设置切换账号按钮文字
                .setSwitchAccOffsetX(100) //设置切换账号按钮相对屏幕中心X轴偏移量
                .setSwitchAccOffsetBottomY(35) //设置切换账号按钮相对屏幕底部Y轴偏移量
                .setLoginBtnImgId(R.drawable.login_btn_bg) //设置登录按钮背景资源id
                .setLoginBtnTextId(R.string.sec_login) //设置登录按钮文字
                .setLoginBtnTextColorId(R.color.colorAccent) //设置登录按钮文字颜色
                .setLoginBtnWidth(SizeUtils.px2dp(ScreenUtils.getScreenWidth())-70) //设置登录按钮宽度 需包含单位dp
                .setLoginBtnHeight(40) //设置登录按钮高度 需包含单位dp
                .setLoginBtnOffsetY(330) //设置登录按钮相对屏幕中心Y轴偏移量
                .setCheckboxHidden(false) //设置复选框是否隐藏
                .setCheckboxDefaultState(true) //设置复选框默认状态
                .setAgreementColorId(R.color.white) //设置协议的文字颜色
                .setAgreementBaseTextColorId(R.color.white) //设置协议基础部分文字颜色
                .setAgreementOffsetBottomY(15) //设置协议相对屏幕底部Y轴偏移量
                .setSloganTextColor(R.color.gray1)
                .setSloganOffsetY(280)  //设置一键登录标志Y轴偏移量
                .setImmersiveTheme(true) //设置全屏主题（授权页全屏、隐藏状态栏、隐藏虚拟按键，导航栏透明、日间模式）
                .setImmersiveStatusTextColorBlack(false) //设置日间模式下状态栏文字黑色（仅全屏主题下有效）
                .setAgreementTextEnd(" ") //设置协议最后文字
                .build();

        // Hands the finished settings to SecVerify so that the verify call in toLoginActivity
        // shows the page with this styling.
        SecVerify.setUiSettings(uiSettings);


        // The browse-first button. Its id R.id.guang_guang is the value the custom click listener
        // switches on, so the id and that case must stay in step.
        TextView tvBtn = new TextView(context);
        tvBtn.setId(R.id.guang_guang);
        tvBtn.setText("逛一逛");
        tvBtn.setTextSize(15);
        tvBtn.setTextColor(Color.WHITE);
        // 10 dp is converted to pixels for the current density and used as padding on every side,
        // which enlarges the button's touch area.
        int margin = ResHelper.dipToPx(context,10);
        tvBtn.setPadding(margin,margin,margin,margin);

        // The RelativeLayout rules pin the button to the top-right corner of its parent.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        tvBtn.setLayoutParams(params);

        // Inflated with no parent, so its layout params are set by hand: full width, 40 dp tall
        // and 30 dp above the bottom edge.
        LinearLayout llIcons = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.third_login, null);
        RelativeLayout.LayoutParams llIconsParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ResHelper.dipToPx(context,40));
        llIconsParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        llIconsParams.setMargins(0,0,0, ResHelper.dipToPx(context,30));
        llIcons.setLayoutParams(llIconsParams);

        // Tapping the QQ icon starts QQ authorization for the same activity that was passed to
        // toLoginActivity.
        llIcons.findViewById(R.id.login_qq).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dealQQLogin(context);
            }
        });

        // Tapping the WeChat icon starts WeChat authorization in the same way.
        llIcons.findViewById(R.id.login_wx).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dealWXLogin(context);
            }
        });

        // Only the text button goes into the list handed to CustomUIRegister.
        List<View> views = new ArrayList<View>();
        views.add(tvBtn);


        // Receives clicks on the registered custom views and dispatches them by view id.
        CustomUIRegister.addCustomizedUi(views, new CustomViewClickListener() {
            @Override
            public void onClick(View view) {
                Log.i(">>>>>", "CustomUIClicked");
                switch (view.getId()){
                    // Browse without logging in: clears the stored user, opens the main screen and
                    // closes the verification page. A launch or settings caller is also finished,
                    // so Back does not return to it.
                    case R.id.guang_guang:
                        Log.i(">>>>>", "CustomUIClicked: guangyiguang");
                        UserManager.deleteUser();
                        ActivityUtils.startActivity(MainActivity.class);
                        SecVerify.finishOAuthPage();
                        // This instanceof pair recurs throughout the class. Only LaunchActivity
                        // and SettingsActivity callers are finished; any other BaseActivity stays
                        // on the stack.
                        if (context instanceof LaunchActivity){
                            context.finish();
                        }else if (context instanceof SettingsActivity){
                            context.finish();
                        }
                        break;
                    case R.id.login_qq:
                        Log.i(">>>>>", "CustomUIClicked: qq");
                        dealQQLogin(context);
                        break;
                    case R.id.login_wx:
                        Log.i(">>>>>", "CustomUIClicked: wx");
                        dealWXLogin(context);
                        break;
                }
            }
        });
    }

    /**
     * Entry point for login. On a supported device it styles the verification page, then lets the
     * callbacks below choose the next screen. On an unsupported device it opens the password login
     * screen straight away.
     */
    public static void  toLoginActivity(BaseActivity activity){
        if (SecVerify.isVerifySupport()){
            customizeUi(activity);
            SecVerify.verify(new VerifyCallback() {
                @Override
                public void onOtherLogin() {
                    ActivityUtils.startActivity(LandActivity.class);
                    if (activity instanceof LaunchActivity){
                        activity.finish();
                    }else if (activity instanceof SettingsActivity){
                        activity.finish();
                    }
                }

                @Override
                public void onUserCanceled() {
                    if (activity instanceof LaunchActivity){
                        UserManager.deleteUser();
                        Intent intent = new Intent(activity, MainActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                    else if (activity instanceof SettingsActivity){
                        activity.finish();
                    }
                }

                @Override
                public void onComplete(VerifyResult verifyResult) {
                    doLogin(activity,verifyResult);
                }

                @Override
                public void onFailure(VerifyException e) {
                    ActivityUtils.startActivity(LandActivity.class);
                    if (activity instanceof LaunchActivity){
                        activity.finish();
                    }else if (activity instanceof SettingsActivity){
                        activity.finish();
                    }
                }
            });

        }else {
            // Unlike the callback branches, this finishes the caller whatever its type.
            ActivityUtils.startActivity(LandActivity.class);
            activity.finish();
        }
    }

    /**
     * Posts the SecVerify token, operator token, operator name and the app signing MD5 to the
     * login endpoint. The network call runs on an IO thread and the result is handled on the main
     * thread. No loading dialog is shown for this request.
     */
    private static void doLogin(BaseActivity baseActivity,VerifyResult verifyResult){
        HttpParams params = new HttpParams();
        params.put("secAppToken",verifyResult.getToken());
        params.put("secOpToken",verifyResult.getOpToken());
        params.put("secOperator",verifyResult.getOperator());
        // The app signature digest is read through DeviceHelper with the MobSDK context, not with
        // the activity.
        params.put("secMd5",DeviceHelper.getInstance(MobSDK.getContext()).getSignMD5());
        OkGo.<String>post( "https://api.example/public/index.php/v17/User/doLogin")//请求方式和请求url
                .cacheMode(CacheMode.NO_CACHE)//这里为了不缓存
                .params(params)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())// 子线程处理
                .observeOn(AndroidSchedulers.mainThread())// 主线程回调
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {


                    }
                })
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Hands the subscription to the activity through addDisposable.
                        baseActivity.addDisposable(d);
                    }

                    @Override
                    public void onNext(Response<String> stringResponse) {

                        try {
                            Gson gson = new Gson();
                            // The body is read leniently into a JsonObject first, so the same tree
                            // can be mapped twice: to DataEntity for status and info, and to
                            // DataCorrectEntity on success.
                            JsonReader reader = new JsonReader(new StringReader(stringResponse.body()));
                            reader.setLenient(true);
                            JsonObject o = new JsonParser().parse(reader).getAsJsonObject();
                            DataEntity dataEntity = gson.fromJson(o,DataEntity.class);
                            // Status "1" means the login succeeded; the typed user data is then
                            // saved through UserManager before any navigation.
                            if (dataEntity.getStatus().equals("1")){
                                DataCorrectEntity dataCorrectEntity = gson.fromJson(o,DataCorrectEntity.class);
                                UserManager.saveUser(dataCorrectEntity.getData());
                                // Gate for the promise screen: while the boolean "show" in the
                                // "promise" preferences is false (its default), a successful login
                                // goes to PromiseActivity whatever the profile state.
                                if (!SPUtils.getInstance("promise").getBoolean("show",false)){
                                    ActivityUtils.startActivity(PromiseActivity.class);
                                }else {
                                    // An iscomplete value of "0" sends the user to profile setup
                                    // in DataOneActivity; any other value goes to the main screen.
                                    if (dataCorrectEntity.getData().getIscomplete().equals("0")){
                                        ActivityUtils.startActivity(DataOneActivity.class);
                                    }else {
                                        // If MainActivity is already on the stack, a GetMeEvent
                                        // with a null payload is posted on the default EventBus
                                        // before the main screen is started again, so that
                                        // instance's subscribers can react.
                                        if(ActivityUtils.isActivityExistsInStack(MainActivity.class)){
                                            EventBus.getDefault().post(new GetMeEvent(null));
                                        }
                                        ActivityUtils.startActivity(MainActivity.class);

                                    }

                                }
                                // Reached for both the promise route and the profile route, so the
                                // caller closes after any successful login.
                                if (baseActivity instanceof LaunchActivity){
                                    baseActivity.finish();
                                }else if (baseActivity instanceof SettingsActivity){
                                    baseActivity.finish();
                                }
                            }else {
                                // The not-registered branch needs status "-1" and the exact
                                // registration message in info. It reads data.mobile from the raw
                                // tree and passes it to RegisterTwoActivity as the "mobile" extra.
                                if (dataEntity.getStatus().equals("-1")&&dataEntity.getInfo().equals("您尚未注册")){
                                    Intent intent = new Intent(baseActivity,RegisterTwoActivity.class);
                                    intent.putExtra("mobile",o.get("data").getAsJsonObject().get("mobile").getAsString());
                                    ActivityUtils.startActivity(intent);
                                    if (baseActivity instanceof LaunchActivity){
                                        baseActivity.finish();
                                    }else if (baseActivity instanceof SettingsActivity){
                                        baseActivity.finish();
                                    }
                                }else {
                                    // Any other status shows the server's info text, returns to
                                    // password login and finishes the caller regardless of its
                                    // type.
                                    ToastUtils.showLong(dataEntity.getInfo());
                                    ActivityUtils.startActivity(LandActivity.class);
                                    baseActivity.finish();
                                }
                            }

                        } catch (JsonSyntaxException e) {
                            // A parse failure falls back to password login in the same way as a
                            // network error below.
                            e.printStackTrace();
                            ToastUtil.show( "数据解析错误");
                            ActivityUtils.startActivity(LandActivity.class);
                            baseActivity.finish();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showLong("网络错误");
                        ActivityUtils.startActivity(LandActivity.class);
                        baseActivity.finish();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Clears any cached WeChat authorization first, so each attempt authorizes afresh. It then
     * registers the listener, shows the loading dialog and calls showUser(null) to fetch the
     * authorized user's own profile; that reply arrives in onComplete.
     */
    private static void dealWXLogin(BaseActivity baseActivity){

        final Platform wx = ShareSDK.getPlatform(Wechat.NAME);

        //如果授权就删除 `授权信息
        wx.removeAccount(true);

        wx.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // Each callback is moved onto the top activity's UI thread before it touches the
                // shared dialog or starts a request.
                ActivityUtils.getTopActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        // Only the user-info action carries on to login; any other action code
                        // just closes the dialog.
                        if (i == Platform.ACTION_USER_INFOR) {
                            LoginUserInfo info = new LoginUserInfo();
                            PlatformDb platDB = platform.getDb(); //获取数据库
                            String token = platDB.getToken(); //获取授权token
                            info.setToken(token);
                            // Gender maps "m" to "1" and every other value, including "f", to "0".
                            String sex = platDB.getUserGender().equals("m")?"1":platDB.getUserGender().equals("f")?"0":"0";
                            info.setSex(sex);
                            info.setPic(platDB.getUserIcon());
                            info.setLoginUserId(platDB.getUserId());
                            info.setNickname(platDB.getUserName());
                            info.setPlatform("wx");
                            // doLogin sends the platform id and token; afterwards the stored
                            // WeChat authorization is cleared again.
                            doLogin(baseActivity,info);
                            wx.removeAccount(true);
                        }
                    }
                });
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                ActivityUtils.getTopActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        ToastUtils.showLong("获取授权失败，请稍后再试");
                    }
                });
            }

            @Override
            public void onCancel(Platform platform, int i) {
                ActivityUtils.getTopActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        ToastUtils.showLong("获取授权失败");
                    }
                });
            }
        });
        // The dialog goes up before showUser, so it covers the whole authorization step.
        showLoading("获取授权中...");
        wx.showUser(null);
    }

    /**
     * Mirrors dealWXLogin for QQ: it clears the cached authorization, fetches the profile with
     * showUser(null) and tags the result with platform "qq".
     */
    private static void dealQQLogin(BaseActivity baseActivity){
        final Platform qq = ShareSDK.getPlatform(QQ.NAME);

        //如果授权就删除 `授权信息
        qq.removeAccount(true);

        qq.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                ActivityUtils.getTopActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        // As with WeChat, only the user-info action leads to doLogin.
                        if (i == Platform.ACTION_USER_INFOR) {
                            LoginUserInfo info = new LoginUserInfo();
                            PlatformDb platDB = platform.getDb(); //获取数据库

                            String token = platDB.getToken(); //获取授权token
                            info.setToken(token);
                            // Same gender mapping as WeChat: "m" becomes "1", anything else
                            // becomes "0".
                            String sex = platDB.getUserGender().equals("m")?"1":platDB.getUserGender().equals("f")?"0":"0";
                            info.setSex(sex);
                            info.setPic(platDB.getUserIcon());
                            info.setLoginUserId(platDB.getUserId());
                            info.setNickname(platDB.getUserName());
                            info.setPlatform("qq");
                            doLogin(baseActivity,info);
                            qq.removeAccount(true);
                        }
                    }
                });
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                ActivityUtils.getTopActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        ToastUtils.showLong("获取授权失败，请稍后再试");
                    }
                });
            }

            @Override
            public void onCancel(Platform platform, int i) {
                ActivityUtils.getTopActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissLoading();
                        ToastUtils.showLong("获取授权失败");
                    }
                });
            }
        });

        showLoading("获取授权中...");
        qq.showUser(null);
    }

    /**
     * Posts the platform, platform id and token as form fields named loginUserInfo[...], then
     * routes on the status. It is public, so callers outside this class can also submit a
     * LoginUserInfo.
     */
    public static void doLogin(BaseActivity baseActivity,LoginUserInfo userInfo){
        OkGo.<String>post( "https://api.example/public/index.php/v17/User/doLogin")//请求方式和请求url
                .converter(new StringConvert())
                .params("loginUserInfo[platform]",userInfo.getPlatform())
                .params("loginUserInfo[platformid]",userInfo.getLoginUserId())
                .params("loginUserInfo[token]",userInfo.getToken())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())// 子线程处理
                .observeOn(AndroidSchedulers.mainThread())// 主线程回调
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {

                        // Runs when subscribe is called, which in the QQ and WeChat paths is the
                        // UI thread. Because the authorization dialog was dismissed just before,
                        // this shows a fresh dialog with the login text; if a dialog were still
                        // showing, the call would return early and keep the old text.
                        showLoading("正在登录...");
                    }
                })
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        baseActivity.addDisposable(d);
                    }

                    @Override
                    public void onNext(Response<String> stringResponse) {
                        // The dialog is closed before parsing, so it goes away on every reply,
                        // including bad ones.
                        dismissLoading();
                        try {
                            Gson gson = new Gson();
                            JsonReader reader = new JsonReader(new StringReader(stringResponse.body()));
                            reader.setLenient(true);
                            JsonObject o = new JsonParser().parse(reader).getAsJsonObject();
                            DataEntity dataEntity = gson.fromJson(o,DataEntity.class);
                            // Here status "-1" alone counts as not registered, with no check on
                            // info. The whole LoginUserInfo is passed as a Serializable, together
                            // with platform, platformid and type "2", to RegisterTwoActivity.
                            if (dataEntity.getStatus().equals("-1")){
                                ToastUtil.show( "您尚未注册");
                                Intent intent = new Intent(baseActivity,RegisterTwoActivity.class);
                                Bundle bundle=new Bundle();
                                bundle.putSerializable("userInfo",userInfo);
                                bundle.putString("platform",userInfo.getPlatform());
                                bundle.putString("platformid",userInfo.getLoginUserId());
                                bundle.putString("type","2");
                                intent.putExtras(bundle);
                                ActivityUtils.startActivity(intent);
                                if (baseActivity instanceof LaunchActivity){
                                    baseActivity.finish();
                                }else if (baseActivity instanceof SettingsActivity){
                                    baseActivity.finish();
                                }
                            }else if (dataEntity.getStatus().equals("1")){
                                DataCorrectEntity dataCorrectEntity = gson.fromJson(o,DataCorrectEntity.class);
                                UserManager.saveUser(dataCorrectEntity.getData());
                                if (dataCorrectEntity.getData().getIscomplete().equals("0")){
                                    ActivityUtils.startActivity(DataOneActivity.class);
                                } else{
                                    if(ActivityUtils.isActivityExistsInStack(MainActivity.class)){
                                        EventBus.getDefault().post(new GetMeEvent(null));
                                    }
                                    // A complete profile opens the main screen, then closes the
                                    // verification page and finishes a launch or settings caller.
                                    ActivityUtils.startActivity(MainActivity.class);
                                    SecVerify.finishOAuthPage();
                                    if (baseActivity instanceof LaunchActivity){
                                        baseActivity.finish();
                                    }else if (baseActivity instanceof SettingsActivity){
                                        baseActivity.finish();
                                    }
                                }
                            }  else {
                                // Any other status only shows the server's info text, and the user
                                // stays where they are.
                                ToastUtil.show(dataEntity.getInfo());
                            }

                        } catch (JsonSyntaxException e) {
                            // Unlike the token overload, a parse failure here only shows a toast
                            // and does not navigate.
                            e.printStackTrace();
                            ToastUtil.show("数据解析错误");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // A network error closes the dialog and shows a toast; no screen change
                        // follows.
                        dismissLoading();
                        ToastUtil.show( "网络连接失败，请检查网络设置");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * The one progress dialog shared by all flows; it is null whenever dismissLoading has run.
     */
    private static     ACProgressFlower dialog;
    private static LoginUserInfo userInfo;

    /**
     * Returns early while a dialog is showing, so the first caller's text stays on screen;
     * otherwise it builds and shows a new dialog.
     */
    private static void showLoading(String s){
        if (dialog!=null&&dialog.isShowing()){
            return;
        }
        // Built on the current top activity, since these static methods have no context of their
        // own.
        dialog=new ACProgressFlower.Builder(ActivityUtils.getTopActivity())
                .direction(ACProgressConstant.DIRECT_CLOCKWISE)
                .isTextExpandWidth(true)
                .textSize(SizeUtils.sp2px(15))
                .textMarginTop(SizeUtils.dp2px(15))
                .themeColor(Color.WHITE)
                .text(s)
                .fadeColor(Color.DKGRAY).build();
        dialog.show();
    }

    /**
     * Nulls the field after dismissing it, so the next showLoading builds a dialog bound to
     * whichever activity is on top at that time.
     */
    private static void dismissLoading(){
        if (dialog!=null&&dialog.isShowing()){
            dialog.dismiss();
            dialog=null;
        }
    }

}
