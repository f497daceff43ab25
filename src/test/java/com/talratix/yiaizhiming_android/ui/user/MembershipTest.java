/*
 * Drives three ways of buying a membership and checks that each ends in a ZhiFuDialog with the
 * expected product and price: the VIP list reached from the Mine tab, MemberActivity started with
 * or without extras, and the HuiYuanDialog and HuiYuan1Dialog dialogs. order() and pay() both find
 * that dialog through showing(), so they act on the latest ZhiFuDialog that is still showing. The
 * first test registers a PaymentNotice on the default EventBus and turns on PayClient's test-paid
 * switch before paying. It unregisters the notice afterwards, and the base class's @After turns
 * the switch off again.
 */
package com.talratix.yiaizhiming_android.ui.user;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.payment.PayClient;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.entity.PayEvent;
import com.talratix.yiaizhiming_android.ui.dan_shen_xiu.activity.LiaoTianActivity;
import com.talratix.yiaizhiming_android.ui.user.activity.MemberActivity;
import com.talratix.yiaizhiming_android.ui.user.activity.VipListActivity;
import com.talratix.yiaizhiming_android.ui.user.datamanager.UserManager;
import com.talratix.yiaizhiming_android.view.HuiYuan1Dialog;
import com.talratix.yiaizhiming_android.view.HuiYuanDialog;
import com.talratix.yiaizhiming_android.view.ZhiFuDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buying VIP from the VIP list, the membership screen and the membership dialogs, all through ZhiFuDialog. */
@RunWith(RobolectricTestRunner.class)
public class MembershipTest extends MineTabTestBase {

    /** The pay dialog now showing, as "product/price". */
    private static String order() {
        // root() asserts the dialog is non-null, so calling order() while no ZhiFuDialog is
        // showing fails the test here rather than with a later NullPointerException.
        View pay = root(showing(ZhiFuDialog.class));
        // The product text carries a "商品编号：" prefix, which is stripped so the result reads like
        // "2/¥199", meaning product 2 at ¥199.
        return text(pay, R.id.zhifu_product).replace("商品编号：", "") + "/" + text(pay, R.id.zhifu_money);
    }

    /**
     * Only taps the button; any answer (a toast, a PayEvent, a refreshed user) arrives later and
     * the caller waits for it.
     */
    private static void pay() {
        root(showing(ZhiFuDialog.class)).findViewById(R.id.zhifu_pay).performClick();
    }

    /** The payment service's notice reaches the server before the app hears it was paid. */
    public static class PaymentNotice {
        /**
         * Priority 1 puts this subscriber ahead of MAIN-thread PayEvent subscribers at the default
         * priority 0, so the server has the order marked paid before they run.
         */
        @Subscribe(threadMode = ThreadMode.MAIN, priority = 1)
        public void onPay(PayEvent event) {
            // Marks paid the latest order the server holds for the logged-in uid.
            server.payOrder(server.lastOrder(UserManager.getUser().getUid()));
        }
    }

    @Test
    public void unpaidChangesNothingAndAPaidOrderRefreshesTheUser() throws Exception {
        // This account starts without a grade, as the direct getUserInfo check for uid 10002 below
        // confirms.
        View mine = mine("13800000002");
        mine.findViewById(R.id.vipLayout).performClick();
        VipListActivity vip = follow(VipListActivity.class);
        vip.findViewById(R.id.viplist_huangjin).performClick();
        // viplist_huangjin opens the pay dialog for product 2 at ¥199; the same order is still
        // shown after the unpaid attempt.
        assertEquals("2/¥199", order());

        // The test-paid switch is still off, so this attempt must answer with the 支付未完成 toast.
        pay();
        waitUntil("the unpaid answer", () -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2/¥199", order());
        // The grade read straight from the server stays 0 and the tab's vip_state stays hidden, so
        // the unpaid order changed nothing on either side.
        assertEquals(0, get("/public/index.php/v17/User/getUserInfo?uid=10002").getAsJsonObject("data").get("grade").getAsInt());
        assertEquals(View.GONE, mine.findViewById(R.id.vip_state).getVisibility());

        // The notice is registered only around the paid attempt, so it cannot mark orders paid in
        // other tests.
        PaymentNotice notice = new PaymentNotice();
        EventBus.getDefault().register(notice);
        PayClient.setTestPaid(true);
        // Captured before paying because showing() skips dialogs that are no longer showing, and
        // the paid path must dismiss this one.
        ZhiFuDialog dialog = showing(ZhiFuDialog.class);
        pay();
        // Grade 2 matches product 2 bought above.
        waitUntil("the refreshed user", () -> UserManager.getUser().getGrades().getGrade() == 2);
        EventBus.getDefault().unregister(notice);
        assertFalse(dialog.isShowing());
        assertTrue(text(mine, R.id.vip_state).startsWith("黄金会员    剩余"));
        assertEquals("1", UserManager.getUser().getIsJoinQQ());
    }

    @Test
    public void theMembershipScreenSellsThePlanPickedOrGiven() throws Exception {
        login("13800000002", "123456");
        // Extras type "3" and objectuid "10003" make threeRB the selected plan.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MemberActivity.class)
                .putExtra("type", "3").putExtra("objectuid", "10003");
        MemberActivity member = Robolectric.buildActivity(MemberActivity.class, intent).setup().get();
        RecyclerView privileges = member.findViewById(R.id.privilegeList);
        assertTrue(member.findViewById(R.id.threeRB).isSelected());
        // The privilege list has 5 rows for the three plan and 1 row after fiveRB is picked, so
        // the list follows the picked plan.
        assertEquals(5, privileges.getAdapter().getItemCount());
        member.findViewById(R.id.fiveRB).performClick();
        assertEquals(1, privileges.getAdapter().getItemCount());
        member.findViewById(R.id.nextBt).performClick();
        // fiveRB sells product 5 at ¥5, the same order that HuiYuan1Dialog's Open gives below.
        assertEquals("5/¥5", order());

        // Without extras, danCiLayout is hidden and no plan is picked; the pay dialog still opens,
        // but paying is refused with a toast.
        member = Robolectric.buildActivity(MemberActivity.class).setup().get();
        assertEquals(View.GONE, member.findViewById(R.id.danCiLayout).getVisibility());
        member.findViewById(R.id.nextBt).performClick();
        pay();
        assertEquals("请先选择套餐", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theMembershipDialogsLeadToPaymentChatOrTheVipList() throws Exception {
        login("13800000002", "123456");
        VipListActivity host = Robolectric.buildActivity(VipListActivity.class).setup().get();
        // With false as the third argument, singleLayout is hidden and Open sells product 2 at
        // ¥199.
        HuiYuanDialog plans = new HuiYuanDialog(host, "10003", false, -1);
        plans.show();
        assertEquals(View.GONE, root(plans).findViewById(R.id.singleLayout).getVisibility());
        root(plans).findViewById(R.id.Open).performClick();
        assertEquals("2/¥199", order());
        // With true, tapping threeLayout before Open switches the sale to product 3 at ¥299.
        plans = new HuiYuanDialog(host, "10003", true, -1);
        plans.show();
        root(plans).findViewById(R.id.threeLayout).performClick();
        root(plans).findViewById(R.id.Open).performClick();
        assertEquals("3/¥299", order());

        // A fresh dialog is built for each branch; with no choice tapped, Open sells product 5 at
        // ¥5.
        new HuiYuan1Dialog(host, "10003", "王芳").show();
        root(showing(HuiYuan1Dialog.class)).findViewById(R.id.Open).performClick();
        assertEquals("5/¥5", order());
        new HuiYuan1Dialog(host, "10003", "王芳").show();
        View choices = root(showing(HuiYuan1Dialog.class));
        // freeLayout then Open starts LiaoTianActivity, with senduid set to the uid given to the
        // dialog.
        choices.findViewById(R.id.freeLayout).performClick();
        choices.findViewById(R.id.Open).performClick();
        Intent chat = shadowOf(host).getNextStartedActivity();
        assertEquals(LiaoTianActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("10003", chat.getStringExtra("senduid"));
        new HuiYuan1Dialog(host, "10003", "王芳").show();
        choices = root(showing(HuiYuan1Dialog.class));
        // vipLayout then Open starts VipListActivity from the host.
        choices.findViewById(R.id.vipLayout).performClick();
        choices.findViewById(R.id.Open).performClick();
        assertEquals(VipListActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }
}
