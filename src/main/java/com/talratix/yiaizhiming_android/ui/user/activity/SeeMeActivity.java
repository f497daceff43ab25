/*
 * Shows a paged list of users who viewed the current user, with pull-to-refresh and load-more.
 * init wires both the swipe refresh and the adapter's load-more hook to getSeeMeList, then starts
 * the first load. getSeeMeList requests the page held in currentCount and parses the data array
 * into SearchEntity items. It then replaces or appends the adapter rows and advances currentCount.
 * A GetMeEvent only redraws the rows already shown, and the EventBus registration in onCreate is
 * undone in onDestroy.
 */
package com.talratix.yiaizhiming_android.ui.user.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.base.BaseActivity;
import com.talratix.yiaizhiming_android.entity.GetMeEvent;
import com.talratix.yiaizhiming_android.entity.SearchEntity;
import com.talratix.yiaizhiming_android.ui.user.adapter.SeeMeAdapter;
import com.talratix.yiaizhiming_android.ui.user.datamanager.UserManager;
import com.talratix.yiaizhiming_android.util.GsonUtil;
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
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SeeMeActivity extends BaseActivity {
    Toolbar toolbar;

    TextView titelView;

    SwipeRefreshLayout seeMeRefreshLayout;
    RecyclerView seeMeRecyclerView;

    SeeMeAdapter adapter;

    /**
     * 1-based number of the next page to request; refresh resets it to 1 and only a successfully
     * parsed page advances it.
     */
    int currentCount = 1;
    /**
     * Sent to the server as the page size and also used as the threshold that decides whether the
     * last page has been reached.
     */
    int pageSize = 20;

    List<SearchEntity> searchEntityList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_me);
        EventBus.getDefault().register(this);
        initToolBar(toolbar, true, "");
        titelView.setText("谁看过我");
        init();
    }

    public void init() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        adapter = new SeeMeAdapter(null);
        seeMeRecyclerView.setLayoutManager(layoutManager);
        seeMeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes the response replace the list through setNewData
                // instead of appending to it.
                currentCount = 1;
                getSeeMeList();
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // No reset here: currentCount already points at the page after the last one
                // loaded.
                getSeeMeList();
            }
        }, seeMeRecyclerView);
        seeMeRecyclerView.setAdapter(adapter);
        seeMeRefreshLayout.setProgressViewOffset(false, 0, 80);
        // The spinner is turned on before the first request so the initial load looks like a
        // pull-to-refresh; onNext or onError turns it off.
        seeMeRefreshLayout.setRefreshing(true);
        getSeeMeList();
    }

    public void getSeeMeList() {
        HttpParams params = new HttpParams();
        params.put("p", currentCount);
        params.put("pagSize", pageSize);
        // Assumes a stored user, since getUser() is dereferenced directly here and again in the
        // cache key.
        params.put("uid", UserManager.getUser().getUid());

        // The cache key combines uid and page, so each page of each user is cached separately;
        // with REQUEST_FAILED_READ_CACHE, OkGo tries the network first and falls back to that
        // cached body only when the request fails.
        OkGo.<String>get("https://www.dating.example/public/index.php/v17/User/getTrackUser")
                .tag(this)
                .cacheKey("SeeMeActivityUser/getTrackUser?uid=" + UserManager.getUser().getUid() + "&p=" + currentCount)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .params(params)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())//获取Response
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Hands the subscription to the base class's addDisposable.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Response<String> response) {
                        try {
                            // Lenient reading tolerates slightly malformed JSON; the body must
                            // still be an object holding a data array of SearchEntity records.
                            JsonReader reader = new JsonReader(new StringReader(response.body()));
                            reader.setLenient(true);
                            JsonParser parser = new JsonParser();
                            JsonObject obj = parser.parse(reader).getAsJsonObject();
                            JsonArray jArray = obj.getAsJsonArray("data");
                            List<SearchEntity> infoEntityList = GsonUtil.getObjectList(jArray, SearchEntity.class);
                            // Page 1, whether from the first load or a refresh, replaces all rows;
                            // later pages are appended.
                            if (currentCount == 1) {
                                adapter.setNewData(infoEntityList);
                            } else {
                                adapter.addData(infoEntityList);
                            }
                            seeMeRefreshLayout.setRefreshing(false);
                            // A short page means no more data. Example with pageSize 20: page 1
                            // returns 20 items, so load-more stays enabled and currentCount
                            // becomes 2. Page 2 returns 7, so loadMoreEnd stops further requests
                            // and currentCount becomes 3.
                            if (infoEntityList.size() < pageSize) {
                                adapter.loadMoreEnd();
                            } else {
                                adapter.loadMoreComplete();
                                adapter.setEnableLoadMore(true);
                            }
                            // Advanced only after a successful parse, so a page that fails is
                            // requested again the next time.
                            currentCount = currentCount + 1;
                        } catch (JsonSyntaxException e1) {
                            e1.printStackTrace();
                            ToastUtil.show("数据解析错误");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request stops the spinner and marks the load-more footer as
                        // failed; currentCount is not advanced.
                        showToast("网络错误");
                        seeMeRefreshLayout.setRefreshing(false);
                        adapter.loadMoreFail();
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMe(GetMeEvent event) {
        // adapter stays null until init assigns it, so the check covers an event delivered before
        // that point.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected boolean translucentStatusBar() {
        return true;
    }
}
