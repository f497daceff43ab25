/*
 * Hosts the app's main tabbed screen. onCreate registers for event-bus events and starts push;
 * when fine location is already granted, it also starts a location client whose listener uploads
 * the first usable fix. It then builds the tabs, sets the toolbar from the stored user, and fires
 * requests for system config and the user profile, plus a market update check and an agreement
 * check. Each network call is an OkGo GET adapted to an RxJava Observable, run on the io scheduler
 * and delivered on the main thread, and most of them hand their disposable to addDisposable. The
 * profile response updates the stored user, the unread badge and the toolbar, then is rebroadcast
 * as a GetMeEvent, which this activity also receives. onResume polls for push messages, and
 * download events drive a wave-filled title icon and a progress dialog.
 */
package com.talratix.yiaizhiming_android.ui.main.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.igexin.sdk.PushManager;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.base.BaseActivity;
import com.talratix.yiaizhiming_android.entity.DataDetailsEntity;
import com.talratix.yiaizhiming_android.entity.DataEntity;
import com.talratix.yiaizhiming_android.entity.DownloadEvent;
import com.talratix.yiaizhiming_android.entity.GetMeEvent;
import com.talratix.yiaizhiming_android.entity.LoginEvent;
import com.talratix.yiaizhiming_android.entity.MainTab;
import com.talratix.yiaizhiming_android.entity.PayEvent;
import com.talratix.yiaizhiming_android.entity.PushMeMessage;
import com.talratix.yiaizhiming_android.entity.QRCodeEvent;
import com.talratix.yiaizhiming_android.entity.SearchEntity;
import com.talratix.yiaizhiming_android.entity.UserEntity;
import com.talratix.yiaizhiming_android.entity.WalletEntity;
import com.talratix.yiaizhiming_android.entity.WalletRefreshEvent;
import com.talratix.yiaizhiming_android.ui.dan_shen_xiu.activity.DSX_IntroduceActivity;
import com.talratix.yiaizhiming_android.ui.dan_shen_xiu.activity.ShowDetailsActivity;
import com.talratix.yiaizhiming_android.ui.dsx_vip.MyWalletActivity;
import com.talratix.yiaizhiming_android.ui.user.datamanager.UserManager;
import com.talratix.yiaizhiming_android.util.GsonUtil;
import com.talratix.yiaizhiming_android.util.LoginUtils;
import com.talratix.yiaizhiming_android.util.ToastHUD;
import com.talratix.yiaizhiming_android.util.ToastUtil;
import com.talratix.yiaizhiming_android.view.DownloadProgressDialog;
import com.talratix.yiaizhiming_android.view.EULAUpdateDialog;
import com.talratix.yiaizhiming_android.view.FragmentTabHost;
import com.talratix.yiaizhiming_android.view.PushMessageDialog;
import com.talratix.yiaizhiming_android.view.RenzhengDialog;
import com.talratix.yiaizhiming_android.view.UpdateMIUIDialog;
import com.talratix.yiaizhiming_android.view.ZiLiaoDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.mob.MobSDK;
import com.mob.moblink.Scene;
import com.mob.moblink.SceneRestorable;
import com.race604.drawable.wave.WaveDrawable;
import com.xiaomi.market.sdk.UpdateResponse;
import com.xiaomi.market.sdk.XiaomiUpdateAgent;
import com.xiaomi.market.sdk.XiaomiUpdateListener;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.LocalDateTime;

/**
 * The view fields below are dereferenced directly from onCreate onward and are never looked up in
 * this class, so they have to be populated by the time setContentView returns. Otherwise
 * initToolBar, initTabs and refreshToolbarIcons fail at once.
 */
public class MainActivity extends BaseActivity implements SceneRestorable {
    FrameLayout tabcontent;
    Toolbar toolbar;
    FragmentTabHost tabhost;
    FrameLayout realtabcontent;
    RelativeLayout tuiguangyuanView;
    RelativeLayout danshenxiuView;
    ImageView toolbarTitle;
    /**
     * Public and assigned only in initTabs, from the indicator of the tab at index 4. It stays
     * null if there are fewer than five tabs. getMessageList and getMe both write the unread count
     * into it.
     */
    public TextView redDot;
    CircleImageView toolBarImage;
    ImageView toolBarZhi;
    ImageView toolBarPu;
    RelativeLayout toolBarLeftLayout;
    LinearLayout toolBarRightLayout;
    /**
     * Shows the wallet balance written by getWallet, truncated to whole units.
     */
    TextView mainToolbarQianbao;

    /**
     * Kept so that getPushMeMessage can skip a new request while the last dialog it showed is
     * still visible. Without this, every onResume could stack another dialog.
     */
    PushMessageDialog pushMessageDialog;
    /**
     * Created lazily by the first download event of a run and set back to null when the download
     * finishes, so the next download starts from a fresh drawable.
     */
    WaveDrawable mWaveDrawable;
    /**
     * Created once and reused across download events. It is dismissed, not released, when a
     * download ends.
     */
    DownloadProgressDialog downloadProgressDialog;

    //百度地图
    private LocationClient mLocationClient;
    /**
     * Both the client and this listener stay null when location permission was not granted at
     * creation. onDestroy checks the client for null for that reason.
     */
    private BDLocationListener mBDLocationListener;
    /**
     * Filled by the location listener before it calls getWeiZhi, which sends them as y and x. Both
     * stay null until the first fix that passes the listener's checks.
     */
    String latitude;
    String longitude;

    @Override
    protected boolean translucentStatusBar() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Registered before any request starts, because getMe posts a GetMeEvent that this
        // activity itself subscribes to. onDestroy unregisters it again.
        EventBus.getDefault().register(this);
        initToolBar(toolbar, false, "");

        initPush();

        // Only checks the permission and never requests it. If it has not been granted yet, no
        // location is gathered or uploaded for the life of this activity.
        if (PermissionUtils.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            mLocationClient = new LocationClient(getApplicationContext());
            mBDLocationListener = new MyBDLocationListener();
            //注册监听函数
            mLocationClient.registerLocationListener(mBDLocationListener);
            // Must follow the client's creation and the listener's registration: getLocation
            // dereferences mLocationClient and starts it immediately.
            getLocation();
        }

        // Must run before any response reaches its handler, because getMessageList and getMe write
        // into redDot, which only initTabs assigns. Responses arrive on the main thread after
        // onCreate returns, so this ordering holds.
        initTabs();

        refreshToolbarIcons();

        // getSystemConfig and getMe run concurrently, so their responses can arrive in either
        // order.
        getSystemConfig();

        getMe();

        //检查米市更新
        checkUpdateMIUI();
        //检查eula更新
        checkEULAUpdate();

        // Clears the launcher badge on start. A successful getMe later sets it to the server's
        // message count.
        ShortcutBadger.applyCount(this, 0);
    }

    //获取系统配置
    private void getSystemConfig() {
        // Copies up to three optional values from the data object into default preferences. A key
        // the server leaves out keeps whatever value was stored earlier. The trailing true in each
        // put asks SPUtils to commit synchronously.
        String url = "https://www.backend.example/public/index.php/v17/config/getSystemConfig";
        OkGo.<String>get(url)
                .cacheMode(CacheMode.NO_CACHE)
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
                    public void onSubscribe(@NonNull Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(@NonNull Response<String> response) {
                        JsonParser jsonParser;
                        JsonReader reader;
                        int status;
                        try {
                            jsonParser = new JsonParser();
                            reader = new JsonReader(new StringReader(response.body()));
                            // The lenient reader accepts loosely formed JSON, such as unquoted
                            // names or strings, that the strict parser would reject.
                            reader.setLenient(true);
                            JsonObject jsonObject = jsonParser.parse(reader).getAsJsonObject();
                            // A missing status or data field causes an exception that the broad
                            // catch below swallows after printing it, so a bad response changes no
                            // preferences.
                            status = jsonObject.get("status").getAsInt();
                            if (status == 1) {
                                if (jsonObject.get("data").getAsJsonObject().get("CASHOUT_RANDOM_MIN") != null) {
                                    int cashout_random_min = jsonObject.get("data").getAsJsonObject().get("CASHOUT_RANDOM_MIN").getAsInt();
                                    SPUtils.getInstance().put("cashout_random_min", cashout_random_min, true);
                                }
                                if (jsonObject.get("data").getAsJsonObject().get("CASHOUT_RANDOM_MAX") != null) {
                                    int cashout_random_max = jsonObject.get("data").getAsJsonObject().get("CASHOUT_RANDOM_MAX").getAsInt();
                                    SPUtils.getInstance().put("cashout_random_max", cashout_random_max, true);
                                }
                                if (jsonObject.get("data").getAsJsonObject().get("FOTGOT_PASSWORD_TEXT") != null) {
                                    String forget_password_text = jsonObject.get("data").getAsJsonObject().get("FOTGOT_PASSWORD_TEXT").getAsString();
                                    SPUtils.getInstance().put("forget_password_text", forget_password_text, true);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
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

    //获取用户充值相关
    private void getWallet() {
        // Runs only for a stored user that has a uid. On status 1 it posts a WalletRefreshEvent
        // carrying the raw total string and shows the total cut to an int. For example, a total of
        // "12.8" parses to 12.8f and the cast truncates it to 12, giving "钱包余额:12元".
        if ((UserManager.getUser() != null) && (UserManager.getUser().getUid() != null)) {
            String url = "https://www.backend.example/public/index.php/v17/Pay/getWallet";
            OkGo.<String>get(url)
                    .cacheMode(CacheMode.NO_CACHE)
                    .params("uid", UserManager.getUser().getUid())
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
                        public void onSubscribe(@NonNull Disposable d) {
                            addDisposable(d);
                        }

                        @Override
                        public void onNext(@NonNull Response<String> response) {
                            JsonParser jsonParser = new JsonParser();
                            JsonReader reader = new JsonReader(new StringReader(response.body()));
                            reader.setLenient(true);
                            JsonObject jsonObject = jsonParser.parse(reader).getAsJsonObject();
                            int status = jsonObject.get("status").getAsInt();
                            if (status == 1) {
                                WalletEntity wallet = new Gson().fromJson(jsonObject.get("data"),WalletEntity.class);
                                EventBus.getDefault().post(new WalletRefreshEvent(wallet.getTotal()));
                                mainToolbarQianbao.setText("钱包余额:"+(int) Float.parseFloat(wallet.getTotal()) + "元");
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
    }

    private void checkEULAUpdate() {
        // first_eula defaults to true, so the first launch shows the agreement dialog and stores
        // false. Every later launch skips the dialog and reports a granted policy result to
        // MobSDK. That report is never made on the launch that shows the dialog.
        boolean first_eula = SPUtils.getInstance(MODE_PRIVATE).getBoolean("first_eula", true);
        if (first_eula) {
            EULAUpdateDialog eulaUpdateDialog = new EULAUpdateDialog(MainActivity.this);
            eulaUpdateDialog.show();
            SPUtils.getInstance(MODE_PRIVATE).put("first_eula", false);
        }else {
            MobSDK.submitPolicyGrantResult(true, null);
        }
    }

    /**
     * 米市检查更新
     */
    public void checkUpdateMIUI() {
        // Auto popup is turned off so that the listener below decides what to show, and the
        // Wi-Fi-only restriction is lifted so the check runs on any network.
        XiaomiUpdateAgent.setUpdateAutoPopup(false);
        XiaomiUpdateAgent.setCheckUpdateOnlyWifi(false);
        XiaomiUpdateAgent.setUpdateListener(new XiaomiUpdateListener() {
            @Override
            public void onUpdateReturned(int resultCode, UpdateResponse updateResponse) {
                // Any result code other than 0 returns without showing a dialog. Only 0 hands the
                // response to UpdateMIUIDialog.
                if (resultCode != 0) {
                    return;
                }

                UpdateMIUIDialog updateMIUIDialog = new UpdateMIUIDialog(MainActivity.this, updateResponse);
                updateMIUIDialog.show();
            }
        });
        XiaomiUpdateAgent.update(this, false);
    }

    /**
     * 获取百度定位
     */
    private class MyBDLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null fix is ignored. The client keeps scanning every 5000 ms (set in getLocation)
            // until a fix passes the checks below.
            if (location == null) return;
            // 这些定位类型只打印日志，不上传位置
            if (location.getLocType() == BDLocation.TypeCriteriaException) {
                Log.d(">>>>>>>>>>>", location.getLatitude() + "," + location.getLongitude() + "," + location.getAddrStr());
            } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
                Log.d(">>>>>>>>>>>", location.getLatitude() + "," + location.getLongitude() + "," + location.getAddrStr());
            } else if (location.getLocType() == BDLocation.TypeNone) {
                Log.d(">>>>>>>>>>>", location.getLatitude() + "," + location.getLongitude() + "," + location.getAddrStr());
            } else if (location.getLocType() == BDLocation.TypeOffLineLocationFail) {
                Log.d(">>>>>>>>>>>", location.getLatitude() + "," + location.getLongitude() + "," + location.getAddrStr());
            } else if (location.getLocType() == BDLocation.TypeServerError) {
                Log.d(">>>>>>>>>>>", location.getLatitude() + "," + location.getLongitude() + "," + location.getAddrStr());
            } else {
                // Accepts only a strictly positive latitude and longitude, and also rejects the
                // value printed as 4.9E-324, which is Double.MIN_VALUE. For example, 31.2,121.5
                // passes, but a negative coordinate such as -33.8 is never stored or uploaded, and
                // the client keeps scanning instead.
                if (location.getLatitude() > 0 && location.getLongitude() > 0 && !String.valueOf(location.getLatitude()).equals("4.9E-324") && !String.valueOf(location.getLongitude()).equals("4.9E-324")) {
                    latitude = String.valueOf(location.getLatitude());
                    longitude = String.valueOf(location.getLongitude());
                    String address = location.getAddrStr();
                    // The upload needs a logged-in user because getWeiZhi reads the uid. The
                    // client is still stopped below even when nobody is logged in, so a later
                    // login in this session sends no position.
                    if (UserManager.getUser() != null) {
                        getWeiZhi();
                    }
                    Log.i("BaiDUMap", "address:" + address + " latitude:" + latitude + " longitude:" + longitude);
                    //获取到定位信息，停止定位
                    if (mLocationClient != null && mLocationClient.isStarted()) {
                        mLocationClient.stop();
                    }
                }

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate, so push messages are
        // polled each time the screen returns to the foreground.
        getPushMeMessage();
    }

    @Override
    public void onReturnSceneData(Scene scene) {
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }

    /**
     * State 0 starts a download, state 2 reports progress, and any other state ends it. The title
     * icon becomes a wave drawable whose fill level follows progress, next to a progress dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadEvent(DownloadEvent event) {
        if (event.getState() == 0) {
            if (mWaveDrawable == null) {
                mWaveDrawable = new WaveDrawable(this, R.mipmap.dsx_ico);
                mWaveDrawable.setWaveAmplitude(16);
                mWaveDrawable.setWaveLength(300);
                mWaveDrawable.setWaveSpeed(5);
                toolbarTitle.setImageDrawable(mWaveDrawable);
            }
            // A new download starts at level 1500, and the dialog opens showing progress 1.
            mWaveDrawable.setLevel(1500);
            if (downloadProgressDialog == null) {
                downloadProgressDialog = new DownloadProgressDialog(this);
            }
            downloadProgressDialog.show();
            downloadProgressDialog.updatePreogress(1);
        } else if (event.getState() == 2) {
            if (event.getProgress() > 0) {
                if (mWaveDrawable == null) {
                    mWaveDrawable = new WaveDrawable(this, R.mipmap.dsx_ico);
                    mWaveDrawable.setWaveAmplitude(16);
                    mWaveDrawable.setWaveLength(300);
                    mWaveDrawable.setWaveSpeed(5);
                    toolbarTitle.setImageDrawable(mWaveDrawable);
                }
                // The level is progress times 100, but never less than 1500. For example, progress
                // 40 gives level 4000, while progress 7 gives 700, which is raised to 1500. A
                // progress of 0 or less skips the whole update.
                mWaveDrawable.setLevel(event.getProgress() * 100 >= 1500 ? event.getProgress() * 100 : 1500);
                if (downloadProgressDialog == null) {
                    downloadProgressDialog = new DownloadProgressDialog(this);
                }
                downloadProgressDialog.updatePreogress(event.getProgress());
            }
        } else {
            // Finishing restores the plain icon and drops the drawable, so the next state 0 or 2
            // event builds a new one.
            toolbarTitle.setImageResource(R.mipmap.dsx_ico);
            mWaveDrawable.stop();
            mWaveDrawable = null;
            if (downloadProgressDialog != null && downloadProgressDialog.isShowing()) {
                downloadProgressDialog.dismiss();
            }
        }
    }

    private void initPush() {
        PushManager.getInstance().initialize(this);
    }

    private void initTabs() {
        // Fragments for each tab go into the realtabcontent container, managed by the support
        // fragment manager.
        tabhost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        // Dividers between tab indicators are hidden only above API level 10.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            tabhost.getTabWidget().setShowDividers(TabWidget.SHOW_DIVIDER_NONE);
        }
        // One tab is added per MainTab value, in declaration order. Each tab's tag and its visible
        // title are both the enum's getResName string, which onTabChanged compares against.
        MainTab[] tabs = MainTab.values();
        final int size = tabs.length;
        for (int i = 0; i < size; i++) {
            MainTab mainTab = tabs[i];
            TabHost.TabSpec tab = tabhost.newTabSpec(mainTab.getResName());
            View indicator = getLayoutInflater().inflate(R.layout.tab_indicator, null);
            TextView title = (TextView) indicator.findViewById(R.id.tab_title);
            ImageView icon = (ImageView) indicator.findViewById(R.id.tab_icon);
            // Only the fifth tab's red-dot view is kept, so it is the only tab that can show an
            // unread count.
            if (i == 4) redDot = (TextView) indicator.findViewById(R.id.tab_red_dot);
            icon.setImageResource(mainTab.getResIcon());
            title.setText(mainTab.getResName());
            tab.setIndicator(indicator);
            tabhost.addTab(tab, mainTab.getClz(), null);
        }
        tabhost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                final int size = tabhost.getTabWidget().getTabCount();
                // The tab tagged "我的" hides the whole toolbar, and every other tab shows it again.
                if (tabId.equals("我的")) {
                    toolbar.setVisibility(View.GONE);
                } else {
                    toolbar.setVisibility(View.VISIBLE);
                }
                // Each indicator's selected state is set by hand so that only the current tab is
                // drawn as selected.
                for (int i = 0; i < size; i++) {
                    View v = tabhost.getTabWidget().getChildAt(i);
                    if (i == tabhost.getCurrentTab()) {
                        v.setSelected(true);
                    } else {
                        v.setSelected(false);
                    }
                }
                // Asks for the options menu to be rebuilt so it matches the newly selected tab.
                supportInvalidateOptionsMenu();
            }
        });
        // The launching intent can choose the first tab through the "tab" extra. It falls back to
        // index 0 when the extra is absent.
        tabhost.setCurrentTab(getIntent().getIntExtra("tab", 0));
    }

    @Override
    public void onBackPressed() {
        // exitTime starts at 0, so the first back press always just shows the toast and records
        // the time. Only a second press within 2000 ms reaches super.onBackPressed.
        if (System.currentTimeMillis() - exitTime > 2000) {
            ToastUtil.show("再点一次，退出程序");
            exitTime = System.currentTimeMillis();
            return;
        }
        super.onBackPressed();
    }

    /**
     * Time of the last back press that showed the exit toast, used by onBackPressed.
     */
    long exitTime;

    public void gotoQQFragment() {
        // Reads the same "tab" extra as initTabs, but defaults to index 1 when the extra is
        // absent.
        tabhost.setCurrentTab(getIntent().getIntExtra("tab", 1));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The location client may still be scanning if no usable fix ever arrived, which is why it
        // is stopped here as well.
        EventBus.getDefault().unregister(this);
        //未定位成功时定位仍在运行，页面销毁时停止
        if (mLocationClient != null) mLocationClient.stop();
    }

    /**
     * 上传位置
     */
    public void getWeiZhi() {
        // Sends the uid with latitude as y and longitude as x. It assumes a stored user exists,
        // which the location listener checks before calling. The request is tagged with this
        // activity so it can be cancelled by that tag. Its response is ignored, and its disposable
        // is only logged, not tracked.
        HttpParams httpParams = new HttpParams();
        httpParams.put("uid", UserManager.getUser().getUid());
        httpParams.put("y", latitude);
        httpParams.put("x", longitude);
        String url = "https://www.backend.example/public/index.php/v17/nearby/sharePosition";
        OkGo.<String>get(url)
                .tag(this)

                .params(httpParams)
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
                    public void onSubscribe(@NonNull Disposable d) {
                        Log.i("Subscribe", d.toString());
                    }

                    @Override
                    public void onNext(@NonNull Response<String> response) {
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        Log.i("Error", e.toString());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 百度定位
     */
    public void getLocation() {
        // Asks for high-accuracy mode in bd09ll coordinates, with GPS on and an address included,
        // so getAddrStr is populated. A 5000 ms scan span keeps fixes coming until the listener
        // stops the client. This may only be called once mLocationClient exists.
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setCoorType("bd09ll");
        option.setScanSpan(5000);
        option.setOpenGps(true);
        option.setIsNeedAddress(true);

        mLocationClient.setLocOption(option);
        mLocationClient.start();
    }

    /**
     * Routes toolbar clicks by view id. The two text buttons first require a logged-in user and
     * otherwise open the login screen with a toast.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.main_toolbar_danshenxiu:
                if (UserManager.getUser() == null) {
                    LoginUtils.toLoginActivity(this);
                    ToastUtil.show(R.string.need_to_land);
                } else {
                    String isComplete = UserManager.getUser().getIscomplete();
                    // An iscomplete value of "0" shows ZiLiaoDialog instead of navigating. Any
                    // other value opens DSX_IntroduceActivity.
                    switch (isComplete) {
                        case "0":
                            ZiLiaoDialog ziLiaoDialog = new ZiLiaoDialog(MainActivity.this);
                            ziLiaoDialog.show();
                            break;
                        default:
                            startActivity(new Intent(MainActivity.this, DSX_IntroduceActivity.class));
                            break;
                    }
                }
                break;
            case R.id.main_toolbar_tuiguang:
                if (UserManager.getUser() == null) {
                    LoginUtils.toLoginActivity(this);
                    ToastUtil.show(R.string.need_to_land);
                } else {
                    String isComplete = UserManager.getUser().getIscomplete();
                    // Follows the same iscomplete rule as the case above, but the default branch
                    // opens MyWalletActivity.
                    switch (isComplete) {
                        case "0":
                            ZiLiaoDialog ziLiaoDialog = new ZiLiaoDialog(MainActivity.this);
                            ziLiaoDialog.show();
                            break;
                        default:
                            startActivity(new Intent(MainActivity.this, MyWalletActivity.class));
                            break;
                    }
                }
                break;
            case R.id.main_toolbar_img:
                // Opens the user's own details page, marking it with self=true, and only when both
                // the user and the uid exist.
                if ((UserManager.getUser() != null)&&(UserManager.getUser().getUid() != null)) {
                    Intent intent = new Intent(MainActivity.this, ShowDetailsActivity.class);
                    intent.putExtra("uid", UserManager.getUser().getUid());
                    intent.putExtra("self", true);//是自己
                    startActivity(intent);
                }
                break;
            case R.id.main_toolbar_zhi:
            case R.id.main_toolbar_pu:
                if (UserManager.getUser() != null) {
                    // shipinrenzheng is true when isrealcheck is 1 or the grade is 1, 2 or 3. For
                    // example, grade 2 with isrealcheck 0 still counts as true. The same rule
                    // colours the zhi icon in refreshToolbarIcons.
                    boolean shipinrenzheng = (UserManager.getUser().getIsrealcheck() == 1) || UserManager.getUser().getGrades().getGrade() == 1 || UserManager.getUser().getGrades().getGrade() == 2 || UserManager.getUser().getGrades().getGrade() == 3;
                    boolean tourenzheng = UserManager.getUser().getIsphoto() == 1;
                    boolean neirongrenzheng = UserManager.getUser().getIsdescription() == 1;
                    boolean showWYTG = true;

                    RenzhengDialog renzhengDialog = new RenzhengDialog(MainActivity.this, shipinrenzheng, tourenzheng, neirongrenzheng, showWYTG);
                    renzhengDialog.show();
                } else {
                    // Without a logged-in user, the dialog opens with every flag false, including
                    // showWYTG.
                    RenzhengDialog renzhengDialog = new RenzhengDialog(MainActivity.this, false, false, false, false);
                    renzhengDialog.show();
                }
                break;
        }
    }

    /**
     * 消息中心未读消息数请求
     */
    public void getMessageList() {
        // Requests up to 20 messages for the uid with senduid 1 and counts the entries whose
        // readed field is "0". REQUEST_FAILED_READ_CACHE lets a failed request fall back to the
        // last cached response. For example, entries read as "0","1","0" give a count of 2 and a
        // visible dot showing "2". Only entries in the returned page are counted.
        HttpParams httpParams = new HttpParams();
        httpParams.put("uid", UserManager.getUser().getUid());
        httpParams.put("pagesize", 20);
        httpParams.put("senduid", 1);
        String url = "https://www.backend.example/public/index.php/v17/messages/getMessageLists";
        OkGo.<String>get(url)
                .tag(this)

                .params(httpParams)
                .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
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
                    public void onSubscribe(@NonNull Disposable d) {
                    }

                    @Override
                    public void onNext(@NonNull Response<String> response) {
                        try {
                            JsonParser jsonParser = new JsonParser();
                            JsonReader reader = new JsonReader(new StringReader(response.body()));
                            reader.setLenient(true);
                            JsonObject jsonObject = jsonParser.parse(reader).getAsJsonObject();
                            JsonArray data = jsonObject.getAsJsonArray("data");
                            List<SearchEntity> chatListEntityList = GsonUtil.getObjectList(data, SearchEntity.class);
                            // A null list leaves the red dot unchanged. Parse failures are caught
                            // below, where they show a toast.
                            if (chatListEntityList != null) {
                                int readCount = 0;
                                for (SearchEntity entity : chatListEntityList) {
                                    if (entity.getReaded().equals("0")) {
                                        readCount++;
                                    }
                                }
                                redDot.setText(String.valueOf(readCount));
                                if (readCount > 0) {
                                    if (redDot != null) {
                                        redDot.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    if (redDot != null) {
                                        redDot.setVisibility(View.INVISIBLE);
                                    }
                                }
                            }
                        } catch (JsonSyntaxException | IllegalStateException | NullPointerException e) {
                            e.printStackTrace();
                            ToastUtil.show("数据解析错误");
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        Log.i("我的消息", "在完成");
                    }
                });
    }

    /**
     * Logged in, it hides the title image, shows both side layouts, and loads the avatar, falling
     * back to the default head image while loading or on error. The zhi icon is coloured by the
     * same verification rule as onViewClicked, and the pu icon is coloured when ispu is 1. Logged
     * out, it reverses the visibility. This runs from onCreate, after a successful getMe, and on
     * GetMeEvent and LoginEvent.
     */
    private void refreshToolbarIcons() {
        final UserEntity user = UserManager.getUser();
        if (user != null) {//判断是否已登录
            toolbarTitle.setVisibility(View.GONE);
            toolBarLeftLayout.setVisibility(View.VISIBLE);
            toolBarRightLayout.setVisibility(View.VISIBLE);
            // 载入头像
            RequestOptions options = new RequestOptions()
                    .centerCrop()
                    .placeholder(R.mipmap.head_portrait)
                    .error(R.mipmap.head_portrait)
                    .priority(Priority.HIGH);
            // 构建 GlideRequest 并调用其into()方法加载图片
            Glide.with(MainActivity.this)
                    .load(UserManager.getUser().getPhoto())
                    .apply(options)
                    .into(toolBarImage);
            // 按认证状态切换图标
            boolean shipinrenzheng = (UserManager.getUser().getIsrealcheck() == 1) || UserManager.getUser().getGrades().getGrade() == 1 || UserManager.getUser().getGrades().getGrade() == 2 || UserManager.getUser().getGrades().getGrade() == 3;
            toolBarZhi.setImageResource(shipinrenzheng ? R.mipmap.zhi : R.mipmap.zhi_gray);
            boolean isPu = UserManager.getUser().getIspu() == 1;
            toolBarPu.setImageResource(isPu ? R.mipmap.pu : R.mipmap.pu_gray);
        } else {
            toolbarTitle.setVisibility(View.VISIBLE);
            toolBarLeftLayout.setVisibility(View.GONE);
            toolBarRightLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 获取用户信息
     */
    public void getMe() {
        // Runs only for a stored user that has a uid. It shows a loading indicator on subscribe
        // and dismisses it on either a response or an error. The body is parsed twice: once as
        // DataEntity to read the status, and again as DataDetailsEntity only when the status is
        // "1".
        if ((UserManager.getUser() != null)&&(UserManager.getUser().getUid() != null)) {
            HttpParams httpParams = new HttpParams();
            httpParams.put("uid", UserManager.getUser().getUid());
            String url = "https://www.backend.example/public/index.php/v17/User/getUserInfo";
            OkGo.<String>get(url)
                    .params(httpParams)
                    .converter(new StringConvert())
                    .adapt(new ObservableResponse<String>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) {
                            showLoading("加载中...");
                        }
                    })
                    .subscribe(new Observer<Response<String>>() {

                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            addDisposable(d);
                        }

                        @Override
                        public void onNext(@NonNull Response<String> response) {
                            dismissLoading();
                            Gson gson = new Gson();
                            JsonParser jsonParser = new JsonParser();
                            JsonReader reader = new JsonReader(new StringReader(response.body()));
                            reader.setLenient(true);
                            JsonObject jsonObject = jsonParser.parse(reader).getAsJsonObject();
                            DataEntity dataEntity = gson.fromJson(jsonObject, DataEntity.class);
                            if ("1".equals(dataEntity.getStatus())) {
                                DataDetailsEntity dataDetailsEntity = gson.fromJson(jsonObject, DataDetailsEntity.class);
                                // The same message count drives both the tab's red dot and the
                                // launcher badge. The dot is shown only for a count above zero.
                                redDot.setText(String.valueOf(dataDetailsEntity.getData().getMessageCount()));
                                ShortcutBadger.applyCount(getApplicationContext(), dataDetailsEntity.getData().getMessageCount());
                                if (dataDetailsEntity.getData().getMessageCount() > 0) {
                                    if (redDot != null) {
                                        redDot.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    if (redDot != null) {
                                        redDot.setVisibility(View.INVISIBLE);
                                    }
                                }
                                // An iscomplete value of "3" shows the server's msg text as a long
                                // toast. Processing then continues as normal.
                                if (dataDetailsEntity.getData().getIscomplete().equals("3")) {
                                    ToastHUD.showLong(MainActivity.this, dataDetailsEntity.getData().getMsg());
                                }
                                GetMeEvent getMeEvent = new GetMeEvent(dataDetailsEntity);
                                // The stored user is updated before the event is posted. Any
                                // subscriber that reads UserManager while the event is delivered
                                // therefore already sees the new values, including this activity's
                                // own onGetMe.
                                UserManager.updateUInfo(getMeEvent);
                                //获取个人信息成功
                                EventBus.getDefault().post(getMeEvent);
                                // Stores the current local time as year-month-day followed by
                                // 24-hour hours, minutes and seconds.
                                String lastLoginTime = LocalDateTime.now().toString("yyyy-MM-dd HH:mm:ss");
                                SPUtils.getInstance().put("lastLoginTime", lastLoginTime);
                                refreshToolbarIcons();
                                // A missing push client id comes back as null, which skips binding
                                // entirely.
                                String clientId = SPUtils.getInstance().getString("push_clientId", null);
                                if (clientId != null) {
                                    bindClientId(clientId);
                                }

                            } else {
                                // Only a status "0" paired with the exact info "用户不存在" clears the
                                // stored user and sends the user to login. Every other failure is
                                // ignored.
                                if ("0".equals(dataEntity.getStatus())) {
                                    if ("用户不存在".equals(dataEntity.getInfo())){
                                        UserManager.deleteUser();
                                        LoginUtils.toLoginActivity(MainActivity.this);
                                    }
                                }
                            }
                        }

                        @Override
                        public void onError(@NonNull Throwable e) {
                            dismissLoading();
                        }

                        @Override
                        public void onComplete() {
                            Log.i("我的Fragment", "我的Fragment");
                        }
                    });
        }
    }

    private void bindClientId(String clientid) {
        // Binding needs a stored user with a uid and a non-empty client id. Otherwise no request
        // is made.
        if ((UserManager.getUser() != null)&&(UserManager.getUser().getUid() != null)&&(! TextUtils.isEmpty(clientid))) {
            HttpParams httpParams = new HttpParams();
            httpParams.put("uid", UserManager.getUser().getUid());
            httpParams.put("clientid", clientid);
            String url = "https://www.backend.example/public/index.php/v17/Push/bindClient";
            OkGo.<String>get(url)

                    .params(httpParams)
                    .converter(new StringConvert())
                    .adapt(new ObservableResponse<String>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) {

                        }
                    })
                    .subscribe(new Observer<Response<String>>() {

                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            addDisposable(d);
                        }

                        @Override
                        public void onNext(@NonNull Response<String> response) {

                            try {
                                JsonParser jsonParser = new JsonParser();
                                JsonReader reader = new JsonReader(new StringReader(response.body()));
                                reader.setLenient(true);
                                JsonObject jsonObject = jsonParser.parse(reader).getAsJsonObject();
                                int status = jsonObject.get("status").getAsInt();
                                // On status 1 it only logs the body. Other statuses and parse
                                // errors have no visible effect.
                                if (status == 1) {

                                    Log.i("bindClient", response.body());
                                }
                            } catch (JsonSyntaxException | IllegalStateException | NullPointerException e) {
                                e.printStackTrace();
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
    }

    public void getPushMeMessage() {
        if ((UserManager.getUser() != null)&&(UserManager.getUser().getUid() != null)) {
            // Skips polling while a previously shown push dialog is still visible, so each resume
            // does not stack another dialog on top.
            if (pushMessageDialog != null) {
                if (pushMessageDialog.isVisible()) {
                    return;
                }
            }
            HttpParams httpParams = new HttpParams();
            httpParams.put("uid", UserManager.getUser().getUid());
            String url = "https://www.backend.example/public/index.php/v17/User/getPushUser";
            OkGo.<String>get(url)

                    .params(httpParams)
                    .converter(new StringConvert())
                    .adapt(new ObservableResponse<String>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe(new Consumer<Disposable>() {
                        @Override
                        public void accept(Disposable disposable) {
                        }
                    })
                    .subscribe(new Observer<Response<String>>() {

                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                            addDisposable(d);
                        }

                        @Override
                        public void onNext(@NonNull Response<String> response) {
                            dismissLoading();
                            try {
                                JsonParser jsonParser = new JsonParser();
                                JsonReader reader = new JsonReader(new StringReader(response.body()));
                                reader.setLenient(true);
                                JsonObject jsonObject = jsonParser.parse(reader).getAsJsonObject();
                                int status = jsonObject.get("status").getAsInt();
                                if (status == 1) {
                                    Type type = new TypeToken<List<PushMeMessage>>(){}.getType();
                                    // For a List type, Gson builds an ArrayList, and the cast in
                                    // newInstance below relies on that. A null or empty list shows
                                    // nothing.
                                    List<PushMeMessage> messages = new Gson().fromJson(jsonObject.get("data"), type);
                                    if (messages != null) {
                                        if (messages.size() > 0) {
                                            pushMessageDialog = PushMessageDialog.newInstance((ArrayList<PushMeMessage>) messages);
                                            pushMessageDialog.show(getSupportFragmentManager(),"pushme_dialog");
                                        }
                                    }
                                }
                            } catch (JsonSyntaxException | IllegalStateException | NullPointerException e) {
                                e.printStackTrace();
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
    }

    /**
     * After a payment, the profile is fetched again so that the badge, the stored user and the
     * toolbar reflect the new state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEvent event) {
        getMe();
    }

    /**
     * Also refreshes the profile, here after a QR code is generated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGenerateQRCode(QRCodeEvent event) {
        getMe();
    }

    /**
     * This activity's own getMe posts this event, so a successful fetch redraws the toolbar twice:
     * once here and once directly in getMe.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetMe(GetMeEvent event) {
        refreshToolbarIcons();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogout(LoginEvent event) {
        // Despite the method's name, this handles LoginEvent. It redraws the toolbar for whatever
        // user UserManager now holds, which may be none.
        refreshToolbarIcons();
    }
}
