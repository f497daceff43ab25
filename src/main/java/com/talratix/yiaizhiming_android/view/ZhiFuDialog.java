package com.talratix.yiaizhiming_android.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.payment.PayClient;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.base.BaseActivity;
import com.talratix.yiaizhiming_android.entity.MemberEntity;
import com.talratix.yiaizhiming_android.entity.PayEvent;
import com.talratix.yiaizhiming_android.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 支付弹框：显示商品和金额，通过支付通道付款。付款成功发送 PayEvent 并关闭（来源是弹框时一并关闭）；
 * 未付款只提示原因，什么也不改变。
 */
public class ZhiFuDialog extends Dialog {
    private final BaseActivity activity;
    private final MemberEntity order;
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

    private void pay() {
        // 未选择套餐时没有金额
        if (order.getMoney() == null) {
            ToastUtil.show("请先选择套餐");
            return;
        }
        PayClient.getInstance().pay(activity, String.valueOf(order.getProductid()), order.getMoney(), new PayClient.Callback() {
            @Override
            public void onResult(boolean paid, String message) {
                if (!paid) {
                    ToastUtil.show(message);
                    return;
                }
                EventBus.getDefault().post(new PayEvent(order.getProductid()));
                dismiss();
                if (origin instanceof Dialog) {
                    ((Dialog) origin).dismiss();
                }
            }
        });
    }
}
