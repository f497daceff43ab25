/*
 * Lists the current user's own shows. onResume calls getMyShows(), which fetches the user's detail
 * and puts its shows into a three-column grid, with an empty-state text when there are none.
 * Tapping a cell opens MeDanShenXiuActivity with that show's thumb, and the make button opens
 * DanShenXiuActivity on top of this screen. Because the fetch runs on every resume, a show made
 * from here appears when the user comes back.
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
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.base.BaseActivity;
import com.talratix.yiaizhiming_android.entity.DataEntity;
import com.talratix.yiaizhiming_android.entity.ShowEntity;
import com.talratix.yiaizhiming_android.ui.dan_shen_xiu.adapter.DetailsDSXImageAdapter;
import com.talratix.yiaizhiming_android.ui.user.datamanager.UserManager;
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
import io.reactivex.schedulers.Schedulers;

import java.io.StringReader;

/**
 * 我的单身秀（已有单身秀时从"我的"进入）：列出自己的单身秀，点开可保存或分享，也可以再做一张。
 */
public class DanShenXiuShowActivity extends BaseActivity {

    RecyclerView recyclerView;
    TextView emptyText;
    DetailsDSXImageAdapter adapter;

    @Override
    protected boolean translucentStatusBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dan_shen_xiu_show);
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        recyclerView = findViewById(R.id.dsx_show_recycler);
        emptyText = findViewById(R.id.dsx_show_empty);
        initToolBar(toolbar, true, "");
        toolbarTitle.setText("我的单身秀");

        // Starts with no data, and empty stays hidden until the first response decides between the
        // list and the empty text.
        adapter = new DetailsDSXImageAdapter(null);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                Intent intent = new Intent(DanShenXiuShowActivity.this, MeDanShenXiuActivity.class);
                // The thumb goes under the same "pic" extra that DanShenXiuActivity uses for a
                // newly made show.
                intent.putExtra("pic", adapter.getItem(position).getThumb());
                startActivity(intent);
            }
        });
        findViewById(R.id.dsx_show_make).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen is not finished, so it is still underneath and is refreshed by
                // onResume when the user returns.
                startActivity(new Intent(DanShenXiuShowActivity.this, DanShenXiuActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The data is loaded on each resume rather than once in onCreate, so the list reflects
        // shows added on screens opened from here.
        getMyShows();
    }

    /**
     * 我的详情里的 shows 就是我的单身秀。
     */
    private void getMyShows() {
        HttpParams params = new HttpParams();
        params.put("uid", UserManager.getUser().getUid());
        // Both uid and id are the current user's uid, which asks for the user's own detail.
        params.put("id", UserManager.getUser().getUid());
        OkGo.<String>get("https://www.dating.example/public/index.php/v17/User/getDetail")
                .tag(this)
                .cacheMode(CacheMode.NO_CACHE)
                .params(params)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Response<String> response) {
                        try {
                            Gson gson = new Gson();
                            JsonReader reader = new JsonReader(new StringReader(response.body()));
                            reader.setLenient(true);
                            JsonObject jo = new JsonParser().parse(reader).getAsJsonObject();
                            // The whole object is read once as DataEntity only to get status and
                            // info; the shows are read separately from "data".
                            DataEntity baseInfo = gson.fromJson(jo, DataEntity.class);
                            if ("1".equals(baseInfo.getStatus())) {
                                ShowEntity me = gson.fromJson(jo.get("data"), ShowEntity.class);
                                // setNewData receives the list as returned, and the null-or-empty
                                // check then toggles the empty-state text.
                                adapter.setNewData(me.getShows());
                                boolean empty = me.getShows() == null || me.getShows().isEmpty();
                                emptyText.setVisibility(empty ? View.VISIBLE : View.GONE);
                            } else {
                                // A non-success status keeps the previous list on screen and
                                // toasts the server's info.
                                showToast(baseInfo.getInfo());
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            ToastUtil.show("数据解析错误");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // This request has no loading dialog, so a failure only shows a toast.
                        showToast("网络错误");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
