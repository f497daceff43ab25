/*
 * Checks the 加盟 page reached from the mine tab. It lists the reward amounts, opens the cached
 * notice through 简单了解, and starts the QR poster with the user's code URL and type 1. The second
 * test uses a new, incomplete account. With nothing cached, 简单了解 starts nothing, and the mine
 * tab's entry shows ZiLiaoDialog instead of opening the page.
 */
package com.talratix.yiaizhiming_android.ui.tuiguang;

import android.os.Looper;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.talratix.yiaizhiming_android.BackendTestBase;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.ui.dsx_vip.WalletTest;
import com.talratix.yiaizhiming_android.ui.main.activity.MainActivity;
import com.talratix.yiaizhiming_android.view.GonggaoDetailActivity;
import com.talratix.yiaizhiming_android.view.ZiLiaoDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The 加盟 page: the reward list, 简单了解 and the QR code. */
@RunWith(RobolectricTestRunner.class)
public class JiaMengTest extends BackendTestBase {

    @Test
    public void thePageFromMineListsRewardsExplainsAndMakesTheCode() throws Exception {
        login("13800000003", "123456");
        MainActivity main = WalletTest.mine();
        main.findViewById(R.id.tuiGuang).performClick();
        JiaMengActivity jiameng = follow(JiaMengActivity.class);
        // Rewards are checked as the page's shown texts joined with |, in exactly this order.
        waitUntil("the rewards", () -> WalletTest.shown(jiameng).contains("推荐好友注册|8元|白银会员|20元|黄金会员|40元|钻石会员|60元|永久会员|100元|"));

        // the home tab cached notice 11 as 简单了解
        waitUntil("the notice", () -> !SPUtils.getInstance("tuiguang").getString("jiandanliaojie").isEmpty());
        // The tap waits until the tuiguang preferences hold a non-empty jiandanliaojie entry.
        jiameng.findViewById(R.id.jiameng_liaojie).performClick();
        GonggaoDetailActivity notice = follow(GonggaoDetailActivity.class);
        // The notice opens with 简单了解 as its title.
        assertEquals("简单了解", ((TextView) notice.findViewById(R.id.toolbar_title)).getText().toString());
        assertTrue(WalletTest.shown(notice).contains("完整填写征婚资料并通过审核后即可展示给同城会员。"));

        // Pending main-looper work runs before the QR tap.
        shadowOf(Looper.getMainLooper()).idle();
        jiameng.findViewById(R.id.jiameng_qrcode).performClick();
        TuiGuangQRCodeActivity poster = follow(TuiGuangQRCodeActivity.class);
        // The poster gets this user's QR image path and type 1.
        assertTrue(poster.getIntent().getStringExtra("imageurl").endsWith("/uploads/qr10003.png"));
        assertEquals(1, poster.getIntent().getIntExtra("type", 0));
    }

    @Test
    public void anIncompleteProfileIsAskedToCompleteAndNothingCachedOpensNothing() throws Exception {
        get("/public/index.php/v17/User/doRegist?mobile=13900000011&password=123456");
        login("13900000011", "123456");
        // Built directly, without the home tab ever running, so no notice is cached and the tap
        // starts no activity.
        JiaMengActivity jiameng = Robolectric.buildActivity(JiaMengActivity.class).setup().get();
        jiameng.findViewById(R.id.jiameng_liaojie).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // From mine, an incomplete profile gets ZiLiaoDialog and still no activity.
        WalletTest.mine().findViewById(R.id.tuiGuang).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ZiLiaoDialog);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
