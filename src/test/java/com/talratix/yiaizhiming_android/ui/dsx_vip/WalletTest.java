/*
 * Tests of the promoter wallet reached from the 我的 tab. They cover its balance, personal and team
 * income, reward grid, invite counts, rank display and tabs, the two steps, and the record
 * entries. shown gathers the texts of visible views in tree order so that checks can match runs of
 * adjacent texts. mine builds MainActivity and switches to tab 4. Each test credits and cashes out
 * on the server first, then opens the wallet and waits for the texts to reflect it.
 */
package com.talratix.yiaizhiming_android.ui.dsx_vip;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.talratix.yiaizhiming_android.BackendTestBase;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.ui.main.activity.MainActivity;
import com.talratix.yiaizhiming_android.ui.tuiguang.TuiGuangQRCodeActivity;
import com.talratix.yiaizhiming_android.ui.user.activity.CashoutRecordActivity;
import com.talratix.yiaizhiming_android.view.TeamDescriptionDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The promoter wallet: balance, reward grid, rank tabs, invites, its steps and entries. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest extends BackendTestBase {

    /** Every text the screen shows, joined by "|". */
    public static String shown(Activity activity) {
        // Unlike Screens.text, empty texts are kept and each text is followed by '|'. For example,
        // "a", "" and "b" give "a||b|", which is why checks can match neighbours like "2人|有效|".
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A view that is not VISIBLE is skipped along with its whole subtree, but a parent's own
        // visibility is not checked.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) out.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** MainActivity as a logged-in user sees it, switched to the 我的 tab. */
    public static MainActivity mine() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabHost) main.findViewById(R.id.tabhost)).setCurrentTab(4);
        waitUntil("the Mine tab", () -> main.findViewById(R.id.moneyLayout) != null);
        return main;
    }

    @Test
    public void thePromoterSeesBalanceRewardsRanksAndInvites() throws Exception {
        login("13800000001", "123456");
        MainActivity main = mine();
        TextView mineMoney = main.findViewById(R.id.moneyText);
        // Starts at 0.00 before any credit.
        waitUntil("Mine's balance", () -> mineMoney.getText().toString().equals("0.00"));
        server.credit("10001", 30, "10002");
        // The second credit names this user as payer; it shows below as the 60.00 team income.
        server.credit("10003", 60, "10001");
        server.setShared("10003", true);
        get("/public/index.php/v17/pay/doCashout?uid=10003&amount=50&cash_account=wf@example.com&cash_name=WangFang");

        main.findViewById(R.id.main_toolbar_tuiguang).performClick();
        MyWalletActivity wallet = follow(MyWalletActivity.class);
        TextView money = wallet.findViewById(R.id.mywallet_money);
        waitUntil("the balance", () -> "30.00元".equals(money.getText().toString()));
        assertEquals("我的累计收益：30.00元", ((TextView) wallet.findViewById(R.id.mywallet_mine)).getText().toString());
        assertEquals("我的带队收益：60.00元", ((TextView) wallet.findViewById(R.id.mywallet_team)).getText().toString());
        // Opening the wallet also updates the Mine tab's balance to 30.00.
        assertEquals("30.00", mineMoney.getText().toString());
        // 5 rewards with salepercent > 0, two a row
        assertEquals(3, ((RecyclerView) wallet.findViewById(R.id.mywallet_tuiguang_recycler)).getChildCount());
        assertTrue(shown(wallet).contains("8元|推荐好友注册|20元|白银会员|"));
        assertTrue(shown(wallet).contains("100元|永久会员|"));

        waitUntil("the invites", () -> shown(wallet).contains("已邀请2人"));
        // Counts in order: all 2, valid 2, invalid 0.
        assertTrue(shown(wallet).contains("2人|全部推广|2人|有效|0人|无效|"));

        waitUntil("the cash-out rank", () -> shown(wallet).contains("提现50.00元|"));
        // After five seconds of main-looper time, the rank display has moved from the withdrawal
        // entry to the rebate entries.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(shown(wallet).contains("返利30.00元|"));
        assertTrue(shown(wallet).contains("返利60.00元|"));
        assertFalse(shown(wallet).contains("提现50.00元"));
        ViewGroup tabs = (ViewGroup) ((ViewGroup) wallet.findViewById(R.id.mywallet_tablayout)).getChildAt(0);
        // The third tab of the strip switches to the invite rank, where no rebate entries appear.
        tabs.getChildAt(2).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(shown(wallet).contains("推广2人|"));
        assertFalse(shown(wallet).contains("返利"));
    }

    @Test
    public void theStepsAndTheEntries() throws Exception {
        login("13800000001", "123456");
        MainActivity main = mine();
        main.findViewById(R.id.moneyLayout).performClick();
        MyWalletActivity wallet = follow(MyWalletActivity.class);
        assertTrue(shown(wallet).contains("第一步：点击生成红娘二维码（未完成）"));
        // Both steps read incomplete before the user has shared.
        assertTrue(shown(wallet).contains("完整填写征婚资料通过审核，您即可获得8元现金奖励（未完成）"));

        // step 1 makes the QR code; the poster's QRCodeEvent refreshes me, and step 1 is done
        server.setShared("10001", true);
        wallet.findViewById(R.id.mywallet_step1_button).performClick();
        TuiGuangQRCodeActivity poster = follow(TuiGuangQRCodeActivity.class);
        assertFalse(poster.getIntent().getBooleanExtra("isshare", true));
        // The poster image path ends with the user's own uid.
        assertTrue(poster.getIntent().getStringExtra("imageurl").endsWith("/uploads/qr10001.png"));
        waitUntil("step 1 done", () -> shown(wallet).contains("第一步：点击生成红娘二维码（已完成）"));
        assertTrue(shown(wallet).contains("您即可获得8元现金奖励（已完成）"));
        wallet.findViewById(R.id.mywallet_step2_button).performClick();
        // Step 2 opens the same poster screen with isshare true.
        assertTrue(follow(TuiGuangQRCodeActivity.class).getIntent().getBooleanExtra("isshare", false));

        // 80 in and 50 out, so the record screens have one line of each kind.
        server.credit("10001", 80, "10002");
        get("/public/index.php/v17/pay/doCashout?uid=10001&amount=50&cash_account=zw@example.com&cash_name=ZhangWei");
        wallet.findViewById(R.id.mywallet_getout_record).performClick();
        CashoutRecordActivity cashouts = follow(CashoutRecordActivity.class);
        waitUntil("the cash-outs", () -> shown(cashouts).contains("提现50.00元"));
        assertTrue(shown(cashouts).contains("审核中"));
        // The cash-out record lists only the pending withdrawal, not the income.
        assertFalse(shown(cashouts).contains("80.00"));

        // All three entries open the same record list, and each shows both the income and the
        // withdrawal.
        for (int id : new int[]{R.id.mywallet_registreord, R.id.mywallet_myteam, R.id.mywallet_registcountlayout}) {
            wallet.findViewById(id).performClick();
            // Idles first so the click's posted start is queued before follow reads it.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            WalletRecordListActivity records = follow(WalletRecordListActivity.class);
            waitUntil("the records", () -> shown(records).contains("+80.00元"));
            assertTrue(shown(records).contains("-50.00元"));
        }

        wallet.findViewById(R.id.mywallet_team_description).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof TeamDescriptionDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
