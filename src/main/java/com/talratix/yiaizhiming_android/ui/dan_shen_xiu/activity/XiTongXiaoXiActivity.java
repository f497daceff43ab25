/*
 * Shows the logged-in user's system messages (senduid 0) in a swipe-to-refresh list that pages by
 * cursor, not by page number. lastid holds the id of the last message received: when it is null
 * the next response replaces the list, and otherwise the response is appended. Pull-to-refresh
 * clears lastid and turns load-more off until the response arrives, and the adapter's load-more
 * callback asks for the page after the current cursor. Each response decides whether more pages
 * exist by checking whether it returned a full pageSize of items.
 */
package com.talratix.yiaizhiming_android.ui.dan_shen_xiu.activity;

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
import com.talratix.yiaizhiming_android.util.FormatUtil;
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
import io.reactivex.schedulers.Schedulers;

import java.io.StringReader;
import java.util.List;

/**
 * 系统消息列表（消息页里"系统消息"一行进入）：senduid 0 的消息，按 id 游标分页。
 */
public class XiTongXiaoXiActivity extends BaseActivity {

    SwipeRefreshLayout refreshLayout;
    RecyclerView recyclerView;
    XiTongAdapter adapter;
    /**
     * Cursor for the next request. It is null on first load and after a refresh, and otherwise
     * holds the id of the last item received.
     */
    String lastid;
    int pageSize = 20;

    @Override
    protected boolean translucentStatusBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xi_tong_xiao_xi);
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView toolbarTitle = findViewById(R.id.toolbar_title);
        refreshLayout = findViewById(R.id.refreshLayout);
        recyclerView = findViewById(R.id.recyclerView);
        initToolBar(toolbar, true, "");
        toolbarTitle.setText("系统消息");

        adapter = new XiTongAdapter(null);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more is off while the refresh runs, so reaching the bottom of the old list
                // cannot start a second request with the cursor about to be cleared.
                adapter.setEnableLoadMore(false);
                lastid = null;
                getMessageList();
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                getMessageList();
            }
        }, recyclerView);
        recyclerView.setAdapter(adapter);
        // Places the spinner 80 pixels down. The setRefreshing(true) that follows shows it for the
        // first load, and onNext or onError hides it.
        refreshLayout.setProgressViewOffset(false, 0, 80);
        refreshLayout.setRefreshing(true);
        getMessageList();
    }

    /**
     * Sends uid, pageSize, the lastid cursor and senduid 0. The subscription goes to
     * addDisposable, and results are handled on the main thread.
     */
    public void getMessageList() {
        HttpParams params = new HttpParams();
        params.put("uid", UserManager.getUser().getUid());
        params.put("pagesize", pageSize);
        params.put("id", lastid);
        params.put("senduid", 0);
        OkGo.<String>get("https://www.backend.example/public/index.php/v17/messages/getMessageLists")
                .tag(this)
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
                            // Lenient mode lets the parser accept a body that is not strictly
                            // formed JSON.
                            reader.setLenient(true);
                            JsonObject result = new JsonParser().parse(reader).getAsJsonObject();
                            // Status 1 means success. Any other status marks the load-more as
                            // failed and shows the server's info text.
                            if (result.get("status").getAsInt() == 1) {
                                List<SearchEntity> list = GsonUtil.getObjectList(result.getAsJsonArray("data"), SearchEntity.class);
                                // lastid is still the cursor used for this request, since it only
                                // advances further down, so null here means a first page or a
                                // refresh.
                                if (lastid == null) {
                                    adapter.setNewData(list);
                                } else {
                                    adapter.addData(list);
                                }
                                // A short page ends paging. With pageSize 20, a reply of 7 items
                                // stops it. Exactly 20 keeps it open, and if nothing remains the
                                // next reply has 0 items and ends it then.
                                if (list.size() < pageSize) {
                                    adapter.loadMoreEnd();
                                } else {
                                    adapter.loadMoreComplete();
                                    adapter.setEnableLoadMore(true);
                                }
                                // An empty page leaves the cursor where it was.
                                if (list.size() > 0) {
                                    lastid = list.get(list.size() - 1).getId();
                                }
                            } else {
                                adapter.loadMoreFail();
                                ToastUtil.show(result.get("info").getAsString());
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            ToastUtil.show("数据解析错误");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        refreshLayout.setRefreshing(false);
                        adapter.loadMoreFail();
                        showToast("网络错误");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * Row adapter for system messages, showing the content, a formatted time and an unread marker
     * for each SearchEntity.
     */
    class XiTongAdapter extends BaseQuickAdapter<SearchEntity, BaseViewHolder> {

        public XiTongAdapter(List<SearchEntity> data) {
            super(R.layout.item_xi_tong_xiao_xi, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SearchEntity item) {
            helper.setText(R.id.xitong_content, item.getContent());
            String time;
            try {
                // Formats addtime with style 3. A value that throws NumberFormatException is shown
                // as the raw string instead of failing the bind.
                time = FormatUtil.getStrTime(item.getAddtime(), 3);
            } catch (NumberFormatException e) {
                time = item.getAddtime();
            }
            helper.setText(R.id.xitong_time, time);
            // 0 未读
            helper.setGone(R.id.xitong_unread, "0".equals(item.getReaded()));
        }
    }
}
