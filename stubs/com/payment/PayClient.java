// Stand-in for the payment service the app pays through (view.ZhiFuDialog): it answers unpaid;
// only a test's own call to setTestPaid(true) makes the following pays answer paid.
package com.payment;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class PayClient {
    private static final PayClient INSTANCE = new PayClient();
    private static boolean testPaid;

    public interface Callback {
        void onResult(boolean paid, String message);
    }

    public static PayClient getInstance() {
        return INSTANCE;
    }

    /**
     * 测试用：之后的支付是否回答已支付
     */
    public static void setTestPaid(boolean paid) {
        testPaid = paid;
    }

    /**
     * 支付服务端的订单，结果在主线程回调
     */
    public void pay(Activity activity, String orderid, String money, final Callback cb) {
        final boolean paid = testPaid;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                cb.onResult(paid, paid ? "支付成功" : "支付未完成");
            }
        });
    }
}
