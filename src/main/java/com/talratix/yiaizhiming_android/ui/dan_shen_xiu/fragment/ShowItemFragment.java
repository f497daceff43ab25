/*
 * Shows one paged, pull-to-refresh list of user entries for a tab, fetched over HTTP with OkGo and
 * RxJava and rendered through MainItemAdapter. The tab's list order, favor filter, name and
 * verification flag arrive as fragment arguments. The viewer's sex and region come from the
 * logged-in user and can be changed later through onSexButtonClicked and setCurrentRegion. Every
 * load goes through getShowList, which cancels the previous request; the counter p and the
 * loadmoreEnd flag carry the paging state between refresh, load-more and filter changes. An
 * EventBus subscription toggles a verification prompt view.
 */
package com.talratix.yiaizhiming_android.ui.dan_shen_xiu.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.base.BaseActivity;
import com.talratix.yiaizhiming_android.base.BaseFragment;
import com.talratix.yiaizhiming_android.entity.RenZhengDialogDismiss;
import com.talratix.yiaizhiming_android.entity.ShowEntity;
import com.talratix.yiaizhiming_android.ui.dan_shen_xiu.activity.ShowDetailsViewPagerActivity;
import com.talratix.yiaizhiming_android.ui.dan_shen_xiu.adapter.MainItemAdapter;
import com.talratix.yiaizhiming_android.ui.user.datamanager.UserManager;
import com.talratix.yiaizhiming_android.util.GsonUtil;
import com.talratix.yiaizhiming_android.util.LoginUtils;
import com.talratix.yiaizhiming_android.util.ToastUtil;
import com.talratix.yiaizhiming_android.view.RenzhengDialog;
import com.talratix.yiaizhiming_android.view.ZiLiaoDialog;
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

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShowItemFragment extends BaseFragment {
    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    public static String LISTORDER_FRAGMENT = "Lastorder";
    public static String FAVOR_FRAGMENT = "Favor";
    public static String NAME_FRAGMENT = "Name";
    String listorder;
    String favor;
    String name;
    int verrify;//是否显示验证图标
    Unbinder unbinder;
    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    TextView holderView;
    MainItemAdapter showItemAdapter;
    /**
     * Set once a page returns fewer than pageSize items. Load-more requests then stop until a
     * refresh or filter change clears it.
     */
    boolean loadmoreEnd = false;
    int pageSize = 20;
    /**
     * Number of pages loaded so far, not the next page number. It advances only after a successful
     * response.
     */
    int p = 0;
    /**
     * The request in flight. It is disposed before a new one starts, so a slower earlier response
     * cannot overwrite a newer list.
     */
    Disposable currentDisposable;
    String currentRegion;
    int currentSex = -1; // -1 待定

    public static ShowItemFragment newInstance(String listorder, String favor, String name, int verrify) {
        ShowItemFragment fragment = new ShowItemFragment();
        Bundle args = new Bundle();
        args.putString(LISTORDER_FRAGMENT, listorder);
        args.putString(FAVOR_FRAGMENT, favor);
        args.putString(NAME_FRAGMENT, name);
        args.putInt("verrify", verrify);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (UserManager.getUser() != null) {
            // Stores the opposite of the user's sex as the list filter: a stored sex of "1" gives
            // 0, and "0" gives 1. The string must be numeric, or parseInt throws.
            currentSex = 1 - Integer.parseInt(UserManager.getUser().getSex());
            currentRegion = UserManager.getUser().getRegion();
        }
        // getArguments must be non-null here, so the fragment is expected to be created through
        // newInstance.
        listorder = getArguments().getString(LISTORDER_FRAGMENT);
        favor = getArguments().getString(FAVOR_FRAGMENT);
        name = getArguments().getString(NAME_FRAGMENT);
        verrify=getArguments().getInt("verrify");
    }

    /**
     * Ignores a repeat of the current value. Otherwise it clears the list and the paging state and
     * reloads from the first page. refreshLayout and showItemAdapter must already exist, so call
     * this only after the view is created.
     */
    public void onSexButtonClicked(int sex) {
        if (sex != currentSex) {
            currentSex = sex;
            refreshLayout.setProgressViewOffset(false, 0, 80);
            refreshLayout.setRefreshing(true);
            p = 0;
            loadmoreEnd = false;
            showItemAdapter.setNewData(null);
            getShowList(p);
        }
    }

    public int getCurrentSex() {
        return currentSex;
    }

    /**
     * Empty regions and the current region are ignored. A new region resets paging the same way a
     * sex change does, but it only reaches the request for the tab whose name matches the check in
     * getShowList.
     */
    public void setCurrentRegion(String region) {
        if (!TextUtils.isEmpty(region) && !region.equals(currentRegion)) {
            currentRegion = region;
            refreshLayout.setProgressViewOffset(false, 0, 80);
            refreshLayout.setRefreshing(true);
            p = 0;
            loadmoreEnd = false;
            showItemAdapter.setNewData(null);
            getShowList(p);
        }
    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_show_item, null);
        //绑定Butterknife
        unbinder = ButterKnife.bind(this, rootView);
        EventBus.getDefault().register(this);
        init();
        return rootView;
    }

    public void init() {
        holderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserManager.getUser() != null) {
                    // A user counts as verified with a real-name check or a grade from 1 to 4.
                    boolean verified = UserManager.getUser().getIsrealcheck() == 1 || UserManager.getUser().getGrades().getGrade() == 1
                            || UserManager.getUser().getGrades().getGrade() == 2
                            || UserManager.getUser().getGrades().getGrade() == 3
                            || UserManager.getUser().getGrades().getGrade() == 4;
                    // When the user meets every condition the tap does nothing. Otherwise the
                    // dialog receives each condition's state so it can show what is missing.
                    if (verified && UserManager.getUser().getIsphoto() == 1 && UserManager.getUser().getIsdescription() == 1
                            && UserManager.getUser().getIspu() == 1) //实名认证且有头像与描述
                    {
                    } else {
                        RenzhengDialog dialog = new RenzhengDialog((BaseActivity) getActivity(), verified, UserManager.getUser().getIsphoto() == 1, UserManager.getUser().getIsdescription() == 1, true);
                        dialog.show();
                    }
                } else {
                    // Logged-out users see the dialog with every condition unmet.
                    RenzhengDialog dialog = new RenzhengDialog((BaseActivity) getActivity(), false, false, false, false);
                    dialog.show();
                }
            }
        });
        showItemAdapter = new MainItemAdapter(null);
        //开启自动加载
        showItemAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // p is the count of loaded pages, so passing it asks for the next page.
                if (!loadmoreEnd) {
                    getShowList(p);
                } else showItemAdapter.loadMoreEnd();
            }
        }, recyclerView);
        showItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (UserManager.getUser() == null) {
                    LoginUtils.toLoginActivity((BaseActivity) getActivity());//去登陆
                    ToastUtil.show(R.string.need_to_land);
                } else {
                    // An iscomplete of "0" opens a profile dialog instead of the detail pager.
                    // Otherwise the pager receives the whole loaded list and the tapped position.
                    if (!UserManager.getUser().getIscomplete().equals("0")) {
                        Intent intent = new Intent(getActivity(), ShowDetailsViewPagerActivity.class);
                        intent.putExtra("showlist", (ArrayList) showItemAdapter.getData());
                        intent.putExtra("currentIndex", position);
                        startActivity(intent);
                    } else {
                        new ZiLiaoDialog(getActivity()).show();
                    }
                }
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());

        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(showItemAdapter);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //关闭自动加载
                loadmoreEnd = false;
                // Load-more stays off while a refresh runs, so it cannot fetch a next page against
                // the list being replaced. onNext turns it back on when a full page arrives.
                showItemAdapter.setEnableLoadMore(false);
                getShowList(0);
            }
        });
        // With no data yet the list cannot fill the screen, so load-more stays off until a full
        // page arrives.
        showItemAdapter.disableLoadMoreIfNotFullPage();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRenZhengDialogDismiss(RenZhengDialogDismiss dismiss) {
        // Runs on the main thread after a verification dialog closes. Tabs created with verrify 0
        // never show the prompt. Otherwise the prompt hides only for a verified user with ispu 1,
        // a looser test than the tap handler, which also requires a photo and a description.
        if (verrify==0)
            holderView.setVisibility(View.GONE);
        else if (UserManager.getUser() != null) {
            boolean verified = UserManager.getUser().getIsrealcheck() == 1 || UserManager.getUser().getGrades().getGrade() == 1
                    || UserManager.getUser().getGrades().getGrade() == 2
                    || UserManager.getUser().getGrades().getGrade() == 3
                    || UserManager.getUser().getGrades().getGrade() == 4;
            if (verified && UserManager.getUser().getIspu() == 1) {
                holderView.setVisibility(View.GONE);
            } else {
                holderView.setVisibility(View.VISIBLE);
            }
        } else {
            holderView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
    }

    /**
     * loadedPages is the count of pages already loaded: 0 reloads the first page, and p + 1 asks
     * for the next.
     */
    public void getShowList(int loadedPages) {
        HttpParams params = new HttpParams();
        // Example: loadedPages 0 sends p=1. After a success the field p becomes 1, so the next
        // load-more sends p=2.
        params.put("pageSize", pageSize);
        params.put("p", loadedPages + 1);
        params.put("verrify", verrify);
        // Only the tab with this exact name is filtered by region. A missing region is sent as an
        // empty string.
        if (name.equals("本地推荐")) {
            params.put("region", currentRegion == null ? "" : currentRegion);
        }
        if (UserManager.getUser() != null) {
            params.put("uid", UserManager.getUser().getUid());
            // sex 3 is sent when no sex is known, either for a logged-out viewer or while
            // currentSex is -1.
            if (currentSex == -1)
                params.put("sex", 3);
            else params.put("sex", currentSex);
        } else {
            params.put("sex", 3);
        }
        params.put("listorder", listorder);
        // A favor of "0" leaves the parameter out of the request.
        if (!favor.equals("0")){
            params.put("favor", favor);
        }

        if (currentDisposable != null) {
            //取消之前的网络请求
            currentDisposable.dispose();
        }
        // The first page shows the cached response before the network one, so onNext can run twice
        // and the second setNewData replaces the first. Later pages read the cache only when the
        // request fails.
        OkGo.<String>get("https://www.api.example/public/index.php/v17/User/getUserList").converter(new StringConvert())
                .params(params)
                .cacheMode(loadedPages == 0 ? CacheMode.FIRST_CACHE_THEN_REQUEST : CacheMode.REQUEST_FAILED_READ_CACHE)
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                }).subscribe(new Observer<Response<String>>() {
            @Override
            public void onSubscribe(Disposable d) {
                //保存网络任务，以便取消
                currentDisposable = d;
                // Also passed to addDisposable; onDestroyView later calls dispose().
                addDisposable(d);
            }

            @Override
            public void onNext(Response<String> response) {
                // The spinner stops on any response, including an error status or a body that
                // cannot be parsed.
                refreshLayout.setRefreshing(false);
                JsonParser jsonParser = new JsonParser();
                try {
                    JsonElement element = jsonParser.parse(response.body());
                    JsonObject object = element.getAsJsonObject();
                    // Only status 1 changes the list. Any other status shows the server's info
                    // text and leaves paging untouched.
                    if (object.get("status").getAsInt() == 1) {
                        List<ShowEntity> articles = GsonUtil.getObjectList(object.getAsJsonArray("data"), ShowEntity.class);
                        if (loadedPages == 0) {
                            showItemAdapter.setNewData(articles);
                        } else {
                            showItemAdapter.addData(articles);
                        }
                        // A short page marks the end. With pageSize 20, a page of 13 items sets
                        // loadmoreEnd, while exactly 20 keeps load-more on even if the next page
                        // comes back empty.
                        if (articles.size() < pageSize) {
                            loadmoreEnd = true;
                            showItemAdapter.loadMoreEnd();
                        } else {
                            showItemAdapter.loadMoreComplete();
                            showItemAdapter.setEnableLoadMore(true);
                        }
                        // p moves only on success, so a failed or rejected page is requested again
                        // on the next load-more.
                        p = loadedPages + 1;
                    } else {
                        ToastUtil.show(object.get("info").getAsString());
                    }
                } catch (JsonSyntaxException | IllegalStateException exception) {
                    // JsonSyntaxException covers a body that is not JSON, and
                    // IllegalStateException covers a body of the wrong shape, such as a top-level
                    // array. The error toast shows only while the fragment is visible.
                    exception.printStackTrace();
                    if (isVisible())
                        ToastUtil.show("数据解析错误");
                }
            }

            @Override
            public void onError(Throwable e) {
                currentDisposable = null;
                if (isVisible())
                    ToastUtil.show("网络错误");
                // A failed first page only stops the spinner. A failed later page resets the
                // load-more footer so scrolling can retry it.
                if (loadedPages == 0) {
                    refreshLayout.setRefreshing(false);
                } else {
                    //不管之前失败还是成功，都刷新一波
                    showItemAdapter.loadMoreComplete();
                    showItemAdapter.setEnableLoadMore(true);
                }
            }

            @Override
            public void onComplete() {
                // Cleared so the next getShowList has nothing left to dispose.
                currentDisposable = null;
            }
        });
    }

    @Override
    protected void initData() {
        // Skips the load when the view is gone or a load is already showing the spinner, so no
        // duplicate request is sent.
        if (refreshLayout != null && !refreshLayout.isRefreshing()) {
            refreshLayout.setProgressViewOffset(false, 0, 80);
            refreshLayout.setRefreshing(true);
            getShowList(0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the view binding and EventBus registration from initView, then calls dispose for
        // the disposables added in onSubscribe.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
        dispose();
    }
}
