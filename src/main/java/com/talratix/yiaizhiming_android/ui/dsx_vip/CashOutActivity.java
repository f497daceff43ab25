/*
 * Runs the screen where the user withdraws wallet balance. onCreate fills the promoted-user
 * counts, either from an intent extra or from the server, and starts the wallet and sale-config
 * requests, which run side by side. The wallet response fills walletEntity, and the amount buttons
 * in onViewClicked depend on it; a chosen amount opens a CashOutDialog whose confirm callback
 * posts the withdrawal through doCashout. A successful withdrawal reloads the wallet. Every
 * request registers its subscription through addDisposable and delivers results on the main
 * thread; the bottom button instead fetches a QR code image and opens TuiGuangQRCodeActivity.
 */
package com.talratix.yiaizhiming_android.ui.dsx_vip;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.base.BaseActivity;
import com.talratix.yiaizhiming_android.entity.SaleEntity;
import com.talratix.yiaizhiming_android.entity.SubUserCount;
import com.talratix.yiaizhiming_android.entity.WalletEntity;
import com.talratix.yiaizhiming_android.entity.WalletRefreshEvent;
import com.talratix.yiaizhiming_android.ui.tuiguang.TuiGuangQRCodeActivity;
import com.talratix.yiaizhiming_android.ui.user.datamanager.UserManager;
import com.talratix.yiaizhiming_android.util.ToastUtil;
import com.talratix.yiaizhiming_android.view.CashOutDialog;
import com.talratix.yiaizhiming_android.view.CashOutSuccessDialog;
import com.talratix.yiaizhiming_android.view.MeasureHeightRecycler;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.lzy.okrx2.adapter.ObservableResponse;

import butterknife.BindView;
import butterknife.OnClick;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;

/**
 * 提现
 **/
public class CashOutActivity extends BaseActivity {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.cashout_walletmoney)
    TextView cashoutWalletmoney;
    @BindView(R.id.cashout_outtext)
    TextView cashoutOuttext;
    @BindView(R.id.cashout_yaoqingtext)
    LinearLayout cashoutYaoqingtext;
    @BindView(R.id.cashout_tuiguang_all)
    TextView cashoutTuiguangAll;
    @BindView(R.id.cashout_tuiguang_valid)
    TextView cashoutTuiguangValid;
    @BindView(R.id.cashout_tuiguang_invalid)
    TextView cashoutTuiguangInvalid;
    @BindView(R.id.mywallet_tuiguang_recycler)
    MeasureHeightRecycler mywalletTuiguangRecycler;
    @BindView(R.id.cashout_count_50)
    LinearLayout cashoutCount50;
    @BindView(R.id.cashout_count_100)
    LinearLayout cashoutCount100;
    @BindView(R.id.cashout_count_200)
    LinearLayout cashoutCount200;
    @BindView(R.id.cashout_count_300)
    LinearLayout cashoutCount300;
    @BindView(R.id.cashout_count_500)
    LinearLayout cashoutCount500;
    @BindView(R.id.cashout_count_random)
    LinearLayout cashoutCountRandom;
    @BindView(R.id.cashout_count_random_text)
    TextView cashoutCountRandomText;
    @BindView(R.id.cashout_bottombutton)
    RelativeLayout cashoutBottombutton;
    @BindView(R.id.cashout_count_random_times)
    TextView cashoutCountRandomTimes;
    /**
     * Built with no data in onCreate so the list has an adapter at once; getConfig later replaces
     * its contents with tuiguangItems.
     */
    TuiguangAdapter tuiguangAdapter;

    /**
     * Stays null until getWallet succeeds, and onViewClicked refuses every amount button while it
     * is null; each later successful load replaces it.
     */
    WalletEntity walletEntity;
    /**
     * Each map holds key "item1" and, unless it is the last odd entry, key "item2", so one map
     * feeds one two-column row.
     */
    List<Map<String, SaleEntity.ItemEntity>> tuiguangItems;//聚合之后的推广配置
    /**
     * Comes from the "subuser" intent extra when a caller passes one, otherwise from
     * getSubUserCount; refreshSubUserCount reads it and needs it non-null.
     */
    SubUserCount subUserCount;
    /**
     * Holds the dialog most recently opened by showCashOutDialog, so that a successful doCashout
     * can dismiss it.
     */
    CashOutDialog cashOutDialog;
    int selectedCashoutCount;//选定的固定提现金额

    @Override
    protected boolean translucentStatusBar() {
        return true;
    }

    /**
     * Views must be set up and bound before refreshSubUserCount runs, because when the extra is
     * present it writes to the count views synchronously.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cashout);
        initToolBar(toolbar, true, "");
        toolbarTitle.setText("提现");
        // When the extra is present, no request is sent for the counts; the values passed in are
        // shown as they are.
        subUserCount = (SubUserCount) getIntent().getSerializableExtra("subuser");
        if (subUserCount != null) {
            refreshSubUserCount();
        } else {
            getSubUserCount();
        }
        // The adapter must be attached before getConfig can deliver, since its result is pushed
        // through tuiguangAdapter.setNewData.
        tuiguangAdapter = new TuiguangAdapter(null);
        mywalletTuiguangRecycler.setLayoutManager(new LinearLayoutManager(this));
        mywalletTuiguangRecycler.setAdapter(tuiguangAdapter);

        // Both requests start without waiting for each other, and neither depends on the other's
        // result.
        getWallet();
        getConfig();
    }

    /**
     * Writes the total, valid and invalid counts, each followed by the person unit; both callers
     * assign subUserCount before calling, so it is never null here.
     */
    private void refreshSubUserCount() {
        cashoutTuiguangAll.setText(subUserCount.getSubUser() + "人");
        cashoutTuiguangValid.setText(subUserCount.getSubUser_valid() + "人");
        cashoutTuiguangInvalid.setText(subUserCount.getSubUser_invalid() + "人");
    }

    /**
     * The amount goes into the dialog as an int, and the dialog hands its values back as strings;
     * israndom marks an amount drawn in the random branch of onViewClicked.
     */
    private void showCashOutDialog(int amount, boolean israndom) {
        cashOutDialog = new CashOutDialog(this, amount, new CashOutDialog.CashOutListener() {
            @Override
            public void onOkClicked(String amount, String account, String name, String msg) {
                doCashout(amount, account, name, msg);
            }
        }, israndom);
        cashOutDialog.show();
    }

    /**
     * Loads the balance with NO_CACHE, so an old cached balance is never shown; it also runs after
     * each successful withdrawal. Any failure, whether network, parse or non-1 status, ends in a
     * dialog whose retry calls this method again and whose cancel closes the activity.
     */
    private void getWallet() {
        GetRequest<String> request = OkGo.<String>get("https://www.app.example/public/index.php/v17/Pay/getWallet")
                .cacheMode(CacheMode.NO_CACHE)
                .params("uid", UserManager.getUser().getUid());
        Observable<Response<String>> observable = request
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        showLoading("加载中...");
                    }
                });
        observable.subscribe(new Observer<Response<String>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(@NonNull Response<String> response) {
                dismissLoading();
                // Lenient parsing accepts loosely formed JSON. A body that is not a JSON object
                // throws IllegalStateException, and the catch sends that into onError so the user
                // gets the same retry dialog as for a network failure.
                JsonReader jsonReader = new JsonReader(new StringReader(response.body()));
                jsonReader.setLenient(true);
                JsonObject jsonObject;
                try {
                    jsonObject = new JsonParser().parse(jsonReader).getAsJsonObject();
                } catch (JsonSyntaxException | IllegalStateException e1) {
                    onError(e1);
                    return;
                }
                // Status 1 means success; for any other status the server's "info" text becomes
                // the dialog message.
                if (jsonObject.get("status").getAsInt() == 1) {
                    walletEntity = new Gson().fromJson(jsonObject.get("data"), WalletEntity.class);
                    // The event carries the new total to other EventBus subscribers, so they can
                    // show the same balance without a request of their own.
                    EventBus.getDefault().post(new WalletRefreshEvent(walletEntity.getTotal()));
                    cashoutWalletmoney.setText(walletEntity.getTotal());
                    // Shows the remaining random-withdrawal count; onViewClicked checks the same
                    // getCashout_rand value before it allows a random amount.
                    cashoutCountRandomTimes.setText("（剩余" + walletEntity.getCashout_rand() + "次）");
                } else {
                    new AlertDialog.Builder(CashOutActivity.this)
                            .setTitle("获取钱包数据失败")
                            .setMessage(jsonObject.get("info").getAsString())
                            .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // A retry starts a completely new request, showing the loading
                                    // indicator and registering a new disposable.
                                    getWallet();
                                }
                            })
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Cancel leaves the screen, because without walletEntity no
                                    // amount button can proceed.
                                    finish();
                                }
                            })
                            .create()
                            .show();
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                dismissLoading();
                e.printStackTrace();
                new AlertDialog.Builder(CashOutActivity.this)
                        .setTitle("获取钱包数据失败")
                        .setMessage("网络异常，请稍后再试")
                        .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                getWallet();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        })
                        .create()
                        .show();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * REQUEST_FAILED_READ_CACHE lets OkGo fall back to a cached copy of the config when the
     * network request fails. Parse and network errors are only logged, so the list can stay empty
     * with no message to the user.
     */
    private void getConfig() {
        OkGo.<String>get("https://www.app.example/public/index.php/v17/Config/getSaleConfig")
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .params("platform", "android")
                .params("uid", UserManager.getUser().getUid())
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull Response<String> response) {
                        try {
                            JsonReader jsonReader = new JsonReader(new StringReader(response.body()));
                            jsonReader.setLenient(true);
                            JsonObject jsonObject = new JsonParser().parse(jsonReader).getAsJsonObject();
                            if (jsonObject.get("status").getAsInt() == 1) {
                                SaleEntity saleEntity = new Gson().fromJson(jsonObject.get("data"), SaleEntity.class);
                                List<SaleEntity.ItemEntity> saleItems = new ArrayList<SaleEntity.ItemEntity>();
                                // Merges regist entries first and sale entries second, keeping
                                // their order and dropping every entry whose salePercent is zero
                                // or less.
                                for (SaleEntity.ItemEntity entity : saleEntity.getRegist()) {
                                    if (entity.getSalePercent() > 0) {
                                        saleItems.add(entity);
                                    }
                                }
                                for (SaleEntity.ItemEntity entity : saleEntity.getSale()) {
                                    if (entity.getSalePercent() > 0) {
                                        saleItems.add(entity);
                                    }
                                }
                                tuiguangItems = new ArrayList<>();
                                // Groups the items in pairs for two-column rows. For example, 5
                                // items become maps holding indexes {0,1}, {2,3} and {4}, and the
                                // last map has no "item2".
                                for (int i = 0; i < saleItems.size(); i = i + 2) {
                                    Map<String, SaleEntity.ItemEntity> map = new HashMap<>();
                                    map.put("item1", saleItems.get(i));
                                    if (i + 1 < saleItems.size()) {
                                        map.put("item2", saleItems.get(i + 1));
                                    }
                                    tuiguangItems.add(map);
                                }
                                tuiguangAdapter.setNewData(tuiguangItems);

                            }
                        } catch (JsonSyntaxException | IllegalStateException e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Posts the withdrawal with uid, amount, account and name; tag(this) lets OkGo cancel the
     * request by this activity tag. Status 1 counts as success, -1 to -4 map to fixed local
     * messages, and any other status shows the server's "info".
     */
    private void doCashout(String amount, String account, String name, String msg) {
        HttpParams params = new HttpParams();
        params.put("uid", UserManager.getUser().getUid());
        params.put("amount", amount);
        params.put("cash_account", account);
        params.put("cash_name", name);
        PostRequest<String> request = OkGo.<String>post("https://www.app.example/public/index.php/v17/pay/doCashout")
                .tag(this)
                .params(params);
        Observable<Response<String>> observable = request
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        showLoading("处理中...");
                    }
                });
        observable.subscribe(new Observer<Response<String>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(@NonNull Response<String> response) {
                dismissLoading();
                try {
                    JsonReader jsonReader = new JsonReader(new StringReader(response.body()));
                    jsonReader.setLenient(true);
                    JsonObject jsonObject = new JsonParser().parse(jsonReader).getAsJsonObject();
                    if (jsonObject.get("status").getAsInt() == 1) {
                        // The dialog is closed only on success; on any other status it stays open
                        // so the user can change the input and try again.
                        cashOutDialog.dismiss();
                        new CashOutSuccessDialog(CashOutActivity.this).show();
                        // Reloading the wallet refreshes the balance and the remaining random
                        // count, and posts a new WalletRefreshEvent.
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
                        // Status codes not handled above fall back to the text the server returns
                        // in "info".
                        ToastUtil.show(jsonObject.get("info").getAsString());
                    }
                } catch (JsonSyntaxException | IllegalStateException e1) {
                    // A body that is not valid JSON, or not an object, ends here; the dialog stays
                    // open and the user sees a parse-error toast.
                    e1.printStackTrace();
                    ToastUtil.show("数据解析错误");
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // The loading indicator is dismissed here as well, because onNext is never reached
                // when the request fails.
                e.printStackTrace();
                dismissLoading();
                ToastUtil.show("网络错误");
            }

            @Override
            public void onComplete() {
                Log.i("我的钱包", "我的钱包页面");
            }
        });
    }

    /**
     * Called only when onCreate got no "subuser" extra. A non-1 status shows the server's "info"
     * as a toast, while network and parse errors are only logged, leaving the count views as they
     * were.
     */
    private void getSubUserCount() {
        OkGo.<String>get("https://www.app.example/public/index.php/v17/User/getSubUserCount")
                .cacheMode(CacheMode.NO_CACHE)
                .params("uid", UserManager.getUser().getUid())
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull Response<String> response) {
                        try {
                            JsonReader jsonReader = new JsonReader(new StringReader(response.body()));
                            jsonReader.setLenient(true);
                            JsonObject jsonObject = new JsonParser().parse(jsonReader).getAsJsonObject();
                            if (jsonObject.get("status").getAsInt() == 1) {
                                subUserCount = new Gson().fromJson(jsonObject.get("data"), SubUserCount.class);
                                refreshSubUserCount();
                            } else {
                                ToastUtil.show(jsonObject.get("info").getAsString());
                            }
                        } catch (JsonSyntaxException | IllegalStateException e1) {
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    //isshare:是否直接进行分享  true-是  false-否
    private void getQRCode(final boolean isshare) {
        // Requests a QR code with type 1. On success the "data" string is passed to
        // TuiGuangQRCodeActivity as "imageurl", together with the same type and the isshare flag;
        // every failure only shows a toast.
        HttpParams params = new HttpParams();
        params.put("uid", UserManager.getUser().getUid());
        params.put("type", 1);
        GetRequest<String> request = OkGo.<String>get("https://www.app.example/public/index.php/v17/user/makeQRcode")
                .params(params);
        Observable<Response<String>> observableBlog = request
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(@NonNull Disposable disposable) throws Exception {
                        showLoading("生成中...");
                    }
                });
        observableBlog.subscribe(new Observer<Response<String>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(@NonNull Response<String> response) {
                dismissLoading();
                try {
                    JsonReader jsonReader = new JsonReader(new StringReader(response.body()));
                    jsonReader.setLenient(true);
                    JsonObject jsonObject = new JsonParser().parse(jsonReader).getAsJsonObject();
                    if (jsonObject.get("status").getAsInt() == 1) {
                        Intent intent = new Intent(CashOutActivity.this, TuiGuangQRCodeActivity.class);
                        // Here "data" is read as a plain string, not as an object; any other shape
                        // throws IllegalStateException, which the catch below handles.
                        intent.putExtra("imageurl", jsonObject.get("data").getAsString());
                        intent.putExtra("type",1);
                        intent.putExtra("isshare", isshare);
                        startActivity(intent);
                    } else {
                        ToastUtil.show("生成失败");
                    }
                } catch (JsonSyntaxException | IllegalStateException e1) {
                    e1.printStackTrace();
                    ToastUtil.show("数据解析错误");
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                Log.i("Error", e.toString());
                dismissLoading();
                ToastUtil.show("生成失败");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Handles all fixed-amount buttons, the random button and the bottom button. Only the bottom
     * button works without wallet data, because the QR request needs nothing but the uid.
     */
    @OnClick({R.id.cashout_count_50, R.id.cashout_count_100,
            R.id.cashout_count_200, R.id.cashout_count_300, R.id.cashout_count_500,
            R.id.cashout_count_random,R.id.cashout_bottombutton})
    public void onViewClicked(View view) {
        if (walletEntity == null && view.getId() != R.id.cashout_bottombutton) {
            ToastUtil.show("获取钱包数据失败");
            return;
        }
        switch (view.getId()) {
            case R.id.cashout_count_50:
                // Fixed amounts require balance ≥ amount, so a total of exactly 50.0 still opens
                // the dialog for 50.
                if (walletEntity.getTotalDouble() < 50) {
                    ToastUtil.show("余额不足");
                } else {
                    showCashOutDialog(50,false);
                }
                break;
            case R.id.cashout_count_100:
                if (walletEntity.getTotalDouble() < 100) {
                    ToastUtil.show("余额不足");
                } else {
                    showCashOutDialog(100,false);
                }
                break;
            case R.id.cashout_count_200:
                if (walletEntity.getTotalDouble() < 200) {
                    ToastUtil.show("余额不足");
                } else {
                    showCashOutDialog(200,false);
                }
                break;
            case R.id.cashout_count_300:
                if (walletEntity.getTotalDouble() < 300) {
                    ToastUtil.show("余额不足");
                } else {
                    showCashOutDialog(300,false);
                }
                break;
            case R.id.cashout_count_500:
                if (walletEntity.getTotalDouble() < 500) {
                    ToastUtil.show("余额不足");
                } else {
                    showCashOutDialog(500,false);
                }
                break;
            case R.id.cashout_count_random:
                // Random withdrawal needs at least one remaining use, as reported by the last
                // wallet load.
                if(walletEntity.getCashout_rand() <= 0){
                    ToastUtil.show("随机提剩余次数不足");
                    return;
                }
                // The random range bounds are read from SPUtils preferences, which this screen
                // never writes; the guard below rejects a zero or negative bound and a max below
                // min.
                int max = SPUtils.getInstance().getInt("cashout_random_max");
                int min = SPUtils.getInstance().getInt("cashout_random_min");
                // Any max of 10 or more is clamped to 9, so a random amount never goes above 9.
                if(max>=10)
                    max = 9;
                if(min <= 0 || max <= 0 || max < min){
                    ToastUtil.show("服务器维护暂不能提现");
                    return;
                }
                // The balance must reach both 1 and the stored min. Because min is an integer no
                // greater than the balance, the floor of the balance is still at least min after
                // the clamp below.
                if(walletEntity.getTotalDouble() < 1 ||
                        walletEntity.getTotalDouble() < SPUtils.getInstance().getInt("cashout_random_min")) {
                    ToastUtil.show("余额小于随机提现最小金额");
                    return;
                }
                // Lowers max to the whole part of the balance. For example, max 9 with a balance
                // of 6.8 gives max 6, and by the check above max still stays at or above min.
                if(max > walletEntity.getTotalDouble() ){
                    max = (int) walletEntity.getTotalDouble();
                }

                Random random = new Random();
                // The range is inclusive. For example, min 2 and max 6 give diff 5, nextInt(5)
                // returns 0 to 4, and adding min yields 2 to 6.
                int diff = max-min + 1;
                int thisInt = random.nextInt(diff) + min;
                showCashOutDialog(thisInt,true);
                break;
            case R.id.cashout_bottombutton://生成二维码
                // Passing false asks the QR screen only to show the image, not to share it right
                // away.
                getQRCode(false);
                break;
        }
    }

}
