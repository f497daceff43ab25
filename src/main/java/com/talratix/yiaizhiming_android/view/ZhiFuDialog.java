/*
 * A payment dialog that runs in two steps. pay() first posts the order fields to the server; on
 * status "1" the server's "data" string is used as the order id in payOrder. payOrder then asks
 * PayClient to take the money. Only a successful payment posts a PayEvent and closes this dialog
 * and, if it is a Dialog, its origin. Any failure only shows a toast, so the user can try again.
 */
package com.talratix.yiaizhiming_android.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okrx2.adapter.ObservableResponse;
import com.payment.PayClient;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.base.BaseActivity;
import com.talratix.yiaizhiming_android.entity.DataEntity;
import com.talratix.yiaizhiming_android.entity.MemberEntity;
import com.talratix.yiaizhiming_android.entity.PayEvent;
import com.talratix.yiaizhiming_android.ui.user.datamanager.UserManager;
import com.talratix.yiaizhiming_android.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * 支付弹框：显示商品和金额，先在服务端下单，再通过支付通道为该订单付款。付款成功发送 PayEvent 并关闭（来源是弹框时一并关闭）；
 * 未付款只提示原因，什么也不改变。
 */
public class ZhiFuDialog extends Dialog {
    private final BaseActivity activity;
    private final MemberEntity order;
    /**
     * May be any object; only a Dialog is acted on, by dismissing it after payment.
     */
    private final Object origin;

    /**
     * @param origin 打开本弹框的 Activity 或 Dialog
     */
    public ZhiFuDialog(BaseActivity activity, MemberEntity order, Object origin) {
        super(activity, R.style.dialog);
        this.activity = activity;
        this.order = order;
        this.origin = origin;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_zhifu);
        ((TextView) findViewById(R.id.zhifu_product)).setText("商品编号：" + order.getProductid());
        ((TextView) findViewById(R.id.zhifu_money)).setText("¥" + order.getMoney());
        findViewById(R.id.zhifu_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.zhifu_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pay();
            }
        });
    }

    /**
     * Builds the order request from the MemberEntity and the current user, then runs it off the
     * main thread. The response is handled back on the main thread.
     */
    private void pay() {
        // 未选择套餐时没有金额
        if (order.getMoney() == null) {
            ToastUtil.show("请先选择套餐");
            return;
        }
        // 先在服务端下单，再用订单号付款
        HttpParams params = new HttpParams();
        // The user id comes from UserManager. These five fields are posted on every order; custom
        // fields are added only when present.
        params.put("uid", UserManager.getUser().getUid());
        params.put("productid", order.getProductid());
        params.put("money", order.getMoney());
        params.put("type", order.getType());
        params.put("objectuid", order.getObjectuid());
        if (order.getCustom() != null) {
            // Each custom entry becomes its own form field named with brackets. For example, key
            // "days" with value "30" is posted as custom[days]=30.
            for (Map.Entry<String, String> entry : order.getCustom().entrySet()) {
                params.put("custom[" + entry.getKey() + "]", entry.getValue());
            }
        }
        OkGo.<String>post("https://www.app.example/public/index.php/v17/Pay/createOrder")
                .tag(activity)
                .params(params)
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<String>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Passes the subscription to the activity so the activity holds on to the
                        // request.
                        activity.addDisposable(d);
                    }

                    @Override
                    public void onNext(Response<String> stringResponse) {
                        try {
                            // The body must be a JSON object. Status "1" means the order was
                            // created, and "data" then holds the order id as a string.
                            JsonObject jo = new JsonParser().parse(stringResponse.body()).getAsJsonObject();
                            DataEntity dataEntity = new Gson().fromJson(jo, DataEntity.class);
                            if ("1".equals(dataEntity.getStatus())) {
                                payOrder(jo.get("data").getAsString());
                            } else {
                                // Any other status shows the server's info text, and no payment is
                                // attempted.
                                ToastUtil.show(dataEntity.getInfo());
                            }
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            ToastUtil.show("数据解析错误");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reached for failures in the request itself, before any body is parsed.
                        ToastUtil.show("网络错误");
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    private void payOrder(String orderid) {
        // The amount is sent again together with the server-side order id.
        PayClient.getInstance().pay(activity, orderid, order.getMoney(), new PayClient.Callback() {
            @Override
            public void onResult(boolean paid, String message) {
                // On failure the dialog stays open and nothing is posted.
                if (!paid) {
                    ToastUtil.show(message);
                    return;
                }
                // The event carries the product id. It is posted before either dialog is
                // dismissed, so subscribers learn of the payment first.
                EventBus.getDefault().post(new PayEvent(order.getProductid()));
                dismiss();
                if (origin instanceof Dialog) {
                    ((Dialog) origin).dismiss();
                }
            }
        });
    }
}
