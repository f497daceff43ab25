/*
 * Runs a wallet screen that shows the balance and earnings, the invited-user counts, a two-step
 * referral checklist and a rotating list of three small leaderboards. Every onResume and every
 * pull-to-refresh issues the same three loads: getWallet, getLogs and getSubUserCount. Each load
 * parses the server's status/data JSON off the main thread or in its observer, then fills the
 * views on the main thread. getLogs stores its result in walletRankEntity, and refreshLogRecycler
 * picks one of its three lists by the selected tab. switchTabHandler re-posts itself every 5
 * seconds so the tabs advance on their own, and a GetMeEvent re-evaluates the checklist.
 */
package com.talratix.yiaizhiming_android.ui.dsx_vip;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.flyco.roundview.RoundLinearLayout;
import com.flyco.roundview.RoundTextView;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.base.BaseActivity;
import com.talratix.yiaizhiming_android.entity.GetMeEvent;
import com.talratix.yiaizhiming_android.entity.LogCashoutEntity;
import com.talratix.yiaizhiming_android.entity.LogGetMoneyEntity;
import com.talratix.yiaizhiming_android.entity.LogTuiguangEntity;
import com.talratix.yiaizhiming_android.entity.SaleEntity;
import com.talratix.yiaizhiming_android.entity.SubUserCount;
import com.talratix.yiaizhiming_android.entity.WalletEntity;
import com.talratix.yiaizhiming_android.entity.WalletRankEntity;
import com.talratix.yiaizhiming_android.entity.WalletRefreshEvent;
import com.talratix.yiaizhiming_android.ui.tuiguang.TuiGuangQRCodeActivity;
import com.talratix.yiaizhiming_android.ui.user.activity.CashoutRecordActivity;
import com.talratix.yiaizhiming_android.ui.user.datamanager.UserManager;
import com.talratix.yiaizhiming_android.util.FriendlyTimeUtils;
import com.talratix.yiaizhiming_android.util.ToastUtil;
import com.talratix.yiaizhiming_android.view.MeasureHeightRecycler;
import com.talratix.yiaizhiming_android.view.TeamDescriptionDialog;
import com.talratix.yiaizhiming_android.view.WalletActiveDialog;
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
import io.reactivex.functions.Function3;
import io.reactivex.schedulers.Schedulers;

import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import butterknife.BindView;
import butterknife.OnClick;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyWalletActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.mywallet_money)
    TextView mywalletMoney;
    @BindView(R.id.mywallet_registcount)
    TextView mywalletRegistcount;
    @BindView(R.id.mywallet_team)
    TextView mywalletTeam;
    @BindView(R.id.mywallet_mine)
    TextView mywalletMine;
    @BindView(R.id.mywallet_getout)
    RoundTextView mywalletGetout;
    @BindView(R.id.mywallet_getout_record)
    TextView mywalletGetoutRecord;
    @BindView(R.id.mywallet_registreord)
    RoundLinearLayout mywalletRegistreord;
    @BindView(R.id.mywallet_tablayout)
    CommonTabLayout mywalletTablayout;
    @BindView(R.id.mywallet_recycler)
    RecyclerView mywalletRecycler;
    @BindView(R.id.mywallet_team_description)
    TextView mywalletTeamDescription;
    @BindView(R.id.mywallet_step1)
    TextView mywalletStep1;
    @BindView(R.id.mywallet_step1_button)
    RoundTextView mywalletStep1Button;
    @BindView(R.id.mywallet_step2)
    TextView mywalletStep2;
    @BindView(R.id.mywallet_step2_button)
    RoundTextView mywalletStep2Button;
    @BindView(R.id.mywallet_tuiguang_recycler)
    MeasureHeightRecycler mywalletTuiguangRecycler;
    @BindView(R.id.mywallet_swiprefresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.mywallet_registcountlayout)
    RoundLinearLayout mywalletRegistcountLayout;
    @BindView(R.id.mywallet_myteam)
    RoundTextView mywalletMyteam;
    @BindView(R.id.cashout_tuiguang_all)
    TextView cashoutTuiguangAll;
    @BindView(R.id.cashout_tuiguang_valid)
    TextView cashoutTuiguangValid;
    @BindView(R.id.cashout_tuiguang_invalid)
    TextView cashoutTuiguangInvalid;

    /**
     * Adapter for the leaderboard list; the tab selection chooses which of walletRankEntity's
     * three lists it holds.
     */
    RankAdapter rankAdapter;
    /**
     * Adapter for the sale-item grid; it is fed rows of up to two items built in getWallet's
     * onNext.
     */
    TuiguangAdapter tuiguangAdapter;

    /**
     * Tab order matters: refreshLogRecycler maps index 0, 1 and 2 to the cashout, payback and
     * share lists, and switchTabHandler wraps back to 0 once the index reaches 3.
     */
    String[] tabs = {"最新提现", "最新单笔奖励", "推广达人"};

    /**
     * Last wallet result delivered to onNext, which may be null after a failed parse; while it is
     * null, getWallet shows the loading dialog on subscribe.
     */
    WalletEntity walletEntity;
    /**
     * Null until the first getLogs result arrives; refreshLogRecycler does nothing before then, so
     * the auto-rotation only starts once logs have loaded.
     */
    WalletRankEntity walletRankEntity;
    /**
     * Rows for the sale grid, each a map with key "item1" and, except possibly the last row,
     * "item2".
     */
    List<Map<String, SaleEntity.ItemEntity>> tuiguangItems;

    /**
     * Null until getSubUserCount succeeds; the cash-out click attaches it to the intent only when
     * it is set.
     */
    SubUserCount subUserCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mywallet);
        // Registration is needed for onGetMe to receive events and is undone in onDestroy.
        EventBus.getDefault().register(this);
        initToolBar(toolbar, true, "");
        toolbarTitle.setText("我的钱包");

        // A manual pull reruns the same three loads as onResume; only getWallet's callbacks clear
        // the refreshing indicator.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getWallet();
                getLogs();
                getSubUserCount();
            }
        });

        // Wraps each title in a TabEntity because CommonTabLayout takes CustomTabEntity objects
        // rather than plain strings.
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (String s : tabs) {
            tabEntities.add(new TabEntity(s));
        }
        mywalletTablayout.setTabData(tabEntities);
        // A user tap swaps the list and also restarts the 5-second rotation timer, because
        // refreshLogRecycler clears and re-posts message 1.
        mywalletTablayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                refreshLogRecycler();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // Both adapters start with no data and are filled later through setNewData once their
        // requests finish.
        rankAdapter = new RankAdapter(null);
        mywalletRecycler.setLayoutManager(new LinearLayoutManager(this));
        mywalletRecycler.setAdapter(rankAdapter);

        tuiguangAdapter = new TuiguangAdapter(null);
        mywalletTuiguangRecycler.setLayoutManager(new LinearLayoutManager(this));
        mywalletTuiguangRecycler.setAdapter(tuiguangAdapter);

        // Draws the checklist from the cached user right away; onGetMe redraws it when user data
        // changes.
        checkStep12();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the refresh spinner, pulled down to an offset of 80, while the loads run. Because
        // this happens in onResume, the data also reloads when the user comes back from cash-out
        // or QR screens.
        swipeRefreshLayout.setProgressViewOffset(false, 0, 80);
        swipeRefreshLayout.setRefreshing(true);
        getWallet();
        getLogs();
        getSubUserCount();
    }

    /**
     * Delivered on the main thread, so checkStep12 can touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMe(GetMeEvent event) {
        checkStep12();
    }

    /**
     * Marks each checklist step as done or not done. Step one counts as done only for a non-empty
     * QR code path ending in .jpg, .jpeg or .png, compared in lower case; for example "code.PNG"
     * passes and "code.gif" does not. Step two is done when the user's isshared flag equals 1.
     */
    private void checkStep12() {
        // Returns early when the bound step views are not available, so there is nothing to draw
        // into.
        if (mywalletStep1 == null || mywalletStep2 == null) return;
        String qrcode = UserManager.getUser().getQrcode();

        if (qrcode.isEmpty() || (!qrcode.toLowerCase().endsWith(".jpg") && !qrcode.toLowerCase().endsWith(".jpeg") && !qrcode.toLowerCase().endsWith(".png"))) {
            // Only the bracketed status suffix gets the colour, because SpanUtils styles the span
            // appended last.
            SpanUtils.with(mywalletStep1)
                    .append("第一步：点击生成红娘二维码")
                    .append("（未完成）")
                    .setForegroundColor(getResources().getColor(R.color.dsx))
                    .create();
        } else {
            SpanUtils.with(mywalletStep1)
                    .append("第一步：点击生成红娘二维码")
                    .append("（已完成）")
                    .setForegroundColor(getResources().getColor(R.color.dsx))
                    .create();
        }
        if (UserManager.getUser().getIsshared() == 1) {
            SpanUtils.with(mywalletStep2)
                    .append("第二步：用户扫描该码注册本软件，完整填写征婚资料通过审核，您即可获得8元现金奖励")
                    .append("（已完成）")
                    .setForegroundColor(getResources().getColor(R.color.dsx))
                    .create();
        } else {
            SpanUtils.with(mywalletStep2)
                    .append("第二步：用户扫描该码注册本软件，完整填写征婚资料通过审核，您即可获得8元现金奖励")
                    .append("（未完成）")
                    .setForegroundColor(getResources().getColor(R.color.dsx))
                    .create();
        }
    }

    /**
     * One handler for all clickable views, switching on the view id; the team button and the
     * invite-count panel open the same record list as the record button.
     */
    @OnClick({R.id.mywallet_getout, R.id.mywallet_getout_record, R.id.mywallet_registreord, R.id.mywallet_team_description, R.id.mywallet_step1_button, R.id.mywallet_step2_button, R.id.mywallet_myteam, R.id.mywallet_registcountlayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mywallet_myteam:
            case R.id.mywallet_registcountlayout:
                ActivityUtils.startActivity(WalletRecordListActivity.class);
                break;
            case R.id.mywallet_getout:
                // Cash-out is gated on the isshared flag: with 0 a dialog explaining the referral
                // requirement opens instead of the cash-out screen.
                if (UserManager.getUser().getIsshared() == 0) {
                    new WalletActiveDialog(this, "推广赚钱", "每邀请一位用户可获得奖励8元，至少推广1位用户，方可激活提现功能").show();
                } else {
                    Intent intent1 = new Intent(this, CashOutActivity.class);
                    // The sub-user counts travel as an extra only if getSubUserCount has already
                    // succeeded.
                    if (subUserCount != null) {
                        intent1.putExtra("subuser", subUserCount);
                    }
                    startActivity(intent1);
                }
                break;
            case R.id.mywallet_getout_record:
                ActivityUtils.startActivity(CashoutRecordActivity.class);
                break;
            case R.id.mywallet_registreord:
                ActivityUtils.startActivity(WalletRecordListActivity.class);
                break;
            case R.id.mywallet_team_description:
                new TeamDescriptionDialog(this).show();
                break;
            // Both checklist buttons request the same QR code; only the isshare flag passed on to
            // the QR screen differs (false for step one, true for step two).
            case R.id.mywallet_step1_button:
                getQRCode(false);
                break;
            case R.id.mywallet_step2_button:
                getQRCode(true);
                break;
        }
    }

    /**
     * Shows the list that matches the current tab and schedules the next automatic tab switch.
     * Removing pending message 1 before posting keeps exactly one timer queued, so frequent calls
     * from taps, new logs and the handler itself do not stack up faster rotations.
     */
    private void refreshLogRecycler() {
        if (walletRankEntity == null) return;
        int tab = mywalletTablayout.getCurrentTab();
        switch (tab) {
            case 0:
                rankAdapter.setNewData(walletRankEntity.getLogCashoutEntities());
                break;
            case 1:
                rankAdapter.setNewData(walletRankEntity.getLogGetMoneyEntities());
                break;
            case 2:
                rankAdapter.setNewData(walletRankEntity.getLogTuiguangEntities());
                break;
        }
        switchTabHandler.removeMessages(1);
        Message message2 = switchTabHandler.obtainMessage(1);
        switchTabHandler.sendMessageDelayed(message2, 5000);
    }

    /**
     * Fetches the cashout, payback and share rankings in parallel and combines them with zip, so
     * the combiner runs only after all three responses arrive. A network error in any one of them
     * goes to onError and leaves the previous lists on screen.
     */
    private void getLogs() {
        Observable<WalletRankEntity> obs = Observable.zip(
                OkGo.<String>get("https://www.wallet-service.example/public/index.php/v17/User/cashoutRank")
                        .cacheMode(CacheMode.NO_CACHE)
                        .params("limit", 5)
                        .converter(new StringConvert())
                        .adapt(new ObservableResponse<String>())
                        .subscribeOn(Schedulers.io()),
                OkGo.<String>get("https://www.wallet-service.example/public/index.php/v17/User/paybackRank")
                        .cacheMode(CacheMode.NO_CACHE)
                        .params("limit", 5)
                        .converter(new StringConvert())
                        .adapt(new ObservableResponse<String>())
                        .subscribeOn(Schedulers.io()),
                OkGo.<String>get("https://www.wallet-service.example/public/index.php/v17/User/shareRank")
                        .cacheMode(CacheMode.NO_CACHE)
                        .params("limit", 5)
                        .converter(new StringConvert())
                        .adapt(new ObservableResponse<String>())
                        .subscribeOn(Schedulers.io()),
                new Function3<Response<String>, Response<String>, Response<String>, WalletRankEntity>() {
                    @Override
                    public WalletRankEntity apply(Response<String> cashoutresp, Response<String> getmoneyresp, Response<String> tuiguang) {
                        WalletRankEntity rankEntity = new WalletRankEntity();
                        try {
                            JsonReader reader = new JsonReader(new StringReader(cashoutresp.body()));
                            reader.setLenient(true);
                            JsonElement je = new JsonParser().parse(reader);
                            JsonObject jo = je.getAsJsonObject();
                            if (jo.get("status").getAsInt() == 1) {
                                // A TypeToken is needed because Gson cannot recover the generic
                                // element type of List from a plain class literal.
                                Type type = new TypeToken<List<LogCashoutEntity>>() {
                                }.getType();
                                List<LogCashoutEntity> list = new Gson().fromJson(jo.get("data"), type);
                                if (list != null) {
                                    if (list.size() > 5) {
                                        list = list.subList(0, 5);
                                    }
                                    rankEntity.getLogCashoutEntities().addAll(list);
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        try {
                            JsonReader reader = new JsonReader(new StringReader(getmoneyresp.body()));
                            reader.setLenient(true);
                            JsonElement je = new JsonParser().parse(reader);
                            JsonObject jo = je.getAsJsonObject();
                            if (jo.get("status").getAsInt() == 1) {
                                Type type = new TypeToken<List<LogGetMoneyEntity>>() {
                                }.getType();
                                List<LogGetMoneyEntity> list = new Gson().fromJson(jo.get("data"), type);
                                if (list != null) {
                                    if (list.size() > 5) {
                                        list = list.subList(0, 5);
                                    }
                                    rankEntity.getLogGetMoneyEntities().addAll(list);
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        try {
                            JsonReader reader = new JsonReader(new StringReader(tuiguang.body()));
                            reader.setLenient(true);
                            JsonElement je = new JsonParser().parse(reader);
                            JsonObject jo = je.getAsJsonObject();
                            if (jo.get("status").getAsInt() == 1) {
                                Type type = new TypeToken<List<LogTuiguangEntity>>() {
                                }.getType();
                                List<LogTuiguangEntity> list = new Gson().fromJson(jo.get("data"), type);
                                if (list != null) {
                                    if (list.size() > 5) {
                                        list = list.subList(0, 5);
                                    }
                                    rankEntity.getLogTuiguangEntities().addAll(list);
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        return rankEntity;
                    }
                });
        // observeOn moves delivery to the main thread, so the adapter can be updated inside
        // onNext.
        obs.observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<WalletRankEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The disposable goes to the base activity's addDisposable, which tracks the
                // subscription.
                addDisposable(d);
            }

            @Override
            public void onNext(WalletRankEntity resp) {
                walletRankEntity = resp;
                refreshLogRecycler();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Loads the wallet and the sale configuration in parallel and zips them into one WalletEntity.
     * The configuration is used only when the wallet itself parsed with status 1, and it
     * contributes every regist item and then every sale item whose salePercent is above 0, in that
     * order.
     */
    private void getWallet() {
        Observable<WalletEntity> obs = Observable.zip(
                OkGo.<String>get("https://www.wallet-service.example/public/index.php/v17/Pay/getWallet")
                        .cacheMode(CacheMode.NO_CACHE)
                        .params("uid", UserManager.getUser().getUid())
                        .converter(new StringConvert())
                        .adapt(new ObservableResponse<String>())
                        .subscribeOn(Schedulers.io()),
                OkGo.<String>get("https://www.wallet-service.example/public/index.php/v17/Config/getSaleConfig")
                        .cacheMode(CacheMode.NO_CACHE)
                        .params("platform", "android")
                        .params("uid", UserManager.getUser().getUid())
                        .converter(new StringConvert())
                        .adapt(new ObservableResponse<String>())
                        .subscribeOn(Schedulers.io()),
                new BiFunction<Response<String>, Response<String>, WalletEntity>() {
                    @Override
                    public WalletEntity apply(Response<String> walletresp, Response<String> configresp) {
                        // This local shadows the field of the same name; the field is assigned
                        // only in onNext.
                        WalletEntity walletEntity = null;
                        SaleEntity saleEntity = null;
                        try {
                            JsonReader reader = new JsonReader(new StringReader(walletresp.body()));
                            reader.setLenient(true);
                            JsonElement je = new JsonParser().parse(reader);
                            JsonObject jo = je.getAsJsonObject();
                            if (jo.get("status").getAsInt() == 1) {
                                walletEntity = new Gson().fromJson(jo.get("data"), WalletEntity.class);
                                // Posts the new total to other EventBus subscribers from inside
                                // the combiner, before the result reaches the main thread.
                                EventBus.getDefault().post(new WalletRefreshEvent(walletEntity.getTotal()));
                            }
                            reader = new JsonReader(new StringReader(configresp.body()));
                            reader.setLenient(true);
                            je = new JsonParser().parse(reader);
                            jo = je.getAsJsonObject();
                            if (jo.get("status").getAsInt() == 1 && walletEntity != null) {
                                saleEntity = new Gson().fromJson(jo.get("data"), SaleEntity.class);
                                for (SaleEntity.ItemEntity itemEntity : saleEntity.getRegist()) {
                                    if (itemEntity.getSalePercent() > 0) {
                                        walletEntity.getSaleEntities().add(itemEntity);
                                    }
                                }
                                for (SaleEntity.ItemEntity itemEntity : saleEntity.getSale()) {
                                    if (itemEntity.getSalePercent() > 0) {
                                        walletEntity.getSaleEntities().add(itemEntity);
                                    }
                                }
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        // Returns null when the wallet status is not 1 or parsing threw; onNext
                        // then falls into its error-toast branch.
                        return walletEntity;
                    }
                });
        // Shows the loading dialog only while no wallet has been loaded yet; later refreshes rely
        // on the swipe spinner alone.
        obs.doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                if (walletEntity == null) {
                    showLoading("加载中...");
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<WalletEntity>() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(WalletEntity resp) {
                dismissLoading();
                swipeRefreshLayout.setRefreshing(false);
                walletEntity = resp;
                // The balances are written only when at least one sale item survived the
                // salePercent filter; otherwise the parse-error toast is shown and the old values
                // stay.
                if (resp != null && resp.getSaleEntities().size() > 0) {
                    mywalletMoney.setText(resp.getTotal() + "元");
                    mywalletTeam.setText("我的带队收益：" + resp.getTeam_grandtotal() + "元");
                    mywalletMine.setText("我的累计收益：" + resp.getGrandtotal() + "元");
                    tuiguangItems = new ArrayList<>();
                    // pair the sale items two per row
                    for (int i = 0; i < resp.getSaleEntities().size(); i += 2) {
                        Map<String, SaleEntity.ItemEntity> temp = new HashMap<>();
                        temp.put("item1", resp.getSaleEntities().get(i));
                        if ((i + 1) < resp.getSaleEntities().size()) {
                            temp.put("item2", resp.getSaleEntities().get(i + 1));
                        }
                        tuiguangItems.add(temp);
                    }
                    tuiguangAdapter.setNewData(tuiguangItems);
                } else {
                    ToastUtil.show("数据解析错误");
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissLoading();
                swipeRefreshLayout.setRefreshing(false);
                ToastUtil.show("网络错误");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Loads the invited-user totals and writes them to the three counters and to the invite line
     * in the header. A status other than 1 shows the server's "info" text as a toast.
     */
    private void getSubUserCount() {
        OkGo.<String>get("https://www.wallet-service.example/public/index.php/v17/User/getSubUserCount")
                .cacheMode(CacheMode.NO_CACHE)
                .params("uid", UserManager.getUser().getUid())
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
                    public void onNext(Response<String> listResponse) {
                        dismissLoading();
                        try {
                            JsonReader reader = new JsonReader(new StringReader(listResponse.body()));
                            reader.setLenient(true);
                            JsonElement je = new JsonParser().parse(reader);
                            JsonObject jo = je.getAsJsonObject();
                            if (jo.get("status").getAsInt() == 1) {
                                subUserCount = new Gson().fromJson(jo.get("data"), SubUserCount.class);
                                refreshSubUserCount();
                                // Only the number is coloured white, since each setForegroundColor
                                // applies to the span appended just before it.
                                SpanUtils.with(mywalletRegistcount)
                                        .append("已邀请")
                                        .append(String.valueOf(subUserCount.getSubUser()))
                                        .setForegroundColor(getResources().getColor(R.color.white))
                                        .append("人")
                                        .create();
                            } else {
                                ToastUtil.show(jo.get("info").getAsString());
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        dismissLoading();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Must run after subUserCount has been assigned; its only caller does exactly that, right
     * before calling it.
     */
    private void refreshSubUserCount() {
        cashoutTuiguangAll.setText(subUserCount.getSubUser() + "人");
        cashoutTuiguangValid.setText(subUserCount.getSubUser_valid() + "人");
        cashoutTuiguangInvalid.setText(subUserCount.getSubUser_invalid() + "人");
    }

    /**
     * Asks the server for a QR code of type 1 for the current user, then opens the QR screen with
     * the returned image URL, the same type and the isshare flag. The loading dialog opens on
     * subscribe and closes in onNext or onError.
     */
    private void getQRCode(boolean isshare) {
        HttpParams params = new HttpParams();
        params.put("uid", UserManager.getUser().getUid());
        params.put("type", 1);
        OkGo.<String>get("https://www.wallet-service.example/public/index.php/v17/user/makeQRcode")
                .params(params)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showLoading("生成中...");
                    }
                })
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Response<String> response) {
                        dismissLoading();
                        try {
                            JsonReader reader = new JsonReader(new StringReader(response.body()));
                            reader.setLenient(true);
                            JsonElement je = new JsonParser().parse(reader);
                            JsonObject jo = je.getAsJsonObject();
                            if (jo.get("status").getAsInt() == 1) {
                                Intent intent = new Intent(MyWalletActivity.this, TuiGuangQRCodeActivity.class);
                                // The data field must be a JSON string here; getAsString reads it
                                // directly as the image URL.
                                intent.putExtra("imageurl", jo.get("data").getAsString());
                                intent.putExtra("type", 1);
                                intent.putExtra("isshare", isshare);
                                startActivity(intent);
                            } else {
                                ToastUtil.show("生成失败");
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            ToastUtil.show("数据解析错误");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.i("Error", e.toString());
                        dismissLoading();
                        ToastUtil.show("生成失败");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    // cycles the rank tabs; refreshLogRecycler re-posts the message every 5 seconds
    Handler switchTabHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Returns early when the tab layout is not available, so nothing is touched in that
            // case.
            if (mywalletTablayout == null) return;
            // Advances to the next tab and wraps around: from tab 2, crt becomes 3 and is reset to
            // 0. Calling refreshLogRecycler shows the new list and queues the next switch 5
            // seconds later, which keeps the cycle running.
            int crt = mywalletTablayout.getCurrentTab() + 1;
            if (crt >= 3) {
                crt = 0;
            }
            mywalletTablayout.setCurrentTab(crt);
            refreshLogRecycler();
        }
    };

    @Override
    protected void onDestroy() {
        // Removing message 1 stops the rotation loop. Otherwise the handler would fire again,
        // because each run re-posts itself.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (switchTabHandler != null) {
            switchTabHandler.removeMessages(1);
            switchTabHandler = null;
        }
    }

    @Override
    protected boolean translucentStatusBar() {
        return true;
    }

    /**
     * All three item types share one row layout; only the bound text differs. Each entity's
     * getItemType must match its class (1 for cashout, 2 for payback, 3 for share), or the casts
     * in convert fail.
     */
    class RankAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
        public RankAdapter(List<MultiItemEntity> data) {
            super(data);
            addItemType(1, R.layout.item_wallet_record);
            addItemType(2, R.layout.item_wallet_record);
            addItemType(3, R.layout.item_wallet_record);
        }

        @Override
        protected void convert(BaseViewHolder helper, MultiItemEntity item) {
            switch (item.getItemType()) {
                case 1:
                    LogCashoutEntity logCashoutEntity = (LogCashoutEntity) item;
                    displayImage(logCashoutEntity.getPhoto(), helper.getView(R.id.item_wallet_record_avator));
                    helper.setText(R.id.item_wallet_record_username, logCashoutEntity.getNickname());
                    helper.setText(R.id.item_wallet_record_option, "提现" + logCashoutEntity.getAmount() + "元");
                    // The server time is in seconds and is turned into milliseconds for the
                    // formatter. The 1000L makes this a long multiplication, so a seconds value
                    // like 3,000,000 gives 3,000,000,000 instead of overflowing an int.
                    helper.setText(R.id.item_wallet_record_time, FriendlyTimeUtils.getfriendlyTime(logCashoutEntity.getAddtime() * 1000L));
                    break;
                case 2:
                    LogGetMoneyEntity logGetMoneyEntity = (LogGetMoneyEntity) item;
                    displayImage(logGetMoneyEntity.getPhoto(), helper.getView(R.id.item_wallet_record_avator));
                    helper.setText(R.id.item_wallet_record_username, logGetMoneyEntity.getNickname());
                    helper.setText(R.id.item_wallet_record_option, "返利" + logGetMoneyEntity.getAmount() + "元");
                    helper.setText(R.id.item_wallet_record_time, FriendlyTimeUtils.getfriendlyTime(logGetMoneyEntity.getAddtime() * 1000L));
                    break;
                case 3:
                    LogTuiguangEntity logTuiguangEntity = (LogTuiguangEntity) item;
                    displayImage(logTuiguangEntity.getPhoto(), helper.getView(R.id.item_wallet_record_avator));
                    helper.setText(R.id.item_wallet_record_username, logTuiguangEntity.getNickname());
                    helper.setText(R.id.item_wallet_record_option, "推广" + logTuiguangEntity.getSharecount() + "人");
                    // Share ranking rows carry a count rather than an event, so the time text is
                    // cleared.
                    helper.setText(R.id.item_wallet_record_time, null);
                    break;
            }
        }
    }

    /**
     * Tab model that supplies only a title; both icon getters return 0 for every tab.
     */
    class TabEntity implements CustomTabEntity {
        String title;

        public TabEntity(String title) {
            this.title = title;
        }

        @Override
        public String getTabTitle() {
            return title;
        }

        @Override
        public int getTabSelectedIcon() {
            return 0;
        }

        @Override
        public int getTabUnselectedIcon() {
            return 0;
        }
    }
}
