/*
 * Shows a promotion page whose list of reward rows comes from a sale-config request sent in
 * onCreate. The same onCreate scales three layout blocks from a 1242px-wide design to the screen
 * width. The view fields are assigned by JiaMengActivity_ViewBinding, which must have run before
 * onCreate uses them. Clicks reach onViewClicked. One button opens a page built from a cached JSON
 * entry. The other requests a QR code image URL and opens TuiGuangQRCodeActivity with it. Both
 * requests show a loading dialog on subscribe, dismiss it on success or error, and hand their
 * subscription to addDisposable.
 */
package com.talratix.yiaizhiming_android.ui.tuiguang;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.jaeger.library.StatusBarUtil;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.base.BaseActivity;
import com.talratix.yiaizhiming_android.entity.GonggaoEntity;
import com.talratix.yiaizhiming_android.entity.SaleEntity;
import com.talratix.yiaizhiming_android.ui.user.datamanager.UserManager;
import com.talratix.yiaizhiming_android.util.ToastUtil;
import com.talratix.yiaizhiming_android.view.GonggaoDetailActivity;
import com.talratix.yiaizhiming_android.view.MeasureHeightRecycler;
import com.talratix.yiaizhiming_android.view.WebActivity;
import com.lzy.okgo.OkGo;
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
import java.util.List;

public class JiaMengActivity extends BaseActivity{

    ImageButton jiamengBack;
    MeasureHeightRecycler jiamengRecycler;
    RelativeLayout jiamengBottomLayout;
    LinearLayout jiamengRecyclerLayout;
    ImageView jiamengImage;
    LinearLayout jiamengButtonLayout;

    /**
     * Holds the reward rows. It starts with no data and is filled only by a successful
     * getSaleConfig response.
     */
    JiangLiAdapter jiangLiAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jiameng);
        StatusBarUtil.setTransparentForImageView(this, null);
        jiangLiAdapter = new JiangLiAdapter(null);
        jiamengRecycler.setLayoutManager(new LinearLayoutManager(this));
        jiamengRecycler.setAdapter(jiangLiAdapter);
        // The request is asynchronous and its result is observed on the main thread, so onNext
        // runs after this method returns. That means the layout scaling below is not delayed by
        // the network.
        getSaleConfig();
        // Scale positions from a 1242px-wide design to the screen width
        float radio = ScreenUtils.getScreenWidth() / 1242f;
        // The screen width is an int divided by a float, so radio is fractional. For a 1080px
        // screen, radio is about 0.8696: buttonTop = round(1050.4) = 1050, buttonHeight =
        // round(95.7) = 96, bottomTop = round(2136.5) = 2137 and imagePadding = round(80.0) = 80.
        int buttonTop = Math.round(1208f * radio);
        int buttonHeight = Math.round(110f * radio);
        int bottomTop = Math.round(2457f * radio);
        int imagePadding = Math.round(92f * radio);
        // Casting to RelativeLayout.LayoutParams assumes each scaled view sits directly inside a
        // RelativeLayout in activity_jiameng.
        RelativeLayout.LayoutParams bottomLayoutParams = (RelativeLayout.LayoutParams) jiamengBottomLayout.getLayoutParams();
        bottomLayoutParams.topMargin = bottomTop;
        jiamengBottomLayout.setLayoutParams(bottomLayoutParams);
        RelativeLayout.LayoutParams recyclerParams = (RelativeLayout.LayoutParams) jiamengRecyclerLayout.getLayoutParams();
        recyclerParams.leftMargin = imagePadding;
        recyclerParams.rightMargin = imagePadding;
        jiamengRecyclerLayout.setLayoutParams(recyclerParams);
        RelativeLayout.LayoutParams buttonparams = (RelativeLayout.LayoutParams) jiamengButtonLayout.getLayoutParams();
        buttonparams.topMargin = buttonTop;
        buttonparams.leftMargin = imagePadding;
        buttonparams.rightMargin = imagePadding;
        buttonparams.height = buttonHeight;
        jiamengButtonLayout.setLayoutParams(buttonparams);
    }

    /**
     * Sends uid and type=1 and opens the QR screen with the returned image URL. The same type
     * value is passed on as an extra.
     */
    private void getQRCode(){
        HttpParams httpParams = new HttpParams();
        httpParams.put("uid", UserManager.getUser().getUid());
        httpParams.put("type", 1);
        Observable<Response<String>> observable = OkGo.<String>get("https://www.app.example/public/index.php/v17/user/makeQRcode")
                .params(httpParams)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>());
        observable.subscribeOn(Schedulers.io())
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
                        try{
                            JsonReader reader = new JsonReader(new StringReader(response.body()));
                            // Lenient parsing tolerates a body that is not strictly valid JSON.
                            reader.setLenient(true);
                            // getAsJsonObject throws IllegalStateException when the body is not a
                            // JSON object. The catch below turns that into a parse-error toast.
                            JsonObject object = new JsonParser().parse(reader).getAsJsonObject();
                            if(object.get("status").getAsInt() == 1){
                                Intent intent = new Intent(JiaMengActivity.this, TuiGuangQRCodeActivity.class);
                                // On status 1, "data" holds the image URL as a string.
                                intent.putExtra("imageurl", object.get("data").getAsString());
                                intent.putExtra("type", 1);
                                startActivity(intent);
                            }else{
                                ToastUtil.show("生成失败");
                            }
                        }catch (JsonSyntaxException | IllegalStateException e){
                            e.printStackTrace();
                            ToastUtil.show("数据解析错误");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onError covers network or HTTP failures, so the loading dialog is
                        // dismissed here as well as in onNext.
                        Log.i("Error", e.toString());
                        dismissLoading();
                        ToastUtil.show("生成失败");
                    }

                    // Left empty because the dialog is already dismissed in onNext or onError.
                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Fetches the reward configuration for this user on the android platform and loads it into the
     * adapter.
     */
    private void getSaleConfig(){
        HttpParams httpParams = new HttpParams();
        httpParams.put("uid", UserManager.getUser().getUid());
        httpParams.put("platform", "android");
        Observable<Response<String>> observable = OkGo.<String>get("https://www.app.example/public/index.php/v17/Config/getSaleConfig")
                .params(httpParams)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>());
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showLoading("加载中...");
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
                try{
                    JsonReader reader = new JsonReader(new StringReader(response.body()));
                    reader.setLenient(true);
                    JsonObject object = new JsonParser().parse(reader).getAsJsonObject();
                    if(object.get("status").getAsInt() == 1){
                        // The "data" object is mapped onto SaleEntity, which supplies two item
                        // lists.
                        SaleEntity saleEntity = new Gson().fromJson(object.get("data"), SaleEntity.class);
                        // setNewData replaces any earlier rows with the regist items, then addData
                        // appends the sale items. Registration rewards are therefore always listed
                        // first, and a repeated call does not duplicate rows.
                        jiangLiAdapter.setNewData(saleEntity.getRegist());
                        jiangLiAdapter.addData(saleEntity.getSale());
                    }else{
                        // On a non-success status, the server's own "info" text is shown to the
                        // user.
                        ToastUtil.show(object.get("info").getAsString());
                    }
                }catch (JsonSyntaxException | IllegalStateException e){
                    e.printStackTrace();
                    ToastUtil.show("数据解析错误");
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.i("Error", e.toString());
                dismissLoading();
                ToastUtil.show("获取奖励信息失败");
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Both clickable views are routed here by the binding class. Views with any other id are
     * ignored.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.jiameng_liaojie:
                // Reads a JSON string cached under key "jiandanliaojie" in the "tuiguang"
                // preferences file. If nothing is stored, the click does nothing.
                String liaojie = SPUtils.getInstance("tuiguang").getString("jiandanliaojie");
                if(!TextUtils.isEmpty(liaojie)){
                    try{
                        GonggaoEntity entity = new Gson().fromJson(liaojie, GonggaoEntity.class);
                        // A non-empty link URL opens a web page. Otherwise the whole parsed entity
                        // is passed to the detail screen to render.
                        if(!TextUtils.isEmpty(entity.getLinkUrl())){
                            Intent intent = new Intent(this, WebActivity.class);
                            intent.putExtra("title", "简单了解");
                            intent.putExtra("url", entity.getLinkUrl());
                            startActivity(intent);
                        }else{
                            Intent intent = new Intent(this, GonggaoDetailActivity.class);
                            intent.putExtra("gonggao", entity);
                            intent.putExtra("title", "简单了解");
                            startActivity(intent);
                        }
                    }catch (JsonSyntaxException e){
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.jiameng_qrcode:
                getQRCode();
                break;
        }
    }

    @Override
    protected boolean translucentStatusBar() {
        // Returns false to the BaseActivity hook. The status bar is made transparent directly in
        // onCreate instead.
        return false;
    }

    /**
     * Binds each reward item to one row of item_jiameng.
     */
    class JiangLiAdapter extends BaseQuickAdapter<SaleEntity.ItemEntity, BaseViewHolder>{

        public JiangLiAdapter(List<SaleEntity.ItemEntity> data) {
            super(R.layout.item_jiameng, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, SaleEntity.ItemEntity item) {
            helper.setText(R.id.item_jiameng_xiangmu, item.getProductname());
            // The sale percent value is printed followed by the yuan suffix.
            helper.setText(R.id.item_jiameng_jiangli,item.getSalepercent() + "元");
        }
    }
}
