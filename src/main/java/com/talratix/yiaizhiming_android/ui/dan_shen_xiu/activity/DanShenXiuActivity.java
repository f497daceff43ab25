/*
 * Template picker for making a show. onCreate fills a three-column grid from getTemplates(), and
 * tapping a cell sends its template id to makeShow(). On success, makeShow() marks the cached user
 * as having a show, opens the result screen with the returned picture and closes this screen. Both
 * requests tag themselves with this activity, register their Disposable with BaseActivity, show a
 * loading dialog while they run and treat status 1 as success.
 */
package com.talratix.yiaizhiming_android.ui.dan_shen_xiu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.base.BaseActivity;
import com.talratix.yiaizhiming_android.entity.DanshenxiuEntity;
import com.talratix.yiaizhiming_android.entity.UserEntity;
import com.talratix.yiaizhiming_android.ui.dan_shen_xiu.adapter.DetailsDSXImageAdapter;
import com.talratix.yiaizhiming_android.ui.user.datamanager.UserManager;
import com.talratix.yiaizhiming_android.util.GsonUtil;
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
import java.util.List;

/**
 * 制作单身秀：选一个模板，服务器用我的资料生成单身秀图片，生成后打开 MeDanShenXiuActivity 查看/分享。
 */
public class DanShenXiuActivity extends BaseActivity {

    RecyclerView recyclerView;
    DetailsDSXImageAdapter adapter;

    @Override
    protected boolean translucentStatusBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dan_shen_xiu);
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        recyclerView = findViewById(R.id.dsx_template_recycler);
        initToolBar(toolbar, true, "");
        toolbarTitle.setText("制作单身秀");

        // The adapter starts with no data, so the grid stays empty until getTemplates() delivers
        // the list.
        adapter = new DetailsDSXImageAdapter(null);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Uses the tapped item's tempid; the list shown is always the last one passed to
                // setNewData.
                makeShow(adapter.getItem(position).getTempid());
            }
        });
        getTemplates();
    }

    private void getTemplates() {
        // The GET runs on the io scheduler and its result is delivered on the main thread, so the
        // callbacks below can touch views directly.
        OkGo.<String>get("https://www.app-server.example/public/index.php/v17/User/getShowTemplate")
                .tag(this)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    // This runs on the thread that calls subscribe, here the main thread in
                    // onCreate, so the dialog can be shown before the request starts.
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showLoading("加载中...");
                    }
                })
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Hands the subscription to BaseActivity so it can be disposed together
                        // with the activity.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Response<String> response) {
                        // The dialog is dismissed before parsing, so it closes even when the body
                        // turns out to be unreadable.
                        dismissLoading();
                        try {
                            JsonReader reader = new JsonReader(new StringReader(response.body()));
                            // Lenient mode lets the reader accept JSON that is slightly malformed
                            // instead of throwing.
                            reader.setLenient(true);
                            JsonObject jo = new JsonParser().parse(reader).getAsJsonObject();
                            // Any status other than 1 shows the server's info text and leaves the
                            // grid as it was.
                            if (jo.get("status").getAsInt() == 1) {
                                List<DanshenxiuEntity> list = GsonUtil.getObjectList(jo.getAsJsonArray("data"), DanshenxiuEntity.class);
                                adapter.setNewData(list);
                            } else {
                                ToastUtil.show(jo.get("info").getAsString());
                            }
                        } catch (JsonSyntaxException e) {
                            // Only malformed JSON is caught here; the user sees a generic
                            // parse-error toast.
                            e.printStackTrace();
                            ToastUtil.show("数据解析错误");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a network failure the loading dialog is closed too, so it never stays
                        // on screen.
                        dismissLoading();
                        showToast("网络错误");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void makeShow(int tempid) {
        HttpParams params = new HttpParams();
        // The uid and tempid are sent as query parameters of the GET; for example, template 3
        // gives tempid=3.
        params.put("uid", UserManager.getUser().getUid());
        params.put("tempid", tempid);
        OkGo.<String>get("https://www.app-server.example/public/index.php/v17/User/makeShow")
                .tag(this)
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
                                // 现在有单身秀了：我的页面改进 DanShenXiuShowActivity
                                UserEntity user = UserManager.getUser();
                                // The cached user is changed and saved before navigating, so
                                // DSX_IntroduceActivity and the mine page see isShow "1" from now
                                // on without a reload.
                                user.setIsShow("1");
                                UserManager.saveUser(user);
                                Intent intent = new Intent(DanShenXiuActivity.this, MeDanShenXiuActivity.class);
                                // The "pic" extra carries the returned data string;
                                // DanShenXiuShowActivity passes a thumb under the same key.
                                intent.putExtra("pic", jo.get("data").getAsString());
                                startActivity(intent);
                                // Closing the picker means backing out of the result screen
                                // returns to whatever screen opened the picker.
                                finish();
                            } else {
                                ToastUtil.show(jo.get("info").getAsString());
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            ToastUtil.show("数据解析错误");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissLoading();
                        // Toasts the make-failure message and leaves the grid in place, so the
                        // user can pick a template again.
                        showToast("生成失败");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
