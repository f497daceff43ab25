/*
 * Tests the verification dialog opened from the mine tab. It has four badges, each labelled LIT or
 * UNLIT, which states() reads in a fixed order. The first test buys the pay badge: an unpaid
 * attempt changes nothing, while a paid one lights the badge on screen before the server's
 * isrealcheck changes. The second sets server flags for uid 10003 and follows the album and
 * introduction badges to their screens. The third checks the logged-out case.
 */
package com.talratix.yiaizhiming_android.ui.user;

import android.view.View;
import android.widget.EditText;

import com.payment.PayClient;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.ui.main.activity.MainActivity;
import com.talratix.yiaizhiming_android.ui.user.activity.DataAiHaoActivity;
import com.talratix.yiaizhiming_android.ui.user.activity.LandActivity;
import com.talratix.yiaizhiming_android.ui.user.activity.MeImageActivity;
import com.talratix.yiaizhiming_android.view.RenzhengDialog;
import com.talratix.yiaizhiming_android.view.RenzhengZhifuDialog;
import com.talratix.yiaizhiming_android.view.ZhiFuDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The four verification badges; the pay badge is lit only by a payment or by the server. */
@RunWith(RobolectricTestRunner.class)
public class VerificationTest extends MineTabTestBase {
    /**
     * LIT is the label on a lit badge ("lit"). UNLIT is the prompt shown on an unlit one ("light
     * the icon").
     */
    private static final String LIT = "已点亮", UNLIT = "点亮图标";

    private static RenzhengDialog badges(View mine) {
        mine.findViewById(R.id.renzhengLayout).performClick();
        return showing(RenzhengDialog.class);
    }

    /** zhi, xiang (album), shuo (introduction), shou (phone) as shown. */
    private static String states(RenzhengDialog dialog) {
        View root = root(dialog);
        return text(root, R.id.renzheng_zhi_on) + "," + text(root, R.id.renzheng_xiangce_on) + ","
                + text(root, R.id.renzheng_shuoshuo_on) + "," + text(root, R.id.renzheng_shouji_on);
    }

    @Test
    public void payingLightsThePayBadgeAndUnpaidChangesNothing() throws Exception {
        RenzhengDialog badges = badges(mine("13800000002"));
        // Account 13800000002 starts with only the pay badge unlit.
        assertEquals(UNLIT + "," + LIT + "," + LIT + "," + LIT, states(badges));

        root(badges).findViewById(R.id.renzheng_zhi).performClick();
        RenzhengZhifuDialog prices = showing(RenzhengZhifuDialog.class);
        // Choosing the five-yuan option opens the pay dialog, which shows ¥5 and product number 7.
        root(prices).findViewById(R.id.renzheng_wuyuan_on).performClick();
        ZhiFuDialog pay = showing(ZhiFuDialog.class);
        assertEquals("¥5", text(root(pay), R.id.zhifu_money));
        assertEquals("商品编号：7", text(root(pay), R.id.zhifu_product));
        root(pay).findViewById(R.id.zhifu_pay).performClick();
        // This is polled rather than asserted at once. Before PayClient.setTestPaid(true), paying
        // gives the "payment not completed" toast, and both the pay dialog and the badge stay as
        // they were.
        waitUntil("the unpaid answer", () -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(pay.isShowing());
        assertEquals(UNLIT, text(root(badges), R.id.renzheng_zhi_on));

        PayClient.setTestPaid(true);
        root(pay).findViewById(R.id.zhifu_pay).performClick();
        // A successful payment closes both the pay dialog and the price dialog. It also lights the
        // badge in the dialog that is still open.
        waitUntil("the payment", () -> !pay.isShowing());
        assertFalse(prices.isShowing());
        assertEquals(LIT, text(root(badges), R.id.renzheng_zhi_on));
        // The badge is lit only on the client at this point. The server's isrealcheck stays 0
        // until this user's latest order is marked paid on the server.
        assertEquals(0, get("/public/index.php/v17/User/getUserInfo?uid=10002").getAsJsonObject("data").get("isrealcheck").getAsInt());
        server.payOrder(server.lastOrder("10002"));
        assertEquals(1, get("/public/index.php/v17/User/getUserInfo?uid=10002").getAsJsonObject("data").get("isrealcheck").getAsInt());
        root(badges).findViewById(R.id.renzheng_zhi).performClick();
        // Once the badge is lit, clicking it shows an "already lit" message instead of the price
        // list.
        assertTrue(texts(root(ShadowDialog.getLatestDialog())).contains("已点亮该认证"));
    }

    @Test
    public void theServersVerificationLightsThePayBadgeAndTheOtherBadgesOpenTheirScreens() throws Exception {
        // The server flags give uid 10003 real-name check and ispu. The modifyUserinfo call then
        // empties the description. Together these produce the lit, unlit, unlit, lit pattern
        // below.
        server.setRealCheck("10003", true);
        server.setPu("10003", true);
        get("/public/index.php/v17/User/modifyUserinfo?uid=10003&description=");
        View mine = mine("13800000003");
        assertEquals("已完成", text(mine, R.id.renzheng_state));
        RenzhengDialog badges = badges(mine);
        assertEquals(LIT + "," + UNLIT + "," + UNLIT + "," + LIT, states(badges));
        root(badges).findViewById(R.id.renzheng_zhi).performClick();
        // A badge the server already lit opens no price dialog.
        assertNull(showing(RenzhengZhifuDialog.class));

        root(badges).findViewById(R.id.renzheng_xiangce).performClick();
        follow(MeImageActivity.class);
        root(badges).findViewById(R.id.renzheng_shuoshuo).performClick();
        DataAiHaoActivity intro = follow(DataAiHaoActivity.class);
        ((EditText) intro.findViewById(R.id.aihao_edit)).setText("爱听音乐");
        intro.findViewById(R.id.nextBt).performClick();
        // Saving the introduction lights its badge in the still-open dialog, shows "saved" as a
        // toast and stores the text on the server.
        waitUntil("the badge to light", () -> LIT.equals(text(root(badges), R.id.renzheng_shuoshuo_on)));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("爱听音乐", server.user("10003").get("description"));
    }

    @Test
    public void loggedOutTheBadgesAreUnlitAndLeadToLogin() throws Exception {
        // With nobody logged in, the toolbar button opens the same dialog with all four badges
        // unlit. Clicking one closes the dialog and leads to LandActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_toolbar_zhi).performClick();
        RenzhengDialog badges = showing(RenzhengDialog.class);
        assertEquals(UNLIT + "," + UNLIT + "," + UNLIT + "," + UNLIT, states(badges));
        root(badges).findViewById(R.id.renzheng_zhi).performClick();
        assertFalse(badges.isShowing());
        follow(LandActivity.class);
    }
}
