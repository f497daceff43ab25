package com.talratix.yiaizhiming_android.ui.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.base.BaseActivity;
import com.talratix.yiaizhiming_android.ui.user.datamanager.UserManager;
import com.talratix.yiaizhiming_android.util.ToastUtil;
import com.talratix.yiaizhiming_android.view.WebActivity;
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

/**
 * 分享推广（旧钱包页"分享"进入）：生成我的推广海报（长按海报可分享或保存），也可查看活动细则。
 */
public class TuiGuangActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected boolean translucentStatusBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tui_guang_share);
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        initToolBar(toolbar, true, "");
        toolbarTitle.setText("分享推广");
        findViewById(R.id.tuiguang_make).setOnClickListener(this);
        findViewById(R.id.tuiguang_rule).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tuiguang_make:
                getQRCode();
                break;
            case R.id.tuiguang_rule:
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("title", "活动细则");
                intent.putExtra("url", "http://www.api-host.example/public/index.php/index/index/rule");
                startActivity(intent);
                break;
        }
    }

    private void getQRCode() {
        HttpParams params = new HttpParams();
        params.put("uid", UserManager.getUser().getUid());
        params.put("type", 1);
        OkGo.<String>get("http://www.api-host.example/public/index.php/v17/user/makeQRcode")
                .params(params)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showLoading("生成中...");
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
                            JsonReader reader = new JsonReader(new StringReader(response.body()));
                            reader.setLenient(true);
                            JsonObject jo = new JsonParser().parse(reader).getAsJsonObject();
                            if (jo.get("status").getAsInt() == 1) {
                                Intent intent = new Intent(TuiGuangActivity.this, TuiGuangImageActivity.class);
                                intent.putExtra("imageurl", jo.get("data").getAsString());
                                intent.putExtra("type", 1);
                                startActivity(intent);
                            } else {
                                ToastUtil.show("生成失败");
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            ToastUtil.show("数据解析错误");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        ToastUtil.show("生成失败");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
