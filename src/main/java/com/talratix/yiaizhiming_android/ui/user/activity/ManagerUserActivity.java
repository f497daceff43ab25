/*
 * Shows a paged list of users linked to the signed-in user and lets the user open a web page for
 * an entry or change an entry's status. onCreate wires a RecyclerView to a MainItemAdapter and a
 * pull-to-refresh layout; pull and load-more gestures both call getShowList, which fetches one
 * page over HTTP with the current user's uid as pid. refreshState, shared by the listeners and the
 * response handlers, allows one fetch at a time and tells the response whether to replace or
 * append, while pageIndex counts loaded pages. shield sends a status change for one entry and
 * updates that row on success.
 */
package com.talratix.yiaizhiming_android.ui.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.base.BaseActivity;
import com.talratix.yiaizhiming_android.entity.ShowEntity;
import com.talratix.yiaizhiming_android.ui.dan_shen_xiu.activity.WebDanshenxiuActivity;
import com.talratix.yiaizhiming_android.ui.dan_shen_xiu.adapter.MainItemAdapter;
import com.talratix.yiaizhiming_android.ui.user.datamanager.UserManager;
import com.talratix.yiaizhiming_android.util.GsonUtil;
import com.talratix.yiaizhiming_android.util.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.StringReader;
import java.util.List;

public class ManagerUserActivity extends BaseActivity {
    RecyclerView manageuserRecycler;
    SmartRefreshLayout manageuserRefresh;
    TextView toolbarTitle;
    Toolbar toolbar;
    MainItemAdapter showItemAdapter;
    /**
     * Which fetch is in flight: REFRESH_NONE when idle, REFRESH_REFRESHING for a pull,
     * REFRESH_LOADINGMORE for a load-more; only the response and error handlers set it back to
     * REFRESH_NONE.
     */
    int refreshState;
    static final int REFRESH_NONE = 0;
    static final int REFRESH_REFRESHING = 1;
    static final int REFRESH_LOADINGMORE = 2;
    /**
     * Sent to the server as the page size and also used as the threshold for detecting the last
     * page.
     */
    int pageSize = 20;
    /**
     * Number of pages already loaded, zero-based; the request sends pageIndex + 1.
     */
    int pageIndex = 0;

    @Override
    protected boolean translucentStatusBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manageusers);
        // The toolbar gets an empty title here; the visible title is written to toolbarTitle
        // instead.
        initToolBar(toolbar,true,"");
        toolbarTitle.setText("用户管理");
        // The adapter starts with no data; the first page comes from the autoRefresh call at the
        // end of onCreate.
        showItemAdapter = new MainItemAdapter(this, null,true);
        showItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(ManagerUserActivity.this,WebDanshenxiuActivity.class);
                // The page address carries the tapped entry's uid and the signed-in user's uid as
                // puid, and reaches WebDanshenxiuActivity through the url extra.
                intent.putExtra("url","https://service.example/public/index.php/v17/dsx/agent?uid="+showItemAdapter.getItem(position).getUid()+"&temp=agenttpl2020&puid="+ UserManager.getUser().getUid());
                ActivityUtils.startActivity(intent);
            }
        });
        manageuserRecycler.setLayoutManager(new LinearLayoutManager(this));
        manageuserRecycler.setAdapter(showItemAdapter);
        manageuserRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // A gesture arriving while another fetch runs does not start a second request.
                if (refreshState == REFRESH_NONE) {
                    refreshState = REFRESH_LOADINGMORE;
                    getShowList();
                }
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (refreshState == REFRESH_NONE) {
                    refreshState = REFRESH_REFRESHING;
                    // Resetting to zero makes the request ask for page 1 and the response replace
                    // the list.
                    pageIndex = 0;
                    getShowList();
                }
            }
        });
        // Fires onRefresh in code, so the first page loads through the same path as a user pull.
        manageuserRefresh.autoRefresh();
    }
    /**
     * Sends uid and the requested status for one entry; on success the server's data value, not
     * the status passed in, becomes the entity's new status. A loading dialog shows from
     * subscription until a response or error arrives.
     */
    public void shield(ShowEntity entity, int status) {
        HttpParams params = new HttpParams();
        params.put("uid",entity.getUid());
        params.put("status",status);
        OkGo.<String>get("https://service.example/public/index.php/v17/User/shieldMyself").params(params).converter(new StringConvert()).adapt(new ObservableResponse<String>()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                showLoading("提交中...");
            }
        }).subscribe(new Observer<Response<String>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(Response<String> response) {
                dismissLoading();
                try {
                    JsonReader reader = new JsonReader(new StringReader(response.body()));
                    // Lenient mode lets the parser accept a body that is not strictly well-formed
                    // JSON.
                    reader.setLenient(true);
                    JsonParser parser = new JsonParser();
                    JsonObject object = parser.parse(reader).getAsJsonObject();
                    int resultStatus = object.get("status").getAsInt();
                    if(resultStatus == 1){
                        int set = object.get("data").getAsInt();
                        ToastUtil.show("设置成功");
                        entity.setStatus(set);
                        // Only the changed row is redrawn; its position is found by looking the
                        // entity up in the adapter's current data.
                        showItemAdapter.notifyItemChanged(showItemAdapter.getData().indexOf(entity));
                    }else {
                        ToastUtil.show("设置失败，请稍后再试");
                    }

                } catch (Exception e) {
                    // Any parse or field error, such as a missing status key or a non-numeric data
                    // value, is only printed, so the user sees no toast.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissLoading();
                ToastUtil.show("网络错误");
            }

            @Override
            public void onComplete() {

            }
        });
    }
    public void getShowList() {
        HttpParams params = new HttpParams();
        params.put("pageSize", pageSize);
        // The server's page number p is one-based: with pageIndex 0 the request sends p = 1, and
        // after two successful pages it sends p = 3.
        params.put("p", pageIndex + 1);
        params.put("pid", UserManager.getUser().getUid());
        OkGo.<String>get("https://service.example/public/index.php/v17/User/getUserList").converter(new StringConvert()).params(params).cacheMode(CacheMode.NO_CACHE).adapt(new ObservableResponse<String>()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {

            }
        }).subscribe(new Observer<Response<String>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(Response<String> response) {
                // Both spinners are stopped on every response, whichever gesture started it,
                // before the body is inspected.
                manageuserRefresh.finishRefresh();
                manageuserRefresh.finishLoadMore(true);
                JsonParser parser = new JsonParser();
                try {
                    JsonObject object = parser.parse(response.body()).getAsJsonObject();
                    int status = object.get("status").getAsInt();
                    if (status == 1) {
                        List<ShowEntity> objectList = GsonUtil.getObjectList(object.getAsJsonArray("data"), ShowEntity.class);
                        // A refresh replaces the list and a load-more appends to it; pageIndex was
                        // reset to 0 only on the refresh path.
                        if (refreshState == REFRESH_REFRESHING) {
                            showItemAdapter.setNewData(objectList);
                        } else if (refreshState == REFRESH_LOADINGMORE) {
                            showItemAdapter.addData(objectList);
                        }
                        // A short page ends paging: with pageSize 20, a page of 13 turns further
                        // load-more off, while a full page of 20 leaves it on even if the next
                        // page comes back empty.
                        if (objectList.size() < pageSize) {
                            manageuserRefresh.finishLoadMoreWithNoMoreData();
                        }
                        // The page is counted only when the server reports status 1, so a failed
                        // page is asked for again next time.
                        pageIndex++;
                    } else {
                        ToastUtil.show(object.get("info").getAsString());
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                } finally {
                    // Runs whether parsing succeeded or threw, so the next gesture is accepted.
                    refreshState = REFRESH_NONE;
                }

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // pageIndex is left unchanged on a network failure, so a retry asks for the same
                // page; passing false marks the refresh or load-more as failed.
                refreshState = REFRESH_NONE;
                manageuserRefresh.finishRefresh(false);
                manageuserRefresh.finishLoadMore(false);
                ToastUtil.show("网络错误");
            }

            @Override
            public void onComplete() {

            }
        });
    }

}
