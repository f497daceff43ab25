/*
 * Runs the second registration screen. It collects a nickname, an 11-digit phone number and a
 * password, requests an SMS code, and posts the registration, adding third-party login fields when
 * a type extra is present. On create it reads the launch extras, wires click handling and starts a
 * repeating location request; the first usable fix fills latitude and longitude. A successful
 * registration saves the returned user through UserManager and reads it back. It then uploads the
 * stored position if one was captured, and opens either the profile step or the main screen.
 * Network calls run on an IO thread and report on the main thread, and location and countdown
 * resources are released in onDestroy.
 */
package com.talratix.yiaizhiming_android.ui.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.base.BaseActivity;
import com.talratix.yiaizhiming_android.entity.DataCorrectEntity;
import com.talratix.yiaizhiming_android.entity.DataEntity;
import com.talratix.yiaizhiming_android.entity.LoginUserInfo;
import com.talratix.yiaizhiming_android.entity.UserEntity;
import com.talratix.yiaizhiming_android.ui.main.activity.MainActivity;
import com.talratix.yiaizhiming_android.ui.user.datamanager.UserManager;
import com.talratix.yiaizhiming_android.util.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.StringReader;

public class RegisterTwoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Non-null only when the launch intent carries a type extra; getZhuCe then adds the
     * third-party fields, including the token read from userInfo.
     */
    private String type;
    String uid;

    CountDownTimer timer;

    /**
     * Replaced in onCreate by the serializable userInfo extra, so it is null when that extra is
     * absent; only its nickname and token are read.
     */
    private LoginUserInfo userInfo;
    /**
     * Holds the user read back from UserManager after a successful registration; getWeiZhi takes
     * the uid from it.
     */
    private UserEntity userEntity;

    /**
     * Third-party platform name and id from the launch extras, sent only when type is set.
     */
    private String platform,platformid;

    EditText nicknameEditText;
    EditText iphoneEditText;
    EditText codeEditText;
    EditText keyEditText;

    TextView nextBt;
    TextView huoQuCode;
    TextView danShenXieYi;
    LinearLayout phoneLayout;//手机布局
    View phoneLayoutLine;   //手机布局下分割线

    ImageView black;

    /**
     * Phone number handed over by the previous screen; when non-empty it is prefilled and locked.
     */
    private String mobile;

    private LocationClient mLocationClient;
    private BDLocationListener mBDLocationListener;
    /**
     * Stay null until the location listener accepts a fix, and getWeiZhi skips the upload while
     * either is null.
     */
    String latitude;
    String longitude;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_two);

        userEntity = new UserEntity();

        // Placeholder only, overwritten two lines below by the intent extra.
        userInfo = new LoginUserInfo();

        Intent intent=getIntent();
        //拿到第三方信息
        userInfo = (LoginUserInfo) intent.getSerializableExtra("userInfo");

        mobile = intent.getStringExtra("mobile");
        // A non-empty mobile prefills and disables the phone field, so both requests send the
        // number that was handed over.
        if(!TextUtils.isEmpty(mobile)){
            iphoneEditText.setText(mobile);
            iphoneEditText.setEnabled(false);
        }

        //tyoe 为null，是普通登录，不为null是第三方登录
        type=intent.getStringExtra("type");

        platform = intent.getStringExtra("platform");
        platformid = intent.getStringExtra("platformid");

        nextBt.setOnClickListener(this);
        huoQuCode.setOnClickListener(this);
        black.setOnClickListener(this);
        danShenXieYi.setOnClickListener(this);
        // Both visibility checks test for null, not emptiness: a missing mobile shows the phone
        // row editable, while an empty one hides the row without prefilling it.
        phoneLayout.setVisibility(mobile == null ? View.VISIBLE : View.GONE);
        phoneLayoutLine.setVisibility(mobile != null ? View.GONE : View.VISIBLE);

        // The listener is registered here, before getLocation starts the client, so
        // MyBDLocationListener receives the results from the start.
        mLocationClient = new LocationClient(getApplicationContext());
        mBDLocationListener = new MyBDLocationListener();
        mLocationClient.registerLocationListener(mBDLocationListener);

        // Prefills the nickname from the third-party profile when one was passed; the user may
        // still edit it.
        if (userInfo != null){
            nicknameEditText.setText(userInfo.getNickname());
        }
        getLocation();
    }
    /**
     * Configures and starts the location client. With a 5000 ms scan span it keeps reporting every
     * five seconds until the listener stops it after a usable fix, or until onDestroy stops it.
     */
    public void getLocation() {
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); //可选，设置定位模式：高精度

        option.setCoorType("bd09ll"); //可选，设置返回经纬度坐标类型：百度经纬度坐标

        option.setScanSpan(5000); //可选，设置发起定位请求的间隔，单位ms

        option.setOpenGps(true); //可选，设置是否使用gps

        option.setIsNeedAddress(true); //可选，设置是否需要地址信息
        //返回的定位结果包含地址信息

        option.setNeedDeviceDirect(true); //可选，设置是否需要设备方向结果

        mLocationClient.setLocOption(option); //配置上述option到mLocationClient
        mLocationClient.start(); //启动定位
    }

    /********************************************定位**************************************************************************************************/
    private class MyBDLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {

                if (location.getLocType() == BDLocation.TypeCriteriaException) {
                    Toast.makeText(RegisterTwoActivity.this, "获取位置信息失败", Toast.LENGTH_SHORT).show();
                    Log.d(">>>>>>>>>>>", location.getLatitude() + "," + location.getLongitude() + "," + location.getAddrStr());
                    return;
                }
                if (location.getLocType() == BDLocation.TypeNetWorkException) {
                    Toast.makeText(RegisterTwoActivity.this, "网络连接失败", Toast.LENGTH_SHORT).show();
                    Log.d(">>>>>>>>>>>", location.getLatitude() + "," + location.getLongitude() + "," + location.getAddrStr());
                    return;
                }
                if (location.getLocType() == BDLocation.TypeNone) {
                    Toast.makeText(RegisterTwoActivity.this, "无效的定位结果", Toast.LENGTH_SHORT).show();
                    Log.d(">>>>>>>>>>>", location.getLatitude() + "," + location.getLongitude() + "," + location.getAddrStr());
                    return;
                }
                if (location.getLocType() == BDLocation.TypeOffLineLocationFail) {
                    Toast.makeText(RegisterTwoActivity.this, "获取位置信息失败", Toast.LENGTH_SHORT).show();
                    Log.d(">>>>>>>>>>>", location.getLatitude() + "," + location.getLongitude() + "," + location.getAddrStr());
                    return;
                }
                if (location.getLocType() == BDLocation.TypeServerError) {
                    Toast.makeText(RegisterTwoActivity.this, "定位失败，没有对应的位置信息", Toast.LENGTH_SHORT).show();
                    Log.d(">>>>>>>>>>>", location.getLatitude() + "," + location.getLongitude() + "," + location.getAddrStr());
                    return;
                }
                // A fix is kept only when both coordinates are above zero and neither prints as
                // that exact tiny value, so any fix with a negative coordinate counts as a
                // failure. Stopping the client afterwards keeps later results from overwriting it.
                // Example: 39.9 and 116.4 become the strings "39.9" and "116.4".
                if (location.getLatitude() > 0 && location.getLongitude() > 0 && !String.valueOf(location.getLatitude()).equals("4.9E-324") && !String.valueOf(location.getLongitude()).equals("4.9E-324")) {
                    latitude = String.valueOf(location.getLatitude());
                    longitude = String.valueOf(location.getLongitude());
                    Log.i("BaiDUMap","address:" + location.getAddrStr()+" latitude:"+latitude+" longitude:"+longitude);
                    if (mLocationClient.isStarted()){
                        mLocationClient.stop();
                    }
                } else {
                    // An unusable fix leaves the client running, so it tries again on the next
                    // interval.
                    ToastUtil.show("获取位置信息失败");
                }
            } else {
                ToastUtil.show("获取位置信息失败");
            }
        }
    }

    /**
     * Dispatches by view id. The code button and the next button both accept only a non-empty
     * phone number of exactly 11 characters.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId()){
            //返回
            case R.id.black:
                finish();
                break;
            case R.id.danShenXieYi:
                ActivityUtils.startActivity(AboutUsActivity.class);
                break;
            case R.id.huoQuCode:
                // Only the length is checked, so any 11 characters pass. The code request is sent
                // first, then a fresh 60-second countdown starts.
                if(!ObjectUtils.isEmpty(iphoneEditText.getText().toString()) && iphoneEditText.getText().toString().length() == 11){
                    getHuoQuCode();

                    // Ticks once a second, and the label uses integer division, so 59,500 ms left
                    // shows (59). The button stays disabled while ticking, so it cannot be tapped
                    // to start another timer over a running one.
                    timer = new CountDownTimer(60 * 1000, 1000) {

                        @Override
                        public void onTick(long millisUntilFinished) {
                            huoQuCode.setEnabled(false);
                            huoQuCode.setText("已发送" + "(" + millisUntilFinished / 1000 + ")");
                        }
                        @Override
                        public void onFinish() {
                            // Re-enables the button and restores its label so another code can be
                            // requested.
                            huoQuCode.setEnabled(true);
                            huoQuCode.setText("获取验证码");
                        }
                    };
                    timer.start();

                }else {
                    showToast("请填写正确的手机号");
                }
                break;
            // Checks run in the order nickname, phone number, password. The first failure shows
            // its toast and stops, and only a full pass calls getZhuCe.
            case R.id.nextBt:
                if(ObjectUtils.isEmpty(nicknameEditText.getText().toString())){
                    showToast("请给自己起个名字");
                    return;
                }
                if(!ObjectUtils.isEmpty(iphoneEditText.getText().toString()) && iphoneEditText.getText().toString().length() == 11){
                    if(ObjectUtils.isEmpty(keyEditText.getText().toString())){
                        showToast("请给自己加个保护");
                        return;
                    }
                    getZhuCe();
                }else {
                    showToast("请填写正确的手机号");
                }
                break;
        }

    }

    /**
     * Sends the phone number to the verification-code endpoint. The request is tagged with this
     * activity, and its subscription goes to addDisposable from BaseActivity. Status 1 shows a
     * success toast, any other status shows the server's info text, and a network failure shows a
     * generic failure toast.
     */
    public void getHuoQuCode() {
        HttpParams params = new HttpParams();
        params.put("mobile",iphoneEditText.getText().toString());

        OkGo.<String>get("https://www.api.example/public/index.php/v17/User/sendVerifyCode")
                .tag(this)
                .params(params)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())    // 请求异步执行
                .observeOn(AndroidSchedulers.mainThread())   // 请求完成在主线程中更细UI
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        RegisterTwoActivity.this.addDisposable(d);
                    }

                    @Override
                    public void onNext(Response<String> stringResponse) {
                        // Expects the body to be a JSON object with an integer status and, when
                        // status is not 1, a string info.
                        JsonObject jsonObject = new JsonParser().parse(stringResponse.body()).getAsJsonObject();

                        if (jsonObject.get("status").getAsInt() == 1) {
                            ToastUtil.show("验证码已发送");
                        }else {
                            ToastUtil.show(jsonObject.get("info").getAsString());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        showToast("获取验证码失败");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Posts the registration form. When type is set it also adds platformid, platform and the
     * third-party token under bracketed keys nested in loginUserInfo, so userInfo must then be
     * non-null.
     */
    public void getZhuCe() {
        HttpParams params = new HttpParams();
        params.put("mobile",iphoneEditText.getText().toString());
        params.put("password",keyEditText.getText().toString());
        params.put("nickname",nicknameEditText.getText().toString());
        if (type != null){
            params.put("loginUserInfo[platformid]",platformid);
            params.put("loginUserInfo[platform]",platform);
            params.put("loginUserInfo[token]",userInfo.getToken());
        }
        OkGo.<String>post("https://www.api.example/public/index.php/v17/User/doRegist")
                .params(params)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())    // 请求异步执行
                .observeOn(AndroidSchedulers.mainThread())   // 请求完成在主线程中更细UI
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        // The loading dialog appears when the request is subscribed, and both
                        // onNext and onError dismiss it first.
                        showLoading("注册中...");
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())    // 订阅的结果回调在主线程中更新UI
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        RegisterTwoActivity.this.addDisposable(d);

                    }

                    @Override
                    public void onNext(Response<String> stringResponse) {
                        dismissLoading();
                        // Parses leniently, then reads the same JSON twice: first as DataEntity
                        // for status and info, and only on status "1" as DataCorrectEntity for the
                        // user data. Only JsonSyntaxException is caught; it shows a parse-error
                        // toast and leaves the screen open.
                        try {
                            JsonReader reader = new JsonReader(new StringReader(stringResponse.body()));
                            reader.setLenient(true);
                            Gson gson = new Gson();
                            JsonObject jsonElement = new JsonParser().parse(reader).getAsJsonObject();
                            DataEntity dataEntity = gson.fromJson(jsonElement,DataEntity.class);

                            if (dataEntity.getStatus().equals("1")){
                                DataCorrectEntity correctEntity = gson.fromJson(jsonElement,DataCorrectEntity.class);
                                // Order matters: the user is saved, then read back into
                                // userEntity, and only then does getWeiZhi run, since it reads the
                                // uid from userEntity.
                                UserManager.saveUser(correctEntity.getData());
                                userEntity = UserManager.getUser();
                                getWeiZhi();
                                ToastUtil.show("注册成功");
                                Intent intent;
                                // An iscomplete of "0" sends the new user to DataOneActivity and
                                // any other value goes to MainActivity; finish then removes this
                                // screen from the back stack.
                                if(userEntity.getIscomplete().equals("0")) {
                                    intent = new Intent(RegisterTwoActivity.this, DataOneActivity.class);
                                }else{
                                    intent = new Intent(RegisterTwoActivity.this, MainActivity.class);
                                }
                                startActivity(intent);
                                finish();
                            }else{
                                ToastUtil.show(dataEntity.getInfo());
                            }

                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            ToastUtil.show("数据解析错误");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network failure only dismisses the dialog and logs; the user sees no
                        // message and can tap next again.
                        dismissLoading();
                        Log.i("RegisterTwoActivity",e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
    //注册时上传位置
    public void getWeiZhi() {
        // Uploads only when a user exists and both coordinates have been captured; otherwise
        // nothing is sent and nothing retries later. Latitude goes under y and longitude under x.
        // The response and any error are ignored, and the subscription is only logged rather than
        // passed to addDisposable.
        if (userEntity != null && latitude != null && longitude != null){
            HttpParams params = new HttpParams();
            params.put("uid",userEntity.getUid());
            params.put("y", latitude);
            params.put("x", longitude);
            OkGo.<String>get("https://www.api.example/public/index.php/v17/nearby/sharePosition")
                    .tag(this)
                    .params(params)
                    .converter(new StringConvert())
                    .adapt(new ObservableResponse<String>())
                    .subscribeOn(Schedulers.io())    // 请求异步执行
                    .observeOn(AndroidSchedulers.mainThread())   // 请求完成在主线程中更细UI
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) throws Exception {
                        }
                    })
                    .subscribe(new Observer<Response<String>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            Log.i("Subscribe",d.toString());
                        }

                        @Override
                        public void onNext(Response<String> stringResponse) {
                        }

                        @Override
                        public void onError(Throwable e) {
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    /**
     * Stops location updates, which may still be running if no usable fix arrived. Cancels any
     * running countdown so its callbacks stop touching the button; timer stays null until the code
     * button is first used with a valid number.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mLocationClient.stop();
        if (timer != null){
            timer.cancel();
        }
    }

    @Override
    protected boolean translucentStatusBar() {
        return true;
    }
}
