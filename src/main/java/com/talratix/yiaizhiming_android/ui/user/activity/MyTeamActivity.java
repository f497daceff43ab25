/*
 * Shows a paged list of team members fetched from the server, with pull-to-refresh reloading page
 * 1 and load-more requesting the page after currentPage. onCreate wires the RecyclerView to
 * TeamAdapter and triggers an automatic refresh, so the first load goes through the same
 * getTeamDetail path as a manual pull. Each response is parsed on the main thread; on status 1 the
 * requested page becomes currentPage, and the list is replaced for page 1 or appended for later
 * pages. While one gesture's request is in flight the other gesture is disabled, and both are
 * re-enabled once the response or error is handled.
 */
package com.talratix.yiaizhiming_android.ui.user.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.base.BaseActivity;
import com.talratix.yiaizhiming_android.entity.TeamItemEntity;
import com.talratix.yiaizhiming_android.ui.user.datamanager.UserManager;
import com.talratix.yiaizhiming_android.util.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.List;

public class MyTeamActivity extends BaseActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.myteam_recycler)
    RecyclerView myteamRecycler;
    @BindView(R.id.myteam_refreshlayout)
    RefreshLayout myteamRefreshlayout;
    /**
     * Created with null data in onCreate; page 1 results replace its contents and later pages
     * append to them.
     */
    TeamAdapter teamAdapter;


    @Override
    protected boolean translucentStatusBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myteam);

        initToolBar(toolbar, true, "");
        toolbarTitle.setText("我的团队");

        myteamRecycler.setLayoutManager(new LinearLayoutManager(this));
        teamAdapter = new TeamAdapter(null);
        myteamRecycler.setAdapter(teamAdapter);

        // Load-more only triggers once the list is long enough to fill the screen.
        myteamRefreshlayout.setEnableLoadMoreWhenContentNotFull(false);
        myteamRefreshlayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Disabling refresh keeps a pull from starting a page-1 request while a later page
                // is loading; the finally block or onError turns it back on.
                myteamRefreshlayout.setEnableRefresh(false);
                // Asks for the page after the last one that succeeded, e.g. currentPage 2 requests
                // page 3.
                getTeamDetail(currentPage + 1);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                myteamRefreshlayout.setEnableLoadMore(false);
                getTeamDetail(1);
            }
        });

        // Fires onRefresh, so the first page loads exactly as a manual pull would.
        myteamRefreshlayout.autoRefresh();
    }

    /**
     * Last page answered with status 1; starts at 1 and changes only in onNext, so a failed
     * load-more leaves it as is and the next attempt asks for the same page again.
     */
    int currentPage = 1;

    /**
     * page is 1 for a refresh or currentPage + 1 for load-more; work runs on an io thread and
     * results are observed on the main thread, so the adapter and refresh layout can be touched
     * directly in the callbacks.
     */
    private void getTeamDetail(final int page) {
        OkGo.<String>get("https://www.app-server.example/public/index.php/v17/Pay/getTeam")
                .cacheMode(CacheMode.NO_CACHE)
                .params("uid", UserManager.getUser().getUid())
                .params("p", page)
                .params("pageSize", 20)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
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
                        // Hands the subscription to addDisposable in BaseActivity.
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Response<String> stringResponse) {
                        try {
                            JsonReader reader = new JsonReader(new StringReader(stringResponse.body()));
                            // Lenient mode lets the parser accept body text that strict JSON
                            // parsing would reject.
                            reader.setLenient(true);
                            JsonObject jsonObject = new JsonParser().parse(reader).getAsJsonObject();
                            // Any status other than 1 is treated as a server-side failure and
                            // shows its info message.
                            if (jsonObject.get("status").getAsInt() == 1) {
                                currentPage = page;
                                Type type = new TypeToken<List<TeamItemEntity>>() {
                                }.getType();
                                List<TeamItemEntity> entityList = new Gson().fromJson(jsonObject.get("data"), type);
                                if (entityList != null) {
                                    // currentPage was just set to page, so this tells a refresh
                                    // apart from a load-more.
                                    if (currentPage == 1) {
                                        teamAdapter.setNewData(entityList);
                                        myteamRefreshlayout.finishRefresh(true);
                                    } else {
                                        teamAdapter.addData(entityList);
                                        // A full page of 20 means more may follow; a short page,
                                        // e.g. 7 items, means the end was reached and load-more
                                        // shows no more data.
                                        if (entityList.size() >= 20) {
                                            myteamRefreshlayout.finishLoadMore(true);
                                        } else {
                                            myteamRefreshlayout.finishLoadMoreWithNoMoreData();
                                        }
                                    }
                                } else {
                                    // A null data field leaves the list unchanged, ending a
                                    // refresh as successful or marking load-more as exhausted.
                                    if (currentPage == 1) {
                                        myteamRefreshlayout.finishRefresh(true);
                                    } else {
                                        myteamRefreshlayout.finishLoadMoreWithNoMoreData();
                                    }
                                }
                            } else {
                                ToastUtil.show(jsonObject.get("info").getAsString());
                                // Both are finished because this branch does not check which
                                // gesture started the request.
                                myteamRefreshlayout.finishRefresh(false);
                                myteamRefreshlayout.finishLoadMore(false);
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            ToastUtil.show("数据解析错误");
                            if (page == 1) {
                                myteamRefreshlayout.finishRefresh(false);
                            } else {
                                myteamRefreshlayout.finishLoadMore(false);
                            }
                        } finally {
                            // Runs after success, server error and parse error alike, undoing the
                            // disable done in onLoadMore or onRefresh.
                            myteamRefreshlayout.setEnableRefresh(true);
                            myteamRefreshlayout.setEnableLoadMore(true);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network and conversion failures arrive here instead of onNext, so this
                        // path must also finish the active gesture and re-enable both.
                        ToastUtil.show("网络错误");
                        if (page == 1) {
                            myteamRefreshlayout.finishRefresh(false);
                        } else {
                            myteamRefreshlayout.finishLoadMore(false);
                        }
                        myteamRefreshlayout.setEnableRefresh(true);
                        myteamRefreshlayout.setEnableLoadMore(true);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }


    /**
     * Binds each TeamItemEntity to an item_team row: nickname, phone, personal and team totals
     * with a yuan suffix, team size with a person suffix, and the photo loaded through
     * displayImage.
     */
    class TeamAdapter extends BaseQuickAdapter<TeamItemEntity, BaseViewHolder> {

        public TeamAdapter(@Nullable List<TeamItemEntity> data) {
            super(R.layout.item_team, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TeamItemEntity item) {
            helper.setText(R.id.item_team_name, item.getNickname());
            helper.setText(R.id.item_team_personalmoney, item.getGrandtotal() + "元");
            helper.setText(R.id.item_team_teammoney, item.getTeam_grandtotal() + "元");
            helper.setText(R.id.item_team_phone, item.getAccount());
            helper.setText(R.id.item_team_team, item.getTeamCount() + "人");
            displayImage(item.getPhoto(), (ImageView) helper.getView(R.id.item_team_image));
        }
    }
}
