/*
 * Shows the user's wallet: the total balance plus a list of transaction records from the getWallet
 * endpoint. The fetch runs on every onResume. On success it posts a WalletRefreshEvent with the
 * total, then fills moneyText and the MoneyBaoAdapter list. The view fields are filled by
 * MoneyActivity_ViewBinding, and onCreate reads them right after setContentView, so they must be
 * bound by then. Three buttons open the withdraw dialog, the promotion screen and the invitation
 * list.
 */
package com.talratix.yiaizhiming_android.ui.dsx_vip;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.base.BaseActivity;
import com.talratix.yiaizhiming_android.entity.DataCorrectEntity;
import com.talratix.yiaizhiming_android.entity.DataEntity;
import com.talratix.yiaizhiming_android.entity.WalletRefreshEvent;
import com.talratix.yiaizhiming_android.ui.user.activity.TuiGuangNewActivity;
import com.talratix.yiaizhiming_android.ui.user.datamanager.UserManager;
import com.talratix.yiaizhiming_android.util.ToastUtil;
import com.talratix.yiaizhiming_android.view.PutForwardDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

public class MoneyActivity extends BaseActivity implements View.OnClickListener {

    TextView moneyText;
    RecyclerView recordRecyclerView;
    TextView tiXian;
    Toolbar toolbar;
    LinearLayout fenXiang;
    TextView meYaoQing;
    private MoneyBaoAdapter moneyBaoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_money);

        initToolBar(toolbar, true, "");


        recordRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts with no data, and the list is filled later by setNewData in the fetch
        // callback.
        moneyBaoAdapter = new MoneyBaoAdapter(null);
        recordRecyclerView.setAdapter(moneyBaoAdapter);
        tiXian.setOnClickListener(this);
        fenXiang.setOnClickListener(this);
        meYaoQing.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here refreshes the balance every time the screen returns to the foreground,
        // not only when it is first created.
        getMoneyBao();
    }

    public void getMoneyBao() {
        HttpParams params = new HttpParams();
        // getUser() is dereferenced without a check, so a user must be logged in before this
        // screen resumes.
        params.put("uid", UserManager.getUser().getUid());
        OkGo.<String>get("https://www.app.example/public/index.php/v17/Pay/getWallet")
                .tag(this)
                .params(params)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showLoading("加载中...");
                    }
                }).subscribe(new Observer<Response<String>>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The subscription is handed to BaseActivity's addDisposable rather than kept in
                // this class.
                addDisposable(d);
            }

            @Override
            public void onNext(Response<String> stringResponse) {
                // Loading is dismissed before parsing; a malformed body goes to onError.
                dismissLoading();
                Gson gson = new Gson();
                JsonObject jsonObject;
                try {
                    // A body that is not JSON, or is JSON but not an object, goes to onError and
                    // shows the network error toast.
                    jsonObject = new JsonParser().parse(stringResponse.body()).getAsJsonObject();
                } catch (JsonSyntaxException | IllegalStateException e) {
                    onError(e);
                    return;
                }
                DataEntity dataEntity = gson.fromJson(jsonObject, DataEntity.class);
                // Only status "1" is treated as success. Then the same JSON is parsed again as
                // DataCorrectEntity to read the total and the detail list. Any other status shows
                // the server's info text.
                if (dataEntity.getStatus().equals("1")) {
                    DataCorrectEntity entity = gson.fromJson(jsonObject, DataCorrectEntity.class);
                    // The total is posted on the EventBus before this screen's own text and list
                    // are updated.
                    EventBus.getDefault().post(new WalletRefreshEvent(entity.getData().getTotal()));
                    moneyText.setText(entity.getData().getTotal());
                    moneyBaoAdapter.setNewData(entity.getData().getDetailed());
                } else {
                    ToastUtil.show(dataEntity.getInfo());
                }
            }

            @Override
            public void onError(Throwable e) {
                dismissLoading();
                ToastUtil.show("网络错误");
            }

            @Override
            public void onComplete() {
                // Completion only logs, because loading was already dismissed in onNext.
                Log.i("我的钱包", "我的钱包页面");
            }
        });
    }

    @Override
    protected boolean translucentStatusBar() {
        return true;
    }


    @Override
    public void onClick(View v) {
        // Clicks are routed by view id, and ids not listed here are ignored.
        switch (v.getId()) {
            case R.id.tiXian:
                PutForwardDialog putForwardDialog = new PutForwardDialog(this);
                putForwardDialog.show();
                break;
            case R.id.fenXiang:
                startActivity(new Intent(this, TuiGuangNewActivity.class));
                break;
            case R.id.meYaoQing:
                startActivity(new Intent(this, MeYaoQingActivity.class));
                break;
        }
    }
}
