/*
 * Lists the user's wallet records page by page. Pull-to-refresh reloads from the start, and
 * reaching the list end loads the next page. getRecords sends uid and pageSize, plus lastid when
 * loading more. On a status of 1 it parses data into WalletItemEntity objects, moves lastid to the
 * last raw record and only then passes the page through shown. title, shown and money are the
 * hooks a subclass overrides to change the heading, which records appear and how the amount reads.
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
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.base.BaseActivity;
import com.talratix.yiaizhiming_android.entity.WalletItemEntity;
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
import java.util.Date;
import java.util.List;

import org.joda.time.LocalDateTime;

/**
 * 钱包明细：推广奖励（+）和提现（-）的全部记录，按 lastid 分页。
 */
public class WalletRecordListActivity extends BaseActivity {

    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    RecordAdapter adapter;
    /**
     * Also serves as the last-page threshold: a reply with fewer records than this ends loading
     * more.
     */
    int pageSize = 20;
    /**
     * Stays 0 until a non-empty page arrives, and while it is 0 no lastid is sent.
     */
    int lastid; // 翻页游标：上一页最后一条钱包记录的 id

    @Override
    protected boolean translucentStatusBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_record_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        initToolBar(toolbar, true, "");
        toolbarTitle.setText(title());

        // Starts empty; the first page is supplied by the getRecords call at the end of onCreate.
        adapter = new RecordAdapter(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more stays off while a refresh is running. onNext turns it back on only
                // after a full page arrives.
                adapter.setEnableLoadMore(false);
                getRecords(true);
            }
        });
        // Passing recyclerView lets the adapter watch scrolling and ask for the next page when the
        // end is reached.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getRecords(false);
            }
        }, recyclerView);
        recyclerView.setAdapter(adapter);
        refreshLayout.setProgressViewOffset(false, 0, 80);
        // The spinner is started by hand because this first load begins without a pull gesture.
        refreshLayout.setRefreshing(true);
        getRecords(true);
    }

    /**
     * When refresh is true, the list is replaced with the newest records. When it is false, the
     * page that follows lastid is appended.
     */
    private void getRecords(final boolean refresh) {
        HttpParams params = new HttpParams();
        params.put("uid", UserManager.getUser().getUid());
        params.put("pageSize", pageSize);
        // lastid is sent only when loading more and only after some record has been received, so a
        // refresh always asks for the first page.
        if (!refresh && lastid > 0) {
            params.put("lastid", lastid);
        }
        // NO_CACHE makes every call go to the network. The reply is converted to a String and
        // parsed by hand below.
        OkGo.<String>get("https://www.wallet-service.example/public/index.php/v17/Pay/getWalletRecord")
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
                        refreshLayout.setRefreshing(false);
                        try {
                            JsonReader reader = new JsonReader(new StringReader(response.body()));
                            // Lenient mode lets the parser accept a reply that is not strictly
                            // valid JSON.
                            reader.setLenient(true);
                            JsonObject jo = new JsonParser().parse(reader).getAsJsonObject();
                            // Any status other than 1 is treated as a failed page: the load-more
                            // footer shows a failure and the server's info text is toasted.
                            if (jo.get("status").getAsInt() == 1) {
                                List<WalletItemEntity> list = new Gson().fromJson(jo.get("data"), new TypeToken<List<WalletItemEntity>>() {
                                }.getType());
                                // got counts the raw page before shown filters it, so paging
                                // follows the server's pages. For example, with pageSize 20 and 20
                                // records of which 5 pass shown, lastid still becomes the 20th
                                // record's id and loading more stays on.
                                int got = list.size();
                                if (got > 0) lastid = list.get(got - 1).getId();
                                list = shown(list);
                                if (refresh) {
                                    adapter.setNewData(list);
                                } else {
                                    adapter.addData(list);
                                }
                                // Fewer than pageSize records means the server has nothing after
                                // this page. For example, 13 of 20 ends loading, while exactly 20
                                // allows one more request, which may return 0 records.
                                if (got < pageSize) {
                                    adapter.loadMoreEnd();
                                } else {
                                    adapter.loadMoreComplete();
                                    adapter.setEnableLoadMore(true);
                                }
                            } else {
                                adapter.loadMoreFail();
                                ToastUtil.show(jo.get("info").getAsString());
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            ToastUtil.show("数据解析错误");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network failure also stops the spinner and marks the load-more footer
                        // as failed.
                        refreshLayout.setRefreshing(false);
                        adapter.loadMoreFail();
                        ToastUtil.show("网络错误");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * The heading put in the toolbar during onCreate; subclasses return their own.
     */
    protected String title() {
        return "钱包明细";
    }

    /** 一页记录里要显示的那些；全部显示。 */
    protected List<WalletItemEntity> shown(List<WalletItemEntity> page) {
        // Returns the same list object, so setNewData and addData receive the server's list
        // unchanged.
        return page;
    }

    protected String money(WalletItemEntity item) {
        // Prefixes the amount with the record's type. For example, a type of "-" with an amount of
        // 50 reads -50 followed by the unit.
        return item.getType() + item.getAmount() + "元";
    }

    /**
     * An inner class, so convert can call the outer money hook and getResources, and a subclass's
     * money override applies to every row.
     */
    class RecordAdapter extends BaseQuickAdapter<WalletItemEntity, BaseViewHolder> {

        public RecordAdapter(List<WalletItemEntity> data) {
            super(R.layout.item_wallet, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, WalletItemEntity item) {
            helper.setText(R.id.item_wallet_money, money(item));
            // A type of "-" is coloured green. Any other type, including null, uses the dsx
            // colour.
            helper.setTextColor(R.id.item_wallet_money, getResources().getColor("-".equals(item.getType()) ? R.color.green : R.color.dsx));
            helper.setText(R.id.item_wallet_state, item.getAction());
            helper.setText(R.id.item_wallet_summary, item.getRemark());
            // addtime is in seconds. Multiplying by 1000L gives milliseconds as a long, so
            // 1500000000 becomes 1500000000000. The result is formatted in the device's default
            // time zone.
            helper.setText(R.id.item_wallet_time, LocalDateTime.fromDateFields(new Date(item.getAddtime() * 1000L)).toString("yyyy-MM-dd HH:mm:ss"));
        }
    }
}
