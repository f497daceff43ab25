/*
 * Tests of withdrawing promoter earnings against the test backend. They cover the gate dialog
 * shown before the user has shared, fixed amounts checked against the balance, the dialog's own
 * field checks and verify code, and random amounts that need limits stored by MainActivity. They
 * also check that the server's refusal codes show as toasts. tap clicks and then drains the main
 * looper. showing finds the latest visible dialog of a class. submit fills and sends the dialog.
 * walletTotal reads the balance straight from the server's user record, so each step can be
 * checked on both screen and server.
 */
package com.talratix.yiaizhiming_android.ui.dsx_vip;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.talratix.yiaizhiming_android.BackendTestBase;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.entity.UserEntity;
import com.talratix.yiaizhiming_android.ui.main.activity.MainActivity;
import com.talratix.yiaizhiming_android.ui.tuiguang.TuiGuangQRCodeActivity;
import com.talratix.yiaizhiming_android.ui.user.datamanager.UserManager;
import com.talratix.yiaizhiming_android.view.CashOutDialog;
import com.talratix.yiaizhiming_android.view.CashOutSuccessDialog;
import com.talratix.yiaizhiming_android.view.WalletActiveDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Cash out, behind the isshared gate; fixed and random amounts; the server's answers. */
@RunWith(RobolectricTestRunner.class)
public class CashOutTest extends BackendTestBase {

    /** Taps like a user: the click, then what it posts (ButterKnife's debounce, dialog buttons). */
    private static void tap(View view) {
        view.performClick();
        // Runs the tasks the click posted, so a debounced click handler or a dialog button's
        // dismissal has happened before the test asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(android.app.Activity screen, int id) {
        tap(screen.findViewById(id));
    }

    /** The last shown dialog of that class that is still showing, or null. */
    static <T extends Dialog> T showing(Class<T> type) {
        T found = null;
        // Every shown dialog is checked and later matches overwrite earlier ones, so the most
        // recently shown one still on screen wins.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (type.isInstance(d) && d.isShowing()) found = type.cast(d);
        return found;
    }

    private static boolean succeeded() {
        return showing(CashOutSuccessDialog.class) != null;
    }

    private static CashOutDialog cashOutDialog() {
        CashOutDialog dialog = showing(CashOutDialog.class);
        assertNotNull(dialog);
        return dialog;
    }

    /** Fills the dialog's name and account and submits. */
    private static void submit(CashOutDialog dialog, String name, String account) {
        ((TextView) dialog.findViewById(R.id.nameEdit)).setText(name);
        ((TextView) dialog.findViewById(R.id.accountEdit)).setText(account);
        // Unlike tap, this does not idle the looper. Callers wait for the resulting toast or
        // dialog instead.
        dialog.findViewById(R.id.nextBt).performClick();
    }

    private static double walletTotal(String uid) {
        // Throws if the user has no wallet map or if total is not stored as a Double.
        return (Double) ((Map<?, ?>) server.user(uid).get("wallet")).get("total");
    }

    private static CashOutActivity cashOut(String phone) throws Exception {
        login(phone, "123456");
        CashOutActivity screen = Robolectric.buildActivity(CashOutActivity.class).setup().get();
        // walletEntity being set marks the wallet answer as loaded; the amount buttons check it.
        waitUntil("the wallet", () -> screen.walletEntity != null);
        return screen;
    }

    @Test
    public void theGateThenAFixedAmountIsCashedOut() throws Exception {
        login("13800000001", "123456");
        // Credits 120 to this user with the second uid as payer. The user is not shared yet, so
        // the gate applies.
        server.credit("10001", 120, "10002");
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        waitUntil("the invites", () -> wallet.subUserCount != null);
        tap(wallet, R.id.mywallet_getout);
        // Not shared yet: the tap shows the promotion dialog instead of opening the cash-out
        // screen.
        assertTrue(ShadowDialog.getLatestDialog() instanceof WalletActiveDialog);
        assertEquals("推广赚钱", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.gm_title)).getText().toString());
        // The gate starts no activity.
        assertNull(shadowOf(wallet).getNextStartedActivity());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.gm_cancel));
        // Cancel only dismisses the gate dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        server.setShared("10001", true);
        // Logs in again after the server change and before the second tap; the follow below
        // expects that tap to pass the gate.
        login("13800000001", "123456");
        tap(wallet, R.id.mywallet_getout);
        CashOutActivity screen = follow(CashOutActivity.class);
        TextView money = screen.findViewById(R.id.cashout_walletmoney);
        // The balance of 120 is shown with two decimals as "120.00".
        waitUntil("the balance", () -> "120.00".equals(money.getText().toString()));
        assertEquals("2人", ((TextView) screen.findViewById(R.id.cashout_tuiguang_all)).getText().toString());
        // Two invites and three random draws left, as the server reports them.
        assertEquals("（剩余3次）", ((TextView) screen.findViewById(R.id.cashout_count_random_times)).getText().toString());

        // 200 is more than the balance of 120, so only a toast appears and no dialog opens.
        tap(screen, R.id.cashout_count_200);
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        tap(screen, R.id.cashout_count_100);
        CashOutDialog dialog = cashOutDialog();
        TextView amount = dialog.findViewById(R.id.moneyEdit);
        assertEquals("100", amount.getText().toString());
        // A fixed amount arrives pre-filled and locked.
        assertFalse(amount.isEnabled());

        // An empty name or an empty account gives the same local toast, and nothing is sent.
        submit(dialog, "", "zw@example.com");
        assertEquals("请输入真实姓名和支付宝账号（不匹配将无法提现）", ShadowToast.getTextOfLatestToast());
        submit(dialog, "张伟", "");
        assertEquals("请输入真实姓名和支付宝账号（不匹配将无法提现）", ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.get_yzcode).performClick();
        waitUntil("the code", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(server.verifyCode("13800000001"));
        // The verify code must exist on the server, and the request must pass the base class's
        // sending check.
        assertSentSafely("User/sendVerifyCode");

        // The submit succeeds and the balance drops to 120 - 100 = 20, shown as "20.00" and stored
        // as 20.0.
        submit(dialog, "张伟", "zw@example.com");
        waitUntil("the success dialog", CashOutTest::succeeded);
        assertFalse(dialog.isShowing());
        assertSentSafely("Pay/doCashout");
        waitUntil("the new balance", () -> "20.00".equals(money.getText().toString()));
        assertEquals(20.0, walletTotal("10001"), 0.001);

        tap(screen, R.id.cashout_bottombutton);
        // The extra defaults to true here, so the assertion only passes when the extra is present
        // and false.
        assertFalse(follow(TuiGuangQRCodeActivity.class).getIntent().getBooleanExtra("isshare", true));
    }

    @Test
    public void aRandomAmountNeedsTheConfigAndABalance() throws Exception {
        // A shared user with a balance of 5 and no invites.
        server.setShared("10004", true);
        server.credit("10004", 5, null);
        CashOutActivity screen = cashOut("13800000004");
        waitUntil("the invites", () -> "0人".equals(((TextView) screen.findViewById(R.id.cashout_tuiguang_all)).getText().toString()));
        // 50 is more than 5, so the balance toast appears.
        tap(screen, R.id.cashout_count_50);
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        tap(screen, R.id.cashout_count_random);
        // Before the random limits are stored, a random tap only shows the maintenance toast.
        assertEquals("服务器维护暂不能提现", ShadowToast.getTextOfLatestToast());

        // MainActivity fetches the random limits (1..9) from the system config
        Robolectric.buildActivity(MainActivity.class).setup();
        // The stored maximum reaching 9 marks the limits as saved.
        waitUntil("the config", () -> SPUtils.getInstance().getInt("cashout_random_max") == 9);
        tap(screen, R.id.cashout_count_random);
        CashOutDialog dialog = cashOutDialog();
        // In random mode the amount field is hidden, but it still holds the drawn number that the
        // test reads next.
        assertEquals(View.GONE, dialog.findViewById(R.id.moneyEdit).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.cashout_random_layout).getVisibility());
        int amount = Integer.parseInt(((TextView) dialog.findViewById(R.id.moneyEdit)).getText().toString());
        // The draw is bounded by the config minimum 1 and by the balance 5, not by the config
        // maximum 9.
        assertTrue(amount >= 1 && amount <= 5);
        submit(dialog, "刘洋", "ly@example.com");
        waitUntil("the success dialog", CashOutTest::succeeded);
        // The server keeps 5 minus the draw; a draw of 3, for example, leaves 2.0.
        assertEquals(5.0 - amount, walletTotal("10004"), 0.001);
        TextView times = screen.findViewById(R.id.cashout_count_random_times);
        // One draw is used, so the count goes from three left to two.
        waitUntil("one random draw used", () -> "（剩余2次）".equals(times.getText().toString()));

        server.setShared("10006", true);
        server.credit("10006", 0.5, null);
        CashOutActivity poor = cashOut("13800000006");
        tap(poor, R.id.cashout_count_random);
        // A balance of 0.5 is below the random minimum of 1, so no dialog opens.
        assertEquals("余额小于随机提现最小金额", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theServersRefusalsAreShown() throws Exception {
        server.setShared("10005", true);
        server.credit("10005", 100, null);
        CashOutActivity screen = cashOut("13800000005");
        tap(screen, R.id.cashout_count_100);
        CashOutDialog dialog = cashOutDialog();

        // An account of spaces passes the local empty check but is refused by the server as a
        // parameter error.
        submit(dialog, "陈静", "   ");
        waitUntil("-1", () -> "参数错误".equals(ShadowToast.getTextOfLatestToast()));
        // Unsharing on the server makes the next submit fail with the server's invite message.
        server.setShared("10005", false);
        submit(dialog, "陈静", "cj@example.com");
        waitUntil("the server's info", () -> "成功邀请好友后才能提现".equals(ShadowToast.getTextOfLatestToast()));
        server.setShared("10005", true);
        // meanwhile 60 is cashed out from another device
        get("/public/index.php/v17/pay/doCashout?uid=10005&amount=60&cash_account=cj@example.com&cash_name=ChenJing");
        submit(dialog, "陈静", "cj@example.com");
        waitUntil("-3", () -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        // The credit brings the balance to 140, but the earlier cash-out makes the interval too
        // short.
        server.credit("10005", 100, null);
        submit(dialog, "陈静", "cj@example.com");
        waitUntil("-4", () -> "提现间隔过短".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
        // None of the refusals changed the balance: 100 - 60 + 100 = 140, and the dialog is still
        // open for another try.
        assertEquals(140.0, walletTotal("10005"), 0.001);

        // a wallet the server cannot find: retry / cancel
        UserManager.saveUser(new Gson().fromJson("{\"uid\":\"99999\"}", UserEntity.class));
        CashOutActivity lost = Robolectric.buildActivity(CashOutActivity.class).setup().get();
        waitUntil("the failure dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog failure = (AlertDialog) ShadowDialog.getLatestDialog();
        // An amount tap before any wallet has loaded only shows the load-failure toast.
        tap(lost, R.id.cashout_count_50);
        assertEquals("获取钱包数据失败", ShadowToast.getTextOfLatestToast());
        tap(failure.getButton(DialogInterface.BUTTON_NEGATIVE));
        // The negative button closes the screen.
        assertTrue(lost.isFinishing());

        // an error page in place of the server's answers: the same failure dialog
        answer("", ERROR_PAGE);
        Robolectric.buildActivity(CashOutActivity.class).setup();
        // The new dialog must not be the earlier one, so the wait cannot pass on the dialog left
        // from the previous case.
        waitUntil("the failure dialog", () -> ShadowDialog.getLatestDialog() != failure && ShadowDialog.getLatestDialog() instanceof AlertDialog);
    }
}
