/*
 * Shows the wallet for the uid from UserManager: a balance header, earnings totals and a paged
 * list of wallet records. Each request is fetched as a string through OkGo, observed on RxJava
 * threads and parsed with Gson. onCreate wires pull-to-refresh to getWallet, which pairs the
 * balance request with the first page of records and fills the header and the adapter together.
 * Reaching the end of the list calls getWalletRecords, which asks for up to 20 records after the
 * last one shown, and each of the two switches the other off while it runs. Tapping a "+" row
 * opens its detail, and the cash-out dialog posts a withdrawal and then reloads the wallet; every
 * subscription is handed to addDisposable.
 */
package com.talratix.yiaizhiming_android.ui.user.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.roundview.RoundTextView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.base.BaseActivity;
import com.talratix.yiaizhiming_android.entity.WalletEntity;
import com.talratix.yiaizhiming_android.entity.WalletItemEntity;
import com.talratix.yiaizhiming_android.entity.WalletRecordDetail;
import com.talratix.yiaizhiming_android.entity.WalletRefreshEvent;
import com.talratix.yiaizhiming_android.ui.user.datamanager.UserManager;
import com.talratix.yiaizhiming_android.util.ToastUtil;
import com.talratix.yiaizhiming_android.view.CashOutDialog;
import com.talratix.yiaizhiming_android.view.CashOutSuccessDialog;
import com.talratix.yiaizhiming_android.view.WalletItemDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.StringReader;
import java.lang.reflect.Type;
import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.joda.time.LocalDateTime;

public class MyWalletActivity extends BaseActivity {

    /**
     * These view fields are package-private because MyWalletActivity_ViewBinding assigns them
     * directly and sets them back to null in unbind.
     */
    TextView toolbarTitle;
    Toolbar toolbar;
    TextView walletMoney;
    TextView walletMine;
    TextView walletTeam;
    RoundTextView walletCheckout;
    RecyclerView walletRecycler;
    SwipeRefreshLayout walletRefreshLayout;
    TextView walletTotalmoney;
    RoundTextView walletMyteam;
    /**
     * Held as a field so the success branch of doCashout can dismiss the same dialog that
     * collected the input; it is null until the checkout button is first tapped.
     */
    CashOutDialog cashOutDialog;

    /**
     * Starts with no data; getWallet replaces its list with the first page and getWalletRecords
     * appends later pages, so the id of its last item is the paging cursor.
     */
    WalletAdapter walletAdapter;

    @Override
    protected boolean translucentStatusBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        initToolBar(toolbar, true, "");

        //Event
        walletRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more is switched off while a refresh runs so a page append can't land on
                // top of the list the refresh is about to replace; both onNext and onError in
                // getWallet switch it back on.
                walletAdapter.setEnableLoadMore(false);
                getWallet();
            }
        });

        //Recycler
        walletRecycler.setLayoutManager(new LinearLayoutManager(this));
        walletAdapter = new WalletAdapter(null);
        walletAdapter.setEnableLoadMore(true);
        // Keeps load-more from firing while the first page doesn't fill the screen, so a short or
        // empty list doesn't trigger a page request at once.
        walletAdapter.disableLoadMoreIfNotFullPage(walletRecycler);
        walletAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Refresh stays disabled for the whole page request; getWalletRecords re-enables
                // it on each exit path: early return, the finally block and onError.
                walletRefreshLayout.setEnabled(false);
                getWalletRecords();
            }
        },walletRecycler);
        walletAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Only rows of type "+" open a detail; rows of type "-" (shown green by the
                // adapter) do nothing when tapped.
                if (walletAdapter.getItem(position).getType().equals("+")){
                    getRecordDetail(walletAdapter.getItem(position).getId());
                }
            }
        });
        walletRecycler.setAdapter(walletAdapter);

        //get 我的钱包 info
        walletRefreshLayout.setProgressViewOffset(false,0,80);
        walletRefreshLayout.setRefreshing(true);
        getWallet();
    }

    /**
     * Receives clicks from the listeners MyWalletActivity_ViewBinding sets on three buttons, so
     * each case id must match a view bound there. A new CashOutDialog is built on every checkout
     * tap and kept in cashOutDialog.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.wallet_checkout:
                cashOutDialog = new CashOutDialog(this, new CashOutDialog.CashOutListener() {
                    @Override
                    public void onOkClicked(String money, String alipay, String realname,String phone) {
                       doCashout(money,alipay,realname,phone);
                    }
                });
                cashOutDialog.show();
                break;
            case R.id.wallet_myteam:
                ActivityUtils.startActivity(MyTeamActivity.class);
                break;
            case R.id.wallet_checkoutrecord:
                ActivityUtils.startActivity(CashoutRecordActivity.class);
                break;
        }
    }



    //网络请求
    private void getWallet(){
        Observable<Response<String>> walletObs = OkGo.<String>get("https://www.walletservice.example/public/index.php/v17/Pay/getWallet")
                .cacheMode(CacheMode.NO_CACHE)
                .params("uid", UserManager.getUser().getUid())
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io());

        Observable<Response<String>> walletRecordObs = OkGo.<String>get("https://www.walletservice.example/public/index.php/v17/Pay/getWalletRecord")
                .cacheMode(CacheMode.NO_CACHE)
                .params("uid", UserManager.getUser().getUid())
                .params("pageSize", 20)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io());

        Observable.zip(walletObs, walletRecordObs, new BiFunction<Response<String>, Response<String>, WalletEntity>() {
            @Override
            public WalletEntity apply(Response<String> walletRes, Response<String> recordRes) {
                // Stays null unless the wallet response has status 1, and records are attached
                // only to a non-null entity; onNext treats null, or missing records, as a parse
                // error.
                WalletEntity walletEntity = null;
                try {
                    JsonReader walletReader = new JsonReader(new StringReader(walletRes.body()));
                    // Lenient mode lets the parser accept bodies that aren't strictly valid JSON;
                    // a body it still can't read throws JsonSyntaxException, caught below.
                    walletReader.setLenient(true);
                    JsonObject walletObject = new JsonParser().parse(walletReader).getAsJsonObject();
                    if (walletObject.get("status").getAsInt() == 1){
                        walletEntity = new Gson().fromJson(walletObject.get("data"), WalletEntity.class);
                        // The new total goes out on the default EventBus as soon as it parses,
                        // before the record list is read.
                        EventBus.getDefault().post(new WalletRefreshEvent(walletEntity.getTotal()));
                    }

                    JsonReader recordReader = new JsonReader(new StringReader(recordRes.body()));
                    recordReader.setLenient(true);
                    JsonObject recordObject = new JsonParser().parse(recordReader).getAsJsonObject();
                    if (recordObject.get("status").getAsInt() == 1 && walletEntity != null){
                        Type listType = new TypeToken<List<WalletItemEntity>>(){}.getType();
                        List<WalletItemEntity> list = new Gson().fromJson(recordObject.get("data"), listType);
                        walletEntity.setDetailed(list);
                    }


                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
                return walletEntity;
            }
        }).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<WalletEntity>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(WalletEntity walletEntity) {
                        // onNext and onError both stop the spinner and restore the load-more that
                        // onRefresh turned off.
                        walletRefreshLayout.setRefreshing(false);
                        walletAdapter.setEnableLoadMore(true);
                        walletAdapter.disableLoadMoreIfNotFullPage(walletRecycler);

                        if (walletEntity != null && walletEntity.getDetailed() != null) {
                            walletMoney.setText(walletEntity.getTotal() + "元");
                            // The combined total adds the two string amounts as floats and formats
                            // the sum to two decimals, e.g. grandtotal "12.5" plus team_grandtotal
                            // "3.25" gives "15.75元".
                            walletTotalmoney.setText(new DecimalFormat("0.00").format(Float.parseFloat(walletEntity.getGrandtotal()) + Float.parseFloat(walletEntity.getTeam_grandtotal())) + "元");
                            walletTeam.setText(walletEntity.getTeam_grandtotal() + "元");
                            walletMine.setText(walletEntity.getGrandtotal() + "元");
                            // setNewData replaces the whole list, so a refresh drops any pages
                            // that load-more had appended.
                            walletAdapter.setNewData(walletEntity.getDetailed());
                        } else {
                            ToastUtil.show("数据解析错误");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        walletRefreshLayout.setRefreshing(false);
                        walletAdapter.setEnableLoadMore(true);
                        walletAdapter.disableLoadMoreIfNotFullPage(walletRecycler);
                        ToastUtil.show("网络错误");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //请求Load More W记录
    private void getWalletRecords(){
        if (walletAdapter.getData() == null || walletAdapter.getData().size() == 0){
            walletAdapter.loadMoreComplete();
            walletRefreshLayout.setEnabled(true);
            return;
        }
        Observable<Response<String>> walletRecordObs = OkGo.<String>get("https://www.walletservice.example/public/index.php/v17/Pay/getWalletRecord")
                .cacheMode(CacheMode.NO_CACHE)
                .params("uid", UserManager.getUser().getUid())
                .params("pageSize", 20)
                .params("lastid", walletAdapter.getData().get(walletAdapter.getData().size()-1).getId())
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>());


        walletRecordObs.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Response<String> response) {
                        try {
                            JsonReader jsonReader = new JsonReader(new StringReader(response.body()));
                            jsonReader.setLenient(true);
                            JsonObject jsonObject = new JsonParser().parse(jsonReader).getAsJsonObject();
                            if (jsonObject.get("status").getAsInt() == 1){
                                Type listType = new TypeToken<List<WalletItemEntity>>(){}.getType();
                                List<WalletItemEntity> entities = new Gson().fromJson(jsonObject.get("data"), listType);
                                if (entities != null){
                                    walletAdapter.addData(entities);
                                    // A full page means more may follow, so load-more stays open;
                                    // a shorter or null list ends paging, and true hides the end
                                    // footer. For example, 20 items keep it open and 7 items end
                                    // it.
                                    if (entities.size() >= 20)
                                        walletAdapter.loadMoreComplete();
                                     else
                                        walletAdapter.loadMoreEnd(true);
                                } else
                                    walletAdapter.loadMoreEnd(true);
                            } else {
                                // A non-1 status marks this load as failed, which leaves it
                                // retryable, and shows the server's info text.
                                walletAdapter.loadMoreFail();
                                ToastUtil.show(jsonObject.get("info").getAsString());
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            walletAdapter.loadMoreFail();
                            ToastUtil.show("数据解析错误");
                        } finally {
                            // Refresh is re-enabled here whether parsing succeeded or threw.
                            walletRefreshLayout.setEnabled(true);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        walletAdapter.loadMoreFail();
                        walletRefreshLayout.setEnabled(true);
                        ToastUtil.show("网络错误");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //请求明细
    private void getRecordDetail(int id){
        Observable<Response<String>> responseObs = OkGo.<String>get("https://www.walletservice.example/public/index.php/v17/Pay/getWalletRecordDetail")
                .params("id", id)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>());

        responseObs.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Response<String>>() {
            @Override
            public void onSubscribe(Disposable d) {
                showLoading("加载中...");
                addDisposable(d);
            }

            @Override
            public void onNext(Response<String> response) {
                dismissLoading();

                try {
                    JsonReader jsonReader = new JsonReader(new StringReader(response.body()));
                    jsonReader.setLenient(true);
                    JsonObject jsonObject = new JsonParser().parse(jsonReader).getAsJsonObject();
                    if (jsonObject.get("status").getAsInt() == 1){
                        WalletRecordDetail detail = new Gson().fromJson(jsonObject.get("data"), WalletRecordDetail.class);
                        new WalletItemDialog(MyWalletActivity.this, detail).show();
                    } else {
                        ToastUtil.show(jsonObject.get("info").getAsString());
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    ToastUtil.show("数据解析错误");
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                dismissLoading();
                ToastUtil.show("网络错误");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    //请求提现
    private void doCashout(String money,String alipay,String realname,String phone) {
        HttpParams params = new HttpParams();
        params.put("uid", UserManager.getUser().getUid());
        params.put("amount", money);
        params.put("cash_account", alipay);
        params.put("cash_name", realname);

        Observable<Response<String>> dataObs = OkGo.<String>post("https://www.walletservice.example/public/index.php/v17/pay/doCashout")
                .tag(this)
                .params(params)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showLoading("处理中...");
                    }
                });
        dataObs.subscribe(new Observer<Response<String>>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(Response<String> response) {
                dismissLoading();

                try {
                    JsonReader jsonReader = new JsonReader(new StringReader(response.body()));
                    jsonReader.setLenient(true);
                    JsonObject jsonObject = new JsonParser().parse(jsonReader).getAsJsonObject();
                    // On status 1 the input dialog closes, the success dialog opens and the wallet
                    // reloads with the spinner showing. Statuses -1 to -4 map to fixed local
                    // messages, and any other code shows the server's info text.
                    if (jsonObject.get("status").getAsInt() == 1) {
                        cashOutDialog.dismiss();
                        walletRefreshLayout.setProgressViewOffset(false,0,80);
                        walletRefreshLayout.setRefreshing(true);
                        new CashOutSuccessDialog(MyWalletActivity.this).show();
                        getWallet();
                    } else if (jsonObject.get("status").getAsInt() == -1) {
                        ToastUtil.show("参数错误");
                    } else if (jsonObject.get("status").getAsInt() == -2) {
                        ToastUtil.show("钱包数据异常");
                    } else if (jsonObject.get("status").getAsInt() == -3) {
                        ToastUtil.show("余额不足");
                    } else if (jsonObject.get("status").getAsInt() == -4) {
                        ToastUtil.show("提现间隔过短");
                    } else {
                        ToastUtil.show(jsonObject.get("info").getAsString());
                    }
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                    ToastUtil.show("数据解析错误");
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                dismissLoading();
                ToastUtil.show("网络错误");
            }

            @Override
            public void onComplete() {
                Log.i("我的钱包","我的钱包页面");
            }
        });
    }


    //Adapter
    class WalletAdapter extends BaseQuickAdapter<WalletItemEntity, BaseViewHolder> {

        public WalletAdapter(List<WalletItemEntity> data) {
            super(R.layout.item_wallet, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, WalletItemEntity item) {
            RoundTextView state = helper.getView(R.id.item_wallet_state);

            // The amount shows with its sign in front, e.g. type "+" and amount "10.00" give
            // "+10.00"; "-" rows are green and all others use the common text colour.
            helper.setText(R.id.item_wallet_money, item.getType() + item.getAmount());

            if (item.getType().equals("-"))
                helper.setTextColor(R.id.item_wallet_money, getResources().getColor(R.color.green));
            else
                helper.setTextColor(R.id.item_wallet_money,
                        getResources().getColor(R.color.common_textcolor));


            state.setText(item.getAction());
            // The 审核中 state gets the filled style (white text on orange), and every other state
            // gets the inverse. Both branches set both colours because rows are recycled and would
            // otherwise keep an earlier row's style.
            if (item.getAction().equals("审核中")) {
                state.getDelegate().setBackgroundColor(Color.parseColor("#ff833e"));
                state.setTextColor(Color.WHITE);
            } else {
                state.getDelegate().setBackgroundColor(Color.WHITE);
                state.setTextColor(Color.parseColor("#ff833e"));
            }
            helper.setText(R.id.item_wallet_summary, item.getRemark());
            // addtime is taken as seconds and multiplied by 1000L, which forces long arithmetic,
            // to get milliseconds. Joda then formats it in the device's default time zone.
            helper.setText(R.id.item_wallet_time, LocalDateTime.fromDateFields(new Date(item.getAddtime()*1000L)).toString("yyyy-MM-dd HH:mm:ss"));
        }
    }
}
