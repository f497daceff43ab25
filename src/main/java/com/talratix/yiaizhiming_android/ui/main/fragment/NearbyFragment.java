/*
 * Shows a paged list of nearby users, fetched from a server with the device's coordinates and an
 * optional sex filter. On view creation it binds views, wires the list, pull-to-refresh and filter
 * menu, then requests location permission. Once permission is granted, a location client feeds
 * fixes to the inner listener, which stores latitude and longitude as strings, uploads the
 * position and asks for the first page. Refresh, the filter buttons and load-more all call
 * getFujinList with the stored coordinates, or restart the permission flow while none are stored.
 * Paging state lives in lastid: when it is empty the next response replaces the list, otherwise it
 * is appended.
 */
package com.talratix.yiaizhiming_android.ui.main.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.blankj.utilcode.util.IntentUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.Utils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.base.BaseActivity;
import com.talratix.yiaizhiming_android.base.BaseFragment;
import com.talratix.yiaizhiming_android.entity.DataEntity;
import com.talratix.yiaizhiming_android.entity.FuJinEntity;
import com.talratix.yiaizhiming_android.entity.RenZhengDialogDismiss;
import com.talratix.yiaizhiming_android.ui.dan_shen_xiu.activity.ShowDetailsActivity;
import com.talratix.yiaizhiming_android.ui.fu_jin.adapter.FuJinAdapter;
import com.talratix.yiaizhiming_android.ui.user.datamanager.UserManager;
import com.talratix.yiaizhiming_android.util.GsonUtil;
import com.talratix.yiaizhiming_android.util.LoginUtils;
import com.talratix.yiaizhiming_android.util.ToastHUD;
import com.talratix.yiaizhiming_android.util.ToastUtil;
import com.talratix.yiaizhiming_android.view.RenzhengDialog;
import com.talratix.yiaizhiming_android.view.ZiLiaoDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.runtime.Permission;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.StringReader;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NearbyFragment extends BaseFragment {

    @BindView(R.id.nearByRecyclerView)
    RecyclerView nearByRecyclerView;
    @BindView(R.id.nearByRefreshLayout)
    SwipeRefreshLayout nearByRefreshLayout;

    /**
     * Created in init() with no items; its blur flag is set by onRenZhengDialogDismiss and read by
     * onVisible.
     */
    FuJinAdapter adapter;
    /**
     * Holds the ButterKnife binding made in initView; onDestroyView releases it.
     */
    Unbinder unbinder;

    /*百度定位--------------------*/
    //声明LocationClient类
    private LocationClient mLocationClient;
    //声明定位回调监听器
    private BDLocationListener mBDLocationListener;

    /**
     * Both hold the String form of the double values from a valid fix. While either is null or
     * empty, each list path calls checkLocationPermission instead of getFujinList.
     */
    String latitude;//纬度
    String longitude;//经度

    @BindView(R.id.menu_male)
    FloatingActionButton sexMaleButton;
    @BindView(R.id.menu_female)
    FloatingActionButton sexFemaleButton;
    @BindView(R.id.menu_all)
    FloatingActionButton sexAllButton;
    @BindView(R.id.menu)
    FloatingActionMenu menuButton;

    /**
     * Id of the last item of the most recent page, sent as the "id" parameter. Refresh and filter
     * changes reset it to null so the next response replaces the list instead of appending to it.
     */
    String lastid = null;//位置Id
    /**
     * Sent as "pagesize"; a response shorter than this marks the end of the list in onNext.
     */
    int pageSize = 20;//默认刷新的分页
    /**
     * -1 means no filter chosen yet. The buttons set 1, 0 or 3, and getFujinList sends 3 in place
     * of -1.
     */
    int currentSex = -1;//当前的性别

    @Override
    protected void initData() {

    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout params from the container are not applied to the
        // root view.
        View inflate = inflater.inflate(R.layout.fragment_nearby, null);
        // Paired with the unregister in onDestroyView, so each created view registers once.
        EventBus.getDefault().register(this);
        // Binding has to come before init(), which uses every bound view.
        unbinder = ButterKnife.bind(this, inflate);
        init();
        // Runs on every view creation; the grant callback starts location, and the first valid fix
        // loads the first page.
        checkLocationPermission();
        return inflate;
    }

    /**
     * 判断认证状态
     */
    private boolean checkRenzheng() {
        // Returns true when isrealcheck is 1 or the grade is 1 to 4. Otherwise it shows the dialog
        // and returns false. With no logged-in user it always shows the dialog with every flag
        // false. Example: isrealcheck 0 and grade 5 give false, and the dialog shows with this
        // user's photo and description flags.
        boolean showRenzhengDialog = false;

        if (UserManager.getUser() != null){
            if (UserManager.getUser().getIsrealcheck() == 1 || UserManager.getUser().getGrades().getGrade() == 1
                    || UserManager.getUser().getGrades().getGrade() == 2 || UserManager.getUser().getGrades().getGrade() == 3
                    || UserManager.getUser().getGrades().getGrade() == 4) {
                showRenzhengDialog = true;
            } else {
                showRenzhengDialog = false;
            }
            if (!showRenzhengDialog) {

                // The photo and description flags are true only when their getters return 1. The
                // last flag is true only on this logged-in path.
                RenzhengDialog renzhengDialog = new RenzhengDialog((BaseActivity) getActivity(), showRenzhengDialog,
                        UserManager.getUser().getIsphoto() == 1,
                        UserManager.getUser().getIsdescription() == 1,
                        true);
                renzhengDialog.show();

            }
        }else {
            RenzhengDialog renzhengDialog = new RenzhengDialog((BaseActivity) getActivity(), false,
                    false,
                    false,
                    false);
            renzhengDialog.show();

        }

        return showRenzhengDialog;
    }

    /**
     * Runs on the main thread when a RenZhengDialogDismiss event is posted. It repeats the status
     * test from checkRenzheng without showing a dialog, and turns off image blurring only for a
     * user who passes it. A missing user also gets blurring.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRenZhengDialogDismiss(RenZhengDialogDismiss dismiss) {
        if ( UserManager.getUser() != null ){
            boolean isreanzheng;
            if (UserManager.getUser().getIsrealcheck() == 1 || UserManager.getUser().getGrades().getGrade() == 1
                    || UserManager.getUser().getGrades().getGrade() == 2 || UserManager.getUser().getGrades().getGrade() == 3
                    || UserManager.getUser().getGrades().getGrade() == 4){
                isreanzheng = true;
            } else {
                isreanzheng = false;
            }
            if (isreanzheng){
                adapter.setBlurImage(false);
            }else {
                adapter.setBlurImage(true);
            }
        } else {
            adapter.setBlurImage(true);
        }
    }

    private void checkLocationPermission() {
        // On grant, any earlier client is stopped before it is replaced, so repeated grants do not
        // leave an old client still delivering fixes.
        AndPermission.with(getActivity())
                .runtime()
                .permission(Permission.Group.LOCATION)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        //再次请求时先停掉上一个定位
                        if (mLocationClient != null) mLocationClient.stop();
                        mLocationClient = new LocationClient(getActivity());
                        mBDLocationListener = new MyBDLocationListener();
                        //注册监听函数
                        mLocationClient.registerLocationListener(mBDLocationListener);
                        //获取地理位置
                        getLocation();
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> data) {
                        // On denial, a dialog offers the app's system settings page. Request code
                        // 1010 comes back through onActivityResult, which asks for the permission
                        // again.
                        new AlertDialog.Builder(NearbyFragment.this.getActivity())
                                .setTitle("权限受限")
                                .setMessage("需要您授予定位权限来启用附近的人功能")
                                .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        Uri uri = Uri.parse("package:" + Utils.getApp().getPackageName());
                                        intent.setData(uri);
                                        // If no activity can handle the settings intent, a toast
                                        // asks the user to enable the permission by hand instead.
                                        if ( !IntentUtils.isIntentAvailable(intent) ) {
                                            ToastUtil.show("无法跳转至设置页面，请手动开启");
                                            return;
                                        }
                                        startActivityForResult(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), 1010);
                                    }
                                })
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // Cancelling clears the spinner that init() turned on,
                                        // because no load will follow.
                                        nearByRefreshLayout.setRefreshing(false);
                                    }
                                })
                                .create()
                                .show();
                    }
                })
                .start();
    }

    private void init() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        nearByRecyclerView.setLayoutManager(layoutManager);
        // Starts empty; the first page arrives through setNewData in onNext.
        adapter = new FuJinAdapter(null);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps are checked in order. A logged-out user goes to login. An incomplete
                // profile ("0") shows ZiLiaoDialog. A failed status check shows its dialog. Only a
                // user who passes all three opens the detail screen with the tapped item's uid,
                // sex and isfavor.
                if (UserManager.getUser() == null) {
                    LoginUtils.toLoginActivity(((BaseActivity) getActivity()));
                    ToastHUD.showLong(getActivity(), R.string.need_to_land);
                } else if (UserManager.getUser().getIscomplete().equals("0")) {
                    new ZiLiaoDialog(getActivity()).show();
                } else if ( checkRenzheng() ){
                    Intent showDetailsIntent = new Intent(getActivity(), ShowDetailsActivity.class);
                    showDetailsIntent.putExtra("uid", NearbyFragment.this.adapter.getItem(position).getUid());
                    showDetailsIntent.putExtra("sex", NearbyFragment.this.adapter.getItem(position).getSex());
                    showDetailsIntent.putExtra("isfavor", NearbyFragment.this.adapter.getItem(position).getIsfavor());
                    startActivity(showDetailsIntent);
                }
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // With no stored coordinates, load-more restarts the permission and location flow
                // instead of requesting a page.
                if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
                    checkLocationPermission();
                } else {
                    getFujinList();
                }
            }
        }, nearByRecyclerView);
        nearByRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more is switched off during a refresh. lastid is cleared so the response
                // replaces the list. onNext switches load-more back on only when a full page
                // arrives.
                adapter.setEnableLoadMore(false);
                lastid = null;
                if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
                    checkLocationPermission();
                } else {
                    getFujinList();
                }
            }
        });

        // The icon follows currentSex, a fragment field that keeps its value when the view is
        // recreated. The values 0, 1 and 3 match the three filter buttons, and -1 shows the
        // default icon.
        switch ( currentSex ){
            case -1:
                menuButton.getMenuIconView().setImageResource(R.drawable.main_float_default);
                break;
            case 0:
                menuButton.getMenuIconView().setImageResource(R.drawable.main_float_female);
                break;
            case 1:
                menuButton.getMenuIconView().setImageResource(R.drawable.main_float_male);
                break;
            case 3:
                menuButton.getMenuIconView().setImageResource(R.drawable.main_float_all);
                break;
        }

        menuButton.setClosedOnTouchOutside(true);
        menuButton.setIconAnimated(false);
        // The main menu button only toggles the menu with animation; the choices are handled in
        // onViewClicked.
        menuButton.setOnMenuButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuButton.toggle(true);

            }
        });

        nearByRecyclerView.setAdapter(adapter);
        nearByRefreshLayout.setProgressViewOffset(false, 0, 80);
        // The spinner shows before any location is known. It is cleared by onNext, onError or
        // cancelling the permission dialog.
        nearByRefreshLayout.setRefreshing(true);
    }

    @OnClick({R.id.menu_male, R.id.menu_female, R.id.menu_all})
    public void onViewClicked(View view) {
        // If the id matches none of the cases, sex stays -1. currentSex is still set to -1, but no
        // request is made.
        int sex = -1;
        switch (view.getId()) {
            case R.id.menu_male:
                sex = 1;
                menuButton.getMenuIconView().setImageResource(R.drawable.main_float_male);
                break;
            case R.id.menu_female:
                sex = 0;
                menuButton.getMenuIconView().setImageResource(R.drawable.main_float_female);
                break;
            case R.id.menu_all:
                sex = 3;
                menuButton.getMenuIconView().setImageResource(R.drawable.main_float_all);
                break;
        }
        // Stored before any request so getFujinList sends the new filter. Example: tapping female
        // sets 0, which is sent as "sex" 0 for a logged-in user.
        currentSex = sex;
        if (sex >= 0) {
            menuButton.toggle(true);
            // Without coordinates the chosen filter is kept and the location flow runs; its fix
            // then loads the list with this filter.
            if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
                checkLocationPermission();
            } else {
                // Same reset as pull-to-refresh. The spinner is started here by hand because no
                // swipe triggered it.
                adapter.setEnableLoadMore(false);
                nearByRefreshLayout.setProgressViewOffset(false, 0, 80);
                nearByRefreshLayout.setRefreshing(true);
                lastid = null;
                getFujinList();
            }
        }
    }

    public void getFujinList() {
        // The status check runs only for a first page, not for load-more. Its result is ignored,
        // so the request is sent either way.
        if (TextUtils.isEmpty(lastid)) {
            checkRenzheng();
        }

        HttpParams params = new HttpParams();
        // "y" carries latitude and "x" longitude. "id" is lastid, which is null for a first page.
        params.put("y", latitude);
        params.put("x", longitude);
        params.put("pagesize", pageSize);
        params.put("id", lastid);
        // Logged-in users send their uid and the filter, with -1 mapped to 3. Logged-out requests
        // send an empty uid and sex 3.
        if (UserManager.getUser() != null) {
            params.put("uid", UserManager.getUser().getUid());
            if (currentSex == -1) {
                params.put("sex", 3);
            } else {
                params.put("sex", currentSex);
            }
        } else {
            params.put("uid", "");
            params.put("sex", 3);
        }
        // The cache mode falls back to a cached response when the network request fails. The body
        // arrives as a String on the main thread.
        OkGo.<String>get("https://api.example/public/index.php/v17/nearby/getNearby")
                .params(params)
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
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Response<String> uploadResponse) {
                        // ButterKnife's unbind nulls the bound fields, so a response that arrives
                        // after onDestroyView is dropped here.
                        if (NearbyFragment.this.nearByRefreshLayout != null) {
                            nearByRefreshLayout.setRefreshing(false);
                            try {
                                JsonReader jsonReader = new JsonReader(new StringReader(uploadResponse.body()));
                                // The lenient reader tolerates loosely formed JSON. The body still
                                // has to be an object with a "data" array; otherwise a parse call
                                // throws, the catch below runs, and the list is left as it was.
                                jsonReader.setLenient(true);
                                Gson gson = new Gson();
                                JsonParser parser = new JsonParser();
                                JsonObject jsonObject = parser.parse(jsonReader).getAsJsonObject();
                                JsonArray data = jsonObject.getAsJsonArray("data");
                                DataEntity entity = gson.fromJson(jsonObject, DataEntity.class);
                                List<FuJinEntity> list = GsonUtil.getObjectList(data, FuJinEntity.class);

                                // An empty lastid means this is a first page, so its items replace
                                // the list. Otherwise they are appended.
                                if (ObjectUtils.isEmpty(lastid)) {
                                    adapter.setNewData(list);
                                } else {
                                    adapter.addData(list);
                                }

                                // Example with pageSize 20: a page of 13 items ends load-more. A
                                // page of 20 re-enables load-more, and lastid becomes the id of
                                // the twentieth item.
                                if (list.size() < pageSize) {
                                    adapter.loadMoreEnd();
                                } else {
                                    adapter.loadMoreComplete();
                                    adapter.setEnableLoadMore(true);
                                }

                                // An empty page leaves lastid unchanged.
                                if (list.size() > 0) lastid = list.get(list.size()-1).id;

                            } catch (JsonSyntaxException | IllegalStateException | NullPointerException e) {
                                e.printStackTrace();
                                ToastUtil.show("数据解析错误");
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed request only stops the spinner; the list and lastid keep their
                        // values.
                        nearByRefreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onComplete() {
                        Log.i("搜索附近", "在完成");
                    }
                });
    }

    public void getLocation() {
        // Needs mLocationClient, which is created only in the permission grant callback. With a
        // 5000 ms scan span, fixes keep arriving until the listener stops the client after the
        // first valid one.
        ToastUtil.show("正在获取位置信息...");
        //获取定位参数对象
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式为高精度
        option.setCoorType("bd09ll");//设置返回的定位结果坐标系
        int span = 5000;
        option.setScanSpan(span);//设置发起定位请求的间隔
        option.setOpenGps(true);//设置使用gps
        option.setIsNeedAddress(true);//设置需要地址信息
        option.setNeedDeviceDirect(true);//设置需要设备方向结果
        mLocationClient.setLocOption(option);

        //开启定位
        mLocationClient.start();
    }

    /**
     * 百度定位的回调函数
     */
    private class MyBDLocationListener implements BDLocationListener {

        /**
         * Each known error type shows its own toast and returns without stopping the client, so
         * the periodic scan keeps trying.
         */
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation != null) {
                if (bdLocation.getLocType() == BDLocation.TypeCriteriaException) {
                    Toast.makeText(getActivity(), "获取位置信息失败", Toast.LENGTH_SHORT).show();
                    Log.d(">>>>>>>>>>>", bdLocation.getLatitude() + "," + bdLocation.getLongitude() + "," + bdLocation.getAddrStr());
                    return;
                } else if (bdLocation.getLocType() == BDLocation.TypeNetWorkException) {
                    Toast.makeText(getActivity(), "网络连接失败", Toast.LENGTH_SHORT).show();
                    Log.d(">>>>>>>>>>>", bdLocation.getLatitude() + "," + bdLocation.getLongitude() + "," + bdLocation.getAddrStr());
                    return;
                } else if (bdLocation.getLocType() == BDLocation.TypeNone) {
                    Toast.makeText(getActivity(), "无效的定位结果", Toast.LENGTH_SHORT).show();
                    Log.d(">>>>>>>>>>>", bdLocation.getLatitude() + "," + bdLocation.getLongitude() + "," + bdLocation.getAddrStr());
                    return;
                } else if (bdLocation.getLocType() == BDLocation.TypeOffLineLocationFail) {
                    Toast.makeText(getActivity(), "获取位置信息失败(无网络)", Toast.LENGTH_SHORT).show();
                    Log.d(">>>>>>>>>>>", bdLocation.getLatitude() + "," + bdLocation.getLongitude() + "," + bdLocation.getAddrStr());
                    return;
                } else if (bdLocation.getLocType() == BDLocation.TypeServerError) {
                    Toast.makeText(getActivity(), "定位失败，没有对应的位置信息", Toast.LENGTH_SHORT).show();
                    Log.d(">>>>>>>>>>>", bdLocation.getLatitude() + "," + bdLocation.getLongitude() + "," + bdLocation.getAddrStr());
                    return;
                }
                // Only values above zero are accepted. The string checks reject Double.MIN_VALUE,
                // whose String form is "4.9E-324" and which would pass the > 0 test.
                if ( bdLocation.getLatitude() > 0 && bdLocation.getLongitude() > 0
                        && !String.valueOf(bdLocation.getLatitude()).equals("4.9E-324")
                        && !String.valueOf(bdLocation.getLongitude()).equals("4.9E-324") ){
                    latitude = String.valueOf(bdLocation.getLatitude());
                    longitude = String.valueOf(bdLocation.getLongitude());
                    String address = bdLocation.getAddrStr();

                    // A valid fix uploads the position and requests a page with the current
                    // lastid. The client is then stopped, so later scans do not send more
                    // requests.
                    getWeiZhi();//上传位置
                    getFujinList();//获取列表
                    Log.i("BaiDUMap",
                            "address:" + address + " latitude:" + latitude + " longitude:" + longitude);
                    /**
                     * 停止定位
                     */
                    if (mLocationClient != null && mLocationClient.isStarted()) {
                        mLocationClient.stop();
                    }
                } else {
                    // Coordinates that fail the test show a toast and leave the client running, so
                    // a later fix can still succeed.
                    ToastUtil.show("获取位置信息失败");
                }
            }else {
                ToastUtil.show("获取位置信息失败");
            }
        }

    }

    public void getWeiZhi() {
        // Only a logged-in user's position is uploaded. The request is tagged with this fragment,
        // and its response and errors are ignored.
        if (UserManager.getUser() == null) {
            return;
        }
        HttpParams params = new HttpParams();
        params.put("uid", UserManager.getUser().getUid());
        params.put("y", latitude);
        params.put("x", longitude);
        OkGo.<String>get("https://api.example/public/index.php/v17/nearby/sharePosition")
                .tag(this)
                .params(params)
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
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Response<String> uploadResponse) {
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // The view is unbound after the bus unregister, and the location client is stopped so that
        // no fix reaches views that are gone.
        unbinder.unbind();
        //停止定位，新的视图会重新开启
        if (mLocationClient != null) mLocationClient.stop();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1010:
                // Returning from the settings page asks for the permission again, whatever the
                // result code.
                checkLocationPermission();
                break;
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Each time the fragment becomes visible while images are blurred, the status check runs
        // again and shows its dialog if the user still fails it.
        if ( adapter != null && adapter.isBlurImage() ){
            checkRenzheng();
        }
    }

}
