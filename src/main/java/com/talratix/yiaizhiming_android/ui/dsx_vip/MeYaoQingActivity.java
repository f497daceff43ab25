/*
 * Lists users who registered through the current user's invitation, in a swipe-to-refresh list
 * paged by page number. getInviteList(page) requests one page and, on success, records that page
 * as currentPage: page 1 replaces the list and later pages are appended. Load-more asks for
 * currentPage + 1. title, newAdapter and listRequest are protected hooks, so a subclass can reuse
 * the same paging and parsing with another heading, row adapter or endpoint.
 */
package com.talratix.yiaizhiming_android.ui.dsx_vip;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.base.BaseActivity;
import com.talratix.yiaizhiming_android.entity.SearchEntity;
import com.talratix.yiaizhiming_android.ui.user.datamanager.UserManager;
import com.talratix.yiaizhiming_android.util.GsonUtil;
import com.talratix.yiaizhiming_android.util.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okrx2.adapter.ObservableResponse;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.StringReader;
import java.util.List;

/**
 * 我邀请的人（通过我的推广码注册的用户）。
 */
public class MeYaoQingActivity extends BaseActivity {

    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    BaseQuickAdapter<SearchEntity, BaseViewHolder> adapter;
    /**
     * The last page applied successfully. It only changes in onNext, so a failed load-more asks
     * for the same next page again.
     */
    int currentPage = 1;
    int pageSize = 20;

    @Override
    protected boolean translucentStatusBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_yao_qing);
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        initToolBar(toolbar, true, "");
        // The heading comes from the overridable title().
        toolbarTitle.setText(title());

        adapter = newAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more is off during a refresh and is turned back on only when a full page
                // arrives.
                adapter.setEnableLoadMore(false);
                getInviteList(1);
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getInviteList(currentPage + 1);
            }
        }, recyclerView);
        recyclerView.setAdapter(adapter);
        refreshLayout.setProgressViewOffset(false, 0, 80);
        refreshLayout.setRefreshing(true);
        getInviteList(1);
    }

    protected String title() {
        return "我邀请的人";
    }

    protected BaseQuickAdapter<SearchEntity, BaseViewHolder> newAdapter() {
        // Starts with no data. Rows arrive through setNewData or addData.
        return new MeYaoQingAdapter(null);
    }

    /** 一页用户的请求；params 里已有 uid、p 和 pageSize。 */
    protected GetRequest<String> listRequest(HttpParams params) {
        return OkGo.<String>get("https://www.wallet-service.example/public/index.php/v17/User/getSubUserList").params(params);
    }

    /**
     * page is final because the observer reads it when the response arrives, both to set
     * currentPage and to choose between replacing and appending.
     */
    public void getInviteList(final int page) {
        HttpParams params = new HttpParams();
        params.put("uid", UserManager.getUser().getUid());
        params.put("p", page);
        params.put("pageSize", pageSize);
        listRequest(params)
                .tag(this)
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
                        refreshLayout.setRefreshing(false);
                        try {
                            JsonReader reader = new JsonReader(new StringReader(response.body()));
                            reader.setLenient(true);
                            JsonObject obj = new JsonParser().parse(reader).getAsJsonObject();
                            if (obj.get("status").getAsInt() == 1) {
                                List<SearchEntity> list = GsonUtil.getObjectList(obj.getAsJsonArray("data"), SearchEntity.class);
                                // Set only after a successful response. After pages 1 and 2 have
                                // loaded, load-more asks for 3, and a refresh sets it back to 1.
                                currentPage = page;
                                if (page == 1) {
                                    adapter.setNewData(list);
                                } else {
                                    adapter.addData(list);
                                }
                                // Fewer than pageSize items ends paging: with 20 per page, 13
                                // items stops it. Exactly 20 keeps it open, and an empty next page
                                // closes it.
                                if (list.size() < pageSize) {
                                    adapter.loadMoreEnd();
                                } else {
                                    adapter.loadMoreComplete();
                                    adapter.setEnableLoadMore(true);
                                }
                            } else {
                                // A status other than 1 marks the load-more as failed and shows
                                // the server's info text, leaving currentPage unchanged.
                                adapter.loadMoreFail();
                                ToastUtil.show(obj.get("info").getAsString());
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            ToastUtil.show("数据解析错误");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network failure stops the spinner and marks the load-more as failed.
                        // currentPage stays as it was, so the next attempt asks for the same page.
                        refreshLayout.setRefreshing(false);
                        adapter.loadMoreFail();
                        showToast("网络错误");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
