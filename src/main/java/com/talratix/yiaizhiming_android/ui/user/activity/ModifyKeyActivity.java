/*
 * Lets a user reset a password by phone. One button requests a verification code and starts a
 * 30-second countdown; the confirm button checks the form and then posts the code, phone and new
 * password. Both requests run through OkGo adapted to RxJava: the network work runs on the io
 * scheduler and the JSON reply is handled on the main thread. A status of 1 means success, and any
 * other status shows the server's info text. Each subscription is passed to addDisposable, and the
 * countdown timer is kept in a field so onDestroy can cancel it.
 */
package com.talratix.yiaizhiming_android.ui.user.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ObjectUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.base.BaseActivity;
import com.talratix.yiaizhiming_android.util.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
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

public class ModifyKeyActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Countdown for the resend button; it stays null until the first code request and is set back
     * to null in onDestroy.
     */
    CountDownTimer timer;
    @BindView(R.id.iphoneEditText)
    EditText iphoneEditText;
    @BindView(R.id.codeEditText)
    EditText codeEditText;
    @BindView(R.id.newPassWordEditText)
    EditText newPassWordEditText;

    @BindView(R.id.confirmPassWordEditText)
    EditText confirmPassWordEditText;

    @BindView(R.id.huoQuCode)
    TextView huoQuCode;
    @BindView(R.id.black)
    ImageView black;
    @BindView(R.id.confirm)
    TextView confirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_key);
        // The bound views are used right after setContentView, so they must already be injected by
        // then; all three listeners route into onClick.
        black.setOnClickListener(this);
        huoQuCode.setOnClickListener(this);
        confirm.setOnClickListener(this);
    }
    @Override
    protected boolean translucentStatusBar() {
        return true;
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.black:
                finish();
                break;
            case R.id.huoQuCode:
                // Rejects an empty number or one shorter than 11 characters; longer input is not
                // rejected by this check.
                if (ObjectUtils.isEmpty(iphoneEditText.getText().toString()) || iphoneEditText.getText().toString().length() < 11) {
                    showToast("请填写正确的手机号");
                } else {
                    // The timer starts before the request is sent and runs whatever the result.
                    // With 30000 ms in total and 1000 ms ticks, the label counts down in whole
                    // seconds because millisUntilFinished / 1000 truncates, so 29,400 ms shows 29.
                    timer = new CountDownTimer(30000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Disabling on every tick keeps the button off for the whole
                            // countdown; onFinish is the only place that turns it back on.
                            huoQuCode.setEnabled(false);
                            huoQuCode.setText("已发送(" + millisUntilFinished / 1000 + ")");
                        }

                        @Override
                        public void onFinish() {
                            huoQuCode.setEnabled(true);
                            huoQuCode.setText("获取验证码");
                        }
                    }.start();
                    getHuoQuCode();
                }
                break;
            case R.id.confirm:
                // Checks run in order and only the first failure is shown: phone, then code, then
                // new password, then a non-empty confirmation equal to the new password.
                if (ObjectUtils.isEmpty(iphoneEditText.getText().toString()) || iphoneEditText.getText().toString().length() < 11) {
                    showToast("请填写正确的手机号");
                } else if (ObjectUtils.isEmpty(codeEditText.getText().toString())) {
                    showToast("请填写获取的验证码");
                } else if (ObjectUtils.isEmpty(newPassWordEditText.getText().toString())) {
                    showToast("请给自己加个保护");
                } else if (ObjectUtils.isEmpty(confirmPassWordEditText.getText().toString()) || !confirmPassWordEditText.getText().toString().equals(newPassWordEditText.getText().toString()))
                {
                    showToast("确认密码不一致");
                }
                else {
                    getGaiPassWord();

                }
                break;
        }
    }

    /**
     * Sends the phone number as a GET parameter with caching off, so each call reaches the server.
     */
    public void getHuoQuCode() {
        HttpParams params = new HttpParams();
        params.put("mobile", iphoneEditText.getText().toString());
        OkGo.<String>get("https://www.app-server.example/public/index.php/v17/User/sendVerifyCode")
                .cacheMode(CacheMode.NO_CACHE)
                .params(params)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                }).subscribe(new Observer<Response<String>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(Response<String> stringResponse) {

                try {
                    // The lenient reader lets slightly malformed JSON still parse; the body is
                    // expected to be a JSON object with an integer status field.
                    JsonReader reader = new JsonReader(new StringReader(stringResponse.body()));
                    reader.setLenient(true);
                    JsonObject jsonObject = new JsonParser().parse(reader).getAsJsonObject();
                    // Status 1 means the code was sent; any other value shows the server's info
                    // string as the message.
                    if (jsonObject.get("status").getAsInt() == 1) {
                        ToastUtil.show("验证码已发送");
                    } else {
                        ToastUtil.show(jsonObject.get("info").getAsString());
                    }
                } catch (JsonSyntaxException e) {
                    // Only a JSON syntax error is caught here, and the user sees a parse-error
                    // toast.
                    e.printStackTrace();
                    ToastUtil.show("数据解析错误");
                }

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // A network failure only shows a toast; the countdown started in onClick keeps
                // running.
                ToastUtil.show("网络错误");
            }

            @Override
            public void onComplete() {
                Log.i("修改密码", "修改密码");
            }
        });
    }

    /**
     * Posts the code, phone and new password as form fields; the confirmation value is only
     * checked locally and is not sent.
     */
    public void getGaiPassWord(){
        HttpParams params = new HttpParams();
        params.put("yzcode", codeEditText.getText().toString());
        params.put("mobile", iphoneEditText.getText().toString());
        params.put("password", newPassWordEditText.getText().toString());



        OkGo.<String>post("https://www.app-server.example/public/index.php/v17/User/changePwd")
                .params(params)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        // The loading dialog appears on subscription, and both onNext and onError
                        // dismiss it, so it closes on either outcome.
                        showLoading("提交中...");
                    }
                }).subscribe(new Observer<Response<String>>() {

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(Response<String> stringResponse) {
                dismissLoading();
                try {
                    JsonReader reader = new JsonReader(new StringReader(stringResponse.body()));
                    reader.setLenient(true);
                    JsonObject jsonObject = new JsonParser().parse(reader).getAsJsonObject();
                    if (jsonObject.get("status").getAsInt() == 1) {
                        ToastUtil.show("修改成功");
                        // On success the activity finishes itself after the toast.
                        finish();
                    } else {
                        ToastUtil.show(jsonObject.get("info").getAsString());
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    ToastUtil.show("数据解析错误");
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                dismissLoading();
                ToastUtil.show("网络错误");
            }

            @Override
            public void onComplete() {
                Log.i("修改密码", "修改密码");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending onTick and onFinish callbacks from touching the views after
        // destruction; the null check covers the case where no code was ever requested.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
