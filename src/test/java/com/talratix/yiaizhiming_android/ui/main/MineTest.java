/*
 * Tests the mine tab (tab 4) against the test backend. The first test prepares uid 10002 through
 * the backend with a grade, a real check, pu, credit, favours, a profile view and a birthday. It
 * then logs in as that user and checks each figure on the page and the screen or dialog each entry
 * opens. The second test walks the gates for a guest, a user without a profile, a user without a
 * grade and an agent. mine waits for the page to fill, and opens taps one entry and returns the
 * screen passed to follow.
 */
package com.talratix.yiaizhiming_android.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.sdk.android.feedback.impl.FeedbackActivity;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.ui.dan_shen_xiu.activity.DanShenXiuActivity;
import com.talratix.yiaizhiming_android.ui.dan_shen_xiu.activity.DanShenXiuShowActivity;
import com.talratix.yiaizhiming_android.ui.dsx_vip.MyWalletActivity;
import com.talratix.yiaizhiming_android.ui.tuiguang.JiaMengActivity;
import com.talratix.yiaizhiming_android.ui.tuiguang.TuiGuangQRCodeActivity;
import com.talratix.yiaizhiming_android.ui.user.activity.DataOneActivity;
import com.talratix.yiaizhiming_android.ui.user.activity.FollowActivity;
import com.talratix.yiaizhiming_android.ui.user.activity.LandActivity;
import com.talratix.yiaizhiming_android.ui.user.activity.MakeCardRegistActivity;
import com.talratix.yiaizhiming_android.ui.user.activity.MeImageActivity;
import com.talratix.yiaizhiming_android.ui.user.activity.MeMessageActivity;
import com.talratix.yiaizhiming_android.ui.user.activity.SeeMeActivity;
import com.talratix.yiaizhiming_android.ui.user.activity.SettingsActivity;
import com.talratix.yiaizhiming_android.ui.user.activity.VipListActivity;
import com.talratix.yiaizhiming_android.ui.user.activity.ZiLiaoEditActivity;
import com.talratix.yiaizhiming_android.view.FragmentTabHost;
import com.talratix.yiaizhiming_android.view.RenzhengDialog;
import com.talratix.yiaizhiming_android.view.ZiLiaoDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My page's figures, and each entry opening its screen or its gate. */
@RunWith(RobolectricTestRunner.class)
public class MineTest extends MainTabTestBase {

    /** Opens my page and waits for the app's User/getUserInfo to fill it. */
    private View mine() throws Exception {
        View mine = open(4);
        // An empty favour count means the page is still waiting for its data.
        waitUntil("my figures", () -> text(mine, R.id.guanZhuText).length() > 0);
        return mine;
    }

    private static <T extends Activity> T opens(View mine, int entry, Class<T> screen) throws Exception {
        // This helper is for entries that start an activity; entries that show a dialog are
        // clicked directly instead.
        mine.findViewById(entry).performClick();
        return follow(screen);
    }

    @Test
    public void myPageShowsMyFiguresAndEachEntryOpensItsScreen() throws Exception {
        // Grade 2 with an end time ten days ahead, in seconds, makes the VIP line read as a gold
        // member with time remaining.
        server.setGrade("10002", 2, System.currentTimeMillis() / 1000 + 10 * 86400);
        server.setRealCheck("10002", true);
        server.setPu("10002", true);
        server.credit("10002", 88, null);
        get(V17 + "User/doFavor?uid=10002&favoruid=10001");
        get(V17 + "User/doFavor?uid=10003&favoruid=10002");
        get(V17 + "User/getDetail?uid=10002&id=10004");
        get(V17 + "User/modifyUserinfo?uid=10002&birthday=" + LocalDate.now().minusYears(30).plusDays(2));
        login("13800000002", "123456");
        // my own favour count, not a figure from the previous test's answer still arriving
        View mine = open(4);
        waitUntil("my figures", () -> text(mine, R.id.guanZhuText).equals("1"));
        assertEquals("李娜", text(mine, R.id.nameText));
        assertEquals("29岁", text(mine, R.id.nianJiText)); // thirty years less two days, leap days and all
        assertEquals("163cm", text(mine, R.id.shenGaoText));
        assertEquals("北京市", text(mine, R.id.diZhiText));
        assertTrue(text(mine, R.id.vip_state).startsWith("黄金会员    剩余"));
        assertEquals("2张", text(mine, R.id.photo_state));
        assertEquals("已完成", text(mine, R.id.renzheng_state));
        // The balance is read from the server's own getUserInfo answer, so the test does not fix
        // its value.
        assertEquals(get(V17 + "User/getUserInfo?uid=10002").getAsJsonObject("data").get("balance").getAsString(), text(mine, R.id.moneyText));
        assertEquals("1条新消息", text(mine, R.id.messageNumber));
        assertEquals("1人看过我", text(mine, R.id.lookNumber));

        opens(mine, R.id.sheZhiIco, SettingsActivity.class);
        opens(mine, R.id.headerImageView, ZiLiaoEditActivity.class);
        opens(mine, R.id.guanzhuLayout, FollowActivity.class);
        opens(mine, R.id.messageLayout, MeMessageActivity.class);
        opens(mine, R.id.seeMeLayout, SeeMeActivity.class);
        opens(mine, R.id.meImageLayout, MeImageActivity.class);
        opens(mine, R.id.tuiGuang, JiaMengActivity.class);
        opens(mine, R.id.moneyLayout, MyWalletActivity.class);
        // The VIP entry passes permission_index -1, unlike the gated group entry later, which
        // passes 5.
        assertEquals(-1, opens(mine, R.id.vipLayout, VipListActivity.class).getIntent().getIntExtra("permission_index", 0));
        opens(mine, R.id.danshenxiuLayout, DanShenXiuShowActivity.class);
        assertEquals(1, opens(mine, R.id.tuiguangqrcodeLayout, TuiGuangQRCodeActivity.class).getIntent().getIntExtra("type", 0));
        opens(mine, R.id.feedbackLayout, FeedbackActivity.class);
        // The group entry starts an intent whose data URI is checked instead of an activity class.
        // The URI must end in the encoded k parameter shown.
        mine.findViewById(R.id.qqQun).performClick();
        Intent join = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(join.getData().toString().endsWith("k%3Dqqkey-beijing"));
        mine.findViewById(R.id.renzhengLayout).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RenzhengDialog);
    }

    @Test
    public void guestsIncompleteUsersNonMembersAndAgentsMeetTheirGates() throws Exception {
        // Without a login, the header asks the user to log in, and the favour entry goes to
        // LandActivity.
        View mine = open(4);
        assertEquals("点击登录", text(mine, R.id.headerTextView));
        opens(mine, R.id.guanzhuLayout, LandActivity.class);

        get(V17 + "User/doRegist?mobile=13900000013&password=123456");
        // For a fresh account without a profile, verification reads as not done, messages show a
        // ZiLiaoDialog, and the header opens DataOneActivity with type Mine.
        login("13900000013", "123456");
        mine = mine();
        assertEquals("未完成", text(mine, R.id.renzheng_state));
        mine.findViewById(R.id.messageLayout).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ZiLiaoDialog);
        assertEquals("Mine", opens(mine, R.id.headerImageView, DataOneActivity.class).getIntent().getStringExtra("type"));
        // For this user the group entry starts nothing and only switches main to tab 1.
        mine.findViewById(R.id.qqQun).performClick();
        assertEquals(1, ((FragmentTabHost) main.findViewById(R.id.tabhost)).getCurrentTab());

        // For this login the make-card entry is hidden. The group entry goes to the VIP list with
        // permission index 5, and the single-show entry opens DanShenXiuActivity rather than
        // DanShenXiuShowActivity.
        login("13800000001", "123456");
        mine = mine();
        assertEquals(View.GONE, mine.findViewById(R.id.makecardLayout).getVisibility());
        assertEquals(5, opens(mine, R.id.qqQun, VipListActivity.class).getIntent().getIntExtra("permission_index", 0));
        opens(mine, R.id.danshenxiuLayout, DanShenXiuActivity.class);

        // After the server marks 10001 as an agent, a fresh login is needed before the make-card
        // entry opens MakeCardRegistActivity.
        server.setAgent("10001", true);
        login("13800000001", "123456");
        mine = mine();
        opens(mine, R.id.makecardLayout, MakeCardRegistActivity.class);
    }
}
