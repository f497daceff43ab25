/*
 * Tests of the older money page against the test backend. They cover the balance and record list,
 * opening the payer's profile from a record, and PutForwardDialog's local checks and server
 * refusals. They also cover the share entry through to the poster image and the invited-friends
 * list. open waits for the balance text. row waits for a bound holder instead of forcing layout.
 * putForward taps the withdraw button, fills the three fields and sends. Balances are checked on
 * the server through the wallet map.
 */
package com.talratix.yiaizhiming_android.ui.dsx_vip;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.talratix.yiaizhiming_android.BackendTestBase;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.ui.dan_shen_xiu.activity.ShowDetailsActivity;
import com.talratix.yiaizhiming_android.ui.user.activity.TuiGuangImageActivity;
import com.talratix.yiaizhiming_android.ui.user.activity.TuiGuangNewActivity;
import com.talratix.yiaizhiming_android.view.PutForwardDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older money page (balance and records, PutForwardDialog, 分享 and 我邀请的). */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest extends BackendTestBase {

    private static MoneyActivity open(String balance) throws Exception {
        MoneyActivity money = Robolectric.buildActivity(MoneyActivity.class).setup().get();
        // The balance string must match exactly, including two decimals, such as "30.00".
        waitUntil("the balance", () -> balance.equals(((TextView) money.findViewById(R.id.moneyText)).getText().toString()));
        return money;
    }

    private static View row(MoneyActivity money, int position) throws Exception {
        RecyclerView list = money.findViewById(R.id.recordRecyclerView);
        list.scrollToPosition(position);
        // Waits for the adapter to bind the row after the scroll, instead of forcing layout as
        // Screens.row does.
        waitUntil("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps 提现 and sends the dialog with the given fields. */
    private static Dialog putForward(MoneyActivity money, String amount, String account, String name) {
        money.findViewById(R.id.tiXian).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Each call taps 提现 again and takes the latest dialog, which must be a PutForwardDialog.
        assertTrue(dialog instanceof PutForwardDialog);
        ((EditText) dialog.findViewById(R.id.moneyEdit)).setText(amount);
        ((EditText) dialog.findViewById(R.id.accountEdit)).setText(account);
        ((EditText) dialog.findViewById(R.id.nameEdit)).setText(name);
        dialog.findViewById(R.id.nextBt).performClick();
        return dialog;
    }

    private static Map<?, ?> wallet(String uid) {
        return (Map<?, ?>) server.user(uid).get("wallet");
    }

    @Test
    public void balanceARecordsPayerACashOutTheShareAndTheInvited() throws Exception {
        login("13800000001", "123456");
        // 30 credited with the second uid as payer, and the user marked as shared, so a cash-out
        // can pass.
        server.credit("10001", 30, "10002");
        server.setShared("10001", true);
        MoneyActivity money = open("30.00");
        assertEquals("+30.00", ((TextView) row(money, 0).findViewById(R.id.money)).getText().toString());
        TextView detail = row(money, 0).findViewById(R.id.moneyitem_detail);
        // The payer's phone appears masked, showing only its first three and last four digits.
        assertTrue(detail.getText().toString().contains("138****0002"));
        detail.performClick();
        // Tapping the record's detail opens the payer's profile by uid.
        assertEquals("10002", follow(ShowDetailsActivity.class).getIntent().getStringExtra("uid"));

        Dialog dialog = putForward(money, "20", "alipay@example.com", "张三");
        waitUntil("the answer", () -> "提现申请已提交，请等待审核".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(dialog.isShowing());
        // 30 - 20 leaves 10 on the server, and the dialog closes once the request is accepted.
        assertEquals(10.0, (Double) wallet("10001").get("total"), 0.001);
        // the records again: the cash-out row takes the income row's place, and a tap on it opens nothing
        money.getMoneyBao();
        waitUntil("the cash-out row", () -> ((TextView) row(money, 0).findViewById(R.id.money)).getText().toString().startsWith("-"));
        row(money, 0).findViewById(R.id.moneyitem_detail).performClick();
        // A cash-out row has no payer, so its tap starts no activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());

        money.findViewById(R.id.fenXiang).performClick();
        TuiGuangNewActivity share = follow(TuiGuangNewActivity.class);
        share.findViewById(R.id.tuiguang_code).performClick();
        String poster = follow(TuiGuangImageActivity.class).getIntent().getStringExtra("imageurl");
        // The poster shown is the user's qrcode value from the server.
        assertEquals(server.user("10001").get("qrcode"), poster);

        money.findViewById(R.id.meYaoQing).performClick();
        MeYaoQingActivity invited = follow(MeYaoQingActivity.class);
        RecyclerView list = invited.findViewById(R.id.recyclerView);
        // The invited list holds the two users this one brought in.
        waitUntil("the invited", () -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 2);
    }

    @Test
    public void putForwardAsksForNameAndAccountAndShowsTheServersAnswer() throws Exception {
        // A freshly registered user with no profile details acts as the payer of the next credit.
        JsonObject newcomer = get("/public/index.php/v17/User/doRegist?mobile=13900000031&password=123456&nickname=new")
                .getAsJsonObject("data");
        login("13800000004", "123456");
        server.credit("10004", 50, newcomer.get("uid").getAsString());
        MoneyActivity money = open("50.00");
        row(money, 0).findViewById(R.id.moneyitem_detail).performClick();
        // A payer without a profile gets a toast instead of a profile screen.
        assertEquals("该用户未填写任何资料", ShadowToast.getTextOfLatestToast());

        // An empty name fails locally with the same toast the cash-out dialog uses.
        putForward(money, "20", "alipay@example.com", "");
        assertEquals("请输入真实姓名和支付宝账号（不匹配将无法提现）", ShadowToast.getTextOfLatestToast());
        Dialog dialog = putForward(money, "20", "alipay@example.com", "张三");
        // A shared flag of false on the server refuses the request, and the dialog stays open.
        waitUntil("the isshared gate", () -> "成功邀请好友后才能提现".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(dialog.isShowing());
        server.setShared("10004", true);
        // An empty amount is refused by the server as a parameter error.
        putForward(money, "", "alipay@example.com", "张三");
        waitUntil("参数错误", () -> "参数错误".equals(ShadowToast.getTextOfLatestToast()));
        putForward(money, "60", "alipay@example.com", "张三");
        waitUntil("余额不足", () -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        // 60 is more than 50, and no refusal changed the balance.
        assertEquals(50.0, (Double) wallet("10004").get("total"), 0.001);

        answer("Pay/getWallet", ERROR_PAGE);
        // An error page for the wallet call makes a reload show the network-error toast.
        money.getMoneyBao();
        waitUntil("the failure", () -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
    }
}
