/*
 * Exercises the older wallet screens against the test server. Credits seeded with server.credit
 * appear as the balance and as income rows, newest first, and tapping an income row opens
 * WalletItemDialog. cashOut fills CashOutDialog's three fields and submits them. The tests check
 * the local validation toasts, the server's refusals, and that a success lowers both the shown
 * balance and the server's wallet total. Other cases cover loading more records on reaching the
 * end of the list, the cash-out record and team screens, and a team request for a uid the server
 * lacks. row() and openWallet() wait for the asynchronous load before anything is read.
 */
package com.talratix.yiaizhiming_android.ui.user;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.talratix.yiaizhiming_android.BackendTestBase;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.entity.UserEntity;
import com.talratix.yiaizhiming_android.ui.user.activity.CashoutRecordActivity;
import com.talratix.yiaizhiming_android.ui.user.activity.MyTeamActivity;
import com.talratix.yiaizhiming_android.ui.user.activity.MyWalletActivity;
import com.talratix.yiaizhiming_android.ui.user.activity.TuiGuangNewActivity;
import com.talratix.yiaizhiming_android.ui.user.datamanager.UserManager;
import com.talratix.yiaizhiming_android.view.CashOutDialog;
import com.talratix.yiaizhiming_android.view.CashOutSuccessDialog;
import com.talratix.yiaizhiming_android.view.WalletItemDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The older wallet (records and paging, a record's dialog, cash out and its record, the team). */
@RunWith(RobolectricTestRunner.class)
public class OldWalletTest extends BackendTestBase {

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * RecyclerView creates holders only for rows near the viewport, so the list is scrolled to the
     * position first. The holder is returned only once it exists, since
     * findViewHolderForAdapterPosition gives null before that.
     */
    private static RecyclerView.ViewHolder row(MyWalletActivity wallet, int position) throws Exception {
        RecyclerView list = wallet.findViewById(R.id.wallet_recycler);
        list.scrollToPosition(position);
        waitUntil("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position);
    }

    private static MyWalletActivity openWallet() throws Exception {
        MyWalletActivity wallet = Robolectric.buildActivity(MyWalletActivity.class).setup().get();
        // The balance text ends in 元 only once wallet data is shown, so that suffix marks the
        // screen as ready.
        waitUntil("the wallet", () -> text(wallet.getWindow().getDecorView(), R.id.wallet_money).endsWith("元"));
        return wallet;
    }

    /** Taps 提现 and sends the dialog with the given fields. */
    private static void cashOut(MyWalletActivity wallet, String money, String account, String name) throws Exception {
        // The condition is always true; the label names the click debounce that this wait has to
        // outlast before the next tap.
        waitUntil("the click debounce", () -> true);
        wallet.findViewById(R.id.wallet_checkout).performClick();
        // getLatestDialog is the last dialog shown, whether or not it is still showing; the type
        // check fails fast if the tap opened something else.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof CashOutDialog);
        ((EditText) dialog.findViewById(R.id.moneyEdit)).setText(money);
        ((EditText) dialog.findViewById(R.id.accountEdit)).setText(account);
        ((EditText) dialog.findViewById(R.id.nameEdit)).setText(name);
        dialog.findViewById(R.id.nextBt).performClick();
    }

    @Test
    public void fromThePromotionPageRecordsADetailACashOutItsRecordAndTheTeam() throws Exception {
        login("13800000001", "123456");
        // Credits of 30 and 20 to 10001, tied to 10002 and 10003, give a balance of 50.00; the
        // newer 20 credit is row 0 and the 30 credit is row 1.
        server.credit("10001", 30, "10002");
        server.credit("10001", 20, "10003");
        // Without setShared, cash out is refused by the server, as the next test shows.
        server.setShared("10001", true);

        TuiGuangNewActivity page = Robolectric.buildActivity(TuiGuangNewActivity.class).setup().get();
        page.findViewById(R.id.tuiguang_qianbao).performClick();
        MyWalletActivity wallet = follow(MyWalletActivity.class);
        waitUntil("the balance", () -> "50.00元".equals(text(wallet.getWindow().getDecorView(), R.id.wallet_money)));
        assertEquals("50.00元", text(wallet.getWindow().getDecorView(), R.id.wallet_totalmoney));
        assertEquals("50.00元", text(wallet.getWindow().getDecorView(), R.id.wallet_mine));
        // The whole 50 shows under wallet_mine and none under wallet_team.
        assertEquals("0.00元", text(wallet.getWindow().getDecorView(), R.id.wallet_team));
        assertEquals("+20.00", text(row(wallet, 0).itemView, R.id.item_wallet_money));
        assertEquals("+30.00", text(row(wallet, 1).itemView, R.id.item_wallet_money));

        // Row 0 is the 20 credit tied to 10003, so tuijianren_tel shows this account's phone and
        // beituijianren_tel shows the phone of 10003.
        row(wallet, 0).itemView.performClick();
        waitUntil("the record's dialog", () -> ShadowDialog.getLatestDialog() instanceof WalletItemDialog);
        Dialog detail = ShadowDialog.getLatestDialog();
        assertEquals("+20.00", text(detail.getWindow().getDecorView(), R.id.wallet_record_money));
        assertEquals("13800000001", text(detail.getWindow().getDecorView(), R.id.tuijianren_tel));
        assertEquals("13800000003", text(detail.getWindow().getDecorView(), R.id.beituijianren_tel));
        detail.findViewById(R.id.wallet_record_ok).performClick();
        assertTrue(!detail.isShowing());

        // Cashing out 30 of 50 leaves 20.00, puts a -30.00 row with state 审核中 at the top, and
        // lowers the server total to 20.
        cashOut(wallet, "30", "alipay@example.com", "张三");
        waitUntil("the success dialog", () -> ShadowDialog.getLatestDialog() instanceof CashOutSuccessDialog);
        waitUntil("the new balance", () -> "20.00元".equals(text(wallet.getWindow().getDecorView(), R.id.wallet_money)));
        assertEquals("-30.00", text(row(wallet, 0).itemView, R.id.item_wallet_money));
        assertEquals("审核中", text(row(wallet, 0).itemView, R.id.item_wallet_state));
        assertEquals(20.0, (Double) ((Map<?, ?>) server.user("10001").get("wallet")).get("total"), 0.001);

        waitUntil("debounce", () -> true);
        wallet.findViewById(R.id.wallet_checkoutrecord).performClick();
        RecyclerView cashouts = follow(CashoutRecordActivity.class).findViewById(R.id.recyclerView);
        // The record list must hold exactly the one cash out made above.
        waitUntil("the cash-out record", () -> ((BaseQuickAdapter<?, ?>) cashouts.getAdapter()).getData().size() == 1);

        wallet.findViewById(R.id.wallet_myteam).performClick();
        MyTeamActivity team = follow(MyTeamActivity.class);
        RecyclerView members = team.findViewById(R.id.myteam_recycler);
        // Waiting for the holder at position 1 as well as the count keeps the reads below from
        // hitting a null holder; the team lists 10002 then 10003 by phone.
        waitUntil("the team", () -> members.getAdapter().getItemCount() == 2
                && members.findViewHolderForAdapterPosition(1) != null);
        assertEquals("13800000002", text(members.findViewHolderForAdapterPosition(0).itemView, R.id.item_team_phone));
        assertEquals("13800000003", text(members.findViewHolderForAdapterPosition(1).itemView, R.id.item_team_phone));
    }

    @Test
    public void cashOutAsksForEveryFieldAndTheServerAnswersEachCase() throws Exception {
        login("13800000005", "123456");
        // One credit of 50 with no linked user, on an account that starts unshared.
        server.credit("10005", 50, null);
        MyWalletActivity wallet = openWallet();

        // Both missing-field cases are checked without waiting, as local validation, and each has
        // its own toast.
        cashOut(wallet, "20", "", "张三");
        assertEquals("请输入真实姓名和支付宝账号（不匹配将无法提现）", ShadowToast.getTextOfLatestToast());
        cashOut(wallet, "", "alipay@example.com", "张三");
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());

        cashOut(wallet, "20", "alipay@example.com", "张三");
        // The server refuses until the account is shared; after that, 0 gives 参数错误 and 60, which
        // is over the 50 balance, gives 余额不足.
        waitUntil("the isshared gate", () -> "成功邀请好友后才能提现".equals(ShadowToast.getTextOfLatestToast()));
        server.setShared("10005", true);
        cashOut(wallet, "0", "alipay@example.com", "张三");
        waitUntil("参数错误", () -> "参数错误".equals(ShadowToast.getTextOfLatestToast()));
        cashOut(wallet, "60", "alipay@example.com", "张三");
        waitUntil("余额不足", () -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        // A valid 20 lowers the balance to 30.00. An immediate second 20 is refused for its short
        // interval, so the server total stays at 30.
        cashOut(wallet, "20", "alipay@example.com", "张三");
        waitUntil("the new balance", () -> "30.00元".equals(text(wallet.getWindow().getDecorView(), R.id.wallet_money)));
        cashOut(wallet, "20", "alipay@example.com", "张三");
        waitUntil("提现间隔过短", () -> "提现间隔过短".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(30.0, (Double) ((Map<?, ?>) server.user("10005").get("wallet")).get("total"), 0.001);

        // an outgoing row opens no detail
        int dialogs = ShadowDialog.getShownDialogs().size();
        // Row 0 is now the outgoing cash out; tapping it must not change the shown-dialog count
        // taken before.
        row(wallet, 0).itemView.performClick();
        waitUntil("idle", () -> true);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void recordsPageByTwentyAndLoadTheRestAtTheEnd() throws Exception {
        login("13800000006", "123456");
        // Credits of 1 to 25 in order, so the newest, 25, is row 0 and the oldest, 1, is row 24.
        for (int i = 1; i <= 25; i++) {
            server.credit("10006", i, null);
        }
        MyWalletActivity wallet = openWallet();
        RecyclerView list = wallet.findViewById(R.id.wallet_recycler);
        // The first load gives at least 20 rows; scrolling to the last row loads the rest,
        // reaching 25.
        waitUntil("the first page", () -> list.getAdapter().getItemCount() >= 20);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        waitUntil("the second page", () -> list.getAdapter().getItemCount() >= 25);
        assertEquals("+1.00", text(row(wallet, 24).itemView, R.id.item_wallet_money));
        assertEquals("+25.00", text(row(wallet, 0).itemView, R.id.item_wallet_money));
    }

    @Test
    public void aRefusedTeamListEndsTheRefresh() throws Exception {
        login("13800000001", "123456");
        Gson gson = new Gson(); // an account the server no longer knows
        // The stored user is round-tripped through JSON with the quoted string "10001" replaced by
        // "99999", so MyTeamActivity asks for a uid the server does not have.
        UserManager.saveUser(gson.fromJson(gson.toJson(UserManager.getUser()).replace("\"10001\"", "\"99999\""), UserEntity.class));
        MyTeamActivity team = Robolectric.buildActivity(MyTeamActivity.class).setup().get();
        waitUntil("the refusal", () -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        // A translationY of 0 on the list after the 用户不存在 toast is the check that the refresh
        // ended.
        assertEquals(0, team.findViewById(R.id.myteam_recycler).getTranslationY(), 0);
    }
}
