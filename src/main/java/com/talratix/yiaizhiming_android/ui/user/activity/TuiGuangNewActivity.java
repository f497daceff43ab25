/*
 * A promotion screen whose buttons all route to onViewClicked through the binding class. The code
 * button requests an image URL from the server for the current user with type 1 and shows a
 * loading dialog. On status 1 it opens TuiGuangImageActivity with that URL and type 1. Any other
 * status, a parse failure or a network error ends in a toast.
 */
package com.talratix.yiaizhiming_android.ui.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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

public class TuiGuangNewActivity extends BaseActivity {

    ImageButton tuiguangBack;
    ImageButton tuiguangQianbao;
    ImageButton tuiguangMingxi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tui_guang);
    }

    @Override
    protected boolean translucentStatusBar() {
        return true;
    }

    /**
     * The wallet and detail-list buttons fall through to the same wallet screen. The detail button
     * opens the rules page in WebActivity under a fixed title.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tuiguang_code:
                getQRCode();
                break;
            case R.id.tuiguang_back:
                finish();
                break;
            case R.id.tuiguang_qianbao:
            case R.id.tuiguang_mingxi:
                startActivity(new Intent(this, MyWalletActivity.class));
                break;
            case R.id.tuiguang_detail:
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("title","活动细则");
                intent.putExtra("url", "http://www.api-host.example/public/index.php/index/index/rule");
                startActivity(intent);
                break;
        }
    }


    /**
     * UserManager.getUser() must return a user here, because its uid is read without a check. The
     * type parameter is fixed at 1, matching the type later passed to the image screen.
     */
    private void getQRCode(){
        HttpParams params = new HttpParams();
        params.put("uid", UserManager.getUser().getUid());
        params.put("type",1);
        // The request runs on the io scheduler and results are observed on the main thread, so
        // onNext and onError can touch views and show toasts.
        OkGo.<String>get("https://www.api-host.example/public/index.php/v17/user/makeQRcode")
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
                    public void onSubscribe(Disposable disposable) {
                        // The subscription is handed to the base class's addDisposable.
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(Response<String> stringResponse) {
                        // The dialog is dismissed before parsing, so it closes whether the body
                        // turns out valid or not.
                        dismissLoading();
                        try {
                            JsonReader reader = new JsonReader(new StringReader(stringResponse.body()));
                            // Lenient mode lets Gson accept JSON that is not strictly well formed.
                            reader.setLenient(true);
                            JsonParser parser = new JsonParser();
                            JsonObject resultObject = parser.parse(reader).getAsJsonObject();
                            // Only status 1 counts as success. A missing "status" or "data" field,
                            // or a body that is not an object, throws and is answered like a
                            // malformed body.
                            if (resultObject.get("status").getAsInt() == 1){
                                Intent intent = new Intent(TuiGuangNewActivity.this,TuiGuangImageActivity.class);
                                intent.putExtra("imageurl",resultObject.get("data").getAsString());
                                intent.putExtra("type",1);
                                startActivity(intent);
                            }else {
                                ToastUtil.show("生成失败");
                            }
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                            ToastUtil.show("数据解析错误");
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Reached on network or conversion failure. The loading dialog is
                        // dismissed here as well, because onNext is never called.
                        Log.i("Error", t.toString());
                        dismissLoading();
                        ToastUtil.show("生成失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
