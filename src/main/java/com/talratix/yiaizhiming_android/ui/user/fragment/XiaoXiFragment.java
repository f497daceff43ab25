/*
 * Shows the signed-in user's messages as a paged list in a swipe-to-refresh RecyclerView, in one
 * of two modes chosen by the name passed to newInstance. initView binds the views, registers with
 * EventBus, wires pull-to-refresh and load-more to getMessageList, and loads the first page;
 * onVisible reloads it. getMessageList sends uid, page size, the lastid cursor and a sender flag
 * through an OkGo Rx observable, then on the main thread replaces or appends adapter rows and
 * moves lastid forward. In the mode not matching the label checked in onNext, each page is folded
 * into one summary row that carries the unread count. onDestroyView undoes the view binding and
 * the EventBus registration made in initView.
 */
package com.talratix.yiaizhiming_android.ui.user.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.base.BaseFragment;
import com.talratix.yiaizhiming_android.entity.GetMeEvent;
import com.talratix.yiaizhiming_android.entity.SearchEntity;
import com.talratix.yiaizhiming_android.ui.user.adapter.MyMessageAdapter;
import com.talratix.yiaizhiming_android.ui.user.datamanager.UserManager;
import com.talratix.yiaizhiming_android.util.GsonUtil;
import com.talratix.yiaizhiming_android.util.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okrx2.adapter.ObservableResponse;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.StringReader;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class XiaoXiFragment extends BaseFragment {

    /**
     * Filled by XiaoXiFragment_ViewBinding when initView calls ButterKnife.bind, and set back to
     * null by unbind in onDestroyView, so they are null outside that span.
     */
    SwipeRefreshLayout messageMeRefreshLayout;
    RecyclerView messageMeRecyclerView;

    /**
     * Created with no data; rows arrive only through setNewData or addData in getMessageList.
     */
    MyMessageAdapter adapter;
    Unbinder unbinder;
    /**
     * Paging cursor: the id of the last row loaded. A request sent while it is null gets a response
     * that replaces the list instead of appending to it.
     */
    private String lastid;
    /**
     * Read from the arguments in onCreate; getMessageList calls name.equals, so the fragment must
     * come from newInstance or otherwise carry a "Name" argument.
     */
    private String name;

    /**
     * Sent as the page size and compared with the row count of each answer: 20 rows keeps
     * load-more on, 7 rows ends it.
     */
    int pageSize = 20;

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_xiao_xi, container, false);
        // Must stay paired with the unregister in onDestroyView, or a rebuilt view would register
        // this object twice.
        EventBus.getDefault().register(this);
        unbinder = ButterKnife.bind(this, view);
        lastid = null;
        messageMeRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new MyMessageAdapter(null);

        messageMeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override public void onRefresh() {
                // Load-more is switched off while the first page reloads; onNext switches it back
                // on only when a full page arrives.
                adapter.setEnableLoadMore(false);
                lastid = null;
                getMessageList();
            }
        });
        // Load-more requests use the current lastid, so the server is asked for rows after the
        // last one shown.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override public void onLoadMoreRequested() {
                getMessageList();
            }
        }, messageMeRecyclerView);
        messageMeRecyclerView.setAdapter(adapter);
        // The spinner starts here; every response or error stops it.
        messageMeRefreshLayout.setRefreshing(true);
        messageMeRefreshLayout.setProgressViewOffset(false, 0, 80);
        // Keeps load-more off while the rows do not fill the screen, so the adapter does not ask
        // for a next page at once.
        adapter.disableLoadMoreIfNotFullPage();
        getMessageList();
        return view;
    }

    /**
     * Runs once the fragment becomes visible, and is guarded because the views do not exist before
     * initView. The cursor is reset, so this call reloads the first page.
     */
    @Override protected void onVisible() {
        super.onVisible();
        if (messageMeRefreshLayout != null) {
            lastid = null;
            messageMeRefreshLayout.setProgressViewOffset(false, 0, 80);
            adapter.disableLoadMoreIfNotFullPage();
            getMessageList();
        }
    }
    public static XiaoXiFragment newInstance(String name) {
        XiaoXiFragment fragment = new XiaoXiFragment();
        Bundle args = new Bundle();
        args.putString("Name", name);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The "Name" key matches the one written by newInstance.
        name = getArguments().getString("Name");
    }

    @Override
    protected void initData() {

    }

    /**
     * Builds the request from the current cursor, runs it off the main thread and applies the
     * answer to the adapter, spinner and cursor on the main thread.
     */
    public void getMessageList() {
        HttpParams params = new HttpParams();
        params.put("uid", UserManager.getUser().getUid());
        params.put("pagesize", pageSize);
        // lastid is null on the first page, so the request then carries no cursor.
        params.put("id", lastid);
        // The cursor this request was sent with: a first-page answer replaces the list even when
        // another answer has moved lastid on meanwhile.
        final String cursor = lastid;
        // The sender flag is 0 when name equals this label and 1 otherwise.
        if (name.equals("系统消息")){
            params.put("senduid",0);
        }else {
            params.put("senduid",1);
        }
        // The tag lets OkGo cancel requests by this fragment; with REQUEST_FAILED_READ_CACHE a
        // failed network request falls back to the cached response.
        Observable observable = OkGo
                .<String>get("https://www.danshenxiu.cn/public/index.php/v17/messages/getMessageLists")
                .tag(this)
                .params(params)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>());    //获取观察者
        // The request runs on the io scheduler and the observer on the main thread, because it
        // touches the adapter and the refresh layout.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                    }
                })
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is handed to BaseFragment through addDisposable.
                        addDisposable(d);

                    }
                    @Override
                    public void onNext(Response<String> response) {
                        try {
                            JsonReader reader = new JsonReader(new StringReader(response.body()));
                            // Lenient mode lets Gson accept a body that is not strictly
                            // well-formed JSON.
                            reader.setLenient(true);
                            JsonObject result = new JsonParser().parse(reader).getAsJsonObject();
                            //if the request is completely successful
                            if (result.get("status") != null && result.get("status").getAsInt() == 1) {

                                // The "data" array is mapped to SearchEntity rows.
                                List<SearchEntity> list = GsonUtil.getObjectList(result.getAsJsonArray("data"), SearchEntity.class);
                                if (name.equals("我的消息")){
                                    if (list != null){
                                        for (int i = 0; i < list.size(); i++) {
                                            // Every row in this mode is tagged with item type 1.
                                            list.get(i).setItemType(1);
                                        }
                                    }
                                }else {
                                    if (list != null && list.size() > 0){
                                        // Sorts newest first by addtime read as an int: with
                                        // addtimes 150 and 200, compare returns 50, so 200 comes
                                        // first.
                                        Collections.sort(list, new Comparator<SearchEntity>() {
                                            @Override public int compare(SearchEntity o1, SearchEntity o2) {
                                                return Integer.parseInt(o2.getAddtime())-Integer.parseInt(o1.getAddtime());
                                            }
                                        });
                                        // The newest row becomes a single summary row of type 2;
                                        // it counts rows whose readed is "0", so 3 unread of 5
                                        // gives total "3" and marks the summary unread.
                                        SearchEntity searchEntity = list.get(0);
                                        searchEntity.setItemType(2);
                                        int iTotal =0;
                                        for (int i = 0; i < list.size(); i++) {
                                            if (list.get(i).getReaded().equals("0")){
                                                iTotal++;
                                            }
                                        }
                                        if (iTotal >0){
                                            searchEntity.setReaded("0");
                                        }
                                        searchEntity.setTotal(String.valueOf(iTotal));
                                        searchEntity.setNickname("系统消息");
                                        // The page shrinks to that one summary row, so its size is
                                        // 1 and the check below ends paging.
                                        list.clear();
                                        list.add(searchEntity);
                                    }
                                }

                                // A null or empty cursor means this answer is for the first page
                                // and replaces the list.
                                if(ObjectUtils.isEmpty(cursor)){
                                    adapter.setNewData(list);
                                }else {
                                    adapter.addData(list);
                                }



                                messageMeRefreshLayout.setRefreshing(false);
                                // A short page means the server has no more rows, so load-more
                                // ends; a full page keeps it going.
                                if(list.size()<pageSize) adapter.loadMoreEnd();
                                else {
                                    adapter.loadMoreComplete();
                                    adapter.setEnableLoadMore(true);
                                }

                                if (list.size() != 0){
                                    // The next cursor is the id of the last row received; an empty
                                    // page leaves lastid unchanged.
                                    lastid = list.get(list.size() - 1).getId();
                                }
                            } else {
                                // A missing status or a status other than 1 stops the spinner,
                                // marks load-more as failed and shows the server's info text, or a
                                // generic parse message when there is none.
                                messageMeRefreshLayout.setRefreshing(false);
                                adapter.loadMoreFail();
                                if (result.get("info") != null) {
                                    ToastUtil.show(result.get("info").getAsString());
                                } else {
                                    ToastUtil.show("数据解析错误");
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            // A body that cannot be parsed as JSON gets the same handling as a
                            // failed status.
                            e.printStackTrace();
                            messageMeRefreshLayout.setRefreshing(false);
                            adapter.loadMoreFail();
                            ToastUtil.show("数据解析错误");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network failures also stop the spinner and mark load-more as failed, so
                        // the user can retry.
                        messageMeRefreshLayout.setRefreshing(false);
                        adapter.loadMoreFail();
                        ToastUtil.show("网络链接错误");
                    }



                    @Override
                    public void onComplete() {
                        Log.i("我的消息", "在完成");
                    }
                });

    }


    /**
     * On a GetMeEvent the rows already shown are redrawn; nothing is reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMe(GetMeEvent event) {
        if (adapter != null){
            adapter.notifyDataSetChanged();
        }

    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind nulls the views, and the null check in onVisible relies on that.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

}
