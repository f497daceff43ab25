/*
 * Runs MainActivity under Robolectric against the test backend. The first test sets up location, a
 * favour, pu, a push and a launcher that listens for badge counts. It checks what main sends to
 * the server, the toolbar, the red dot and badge, the pushed-profile dialog, the mine tab, each
 * toolbar entry and the double back press. The other two tests check the gates: a guest is sent to
 * LandActivity, an incomplete user gets a ZiLiaoDialog, and a stored uid the server does not know
 * ends in logout.
 */
package com.talratix.yiaizhiming_android.ui.main;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.entity.UserEntity;
import com.talratix.yiaizhiming_android.ui.dan_shen_xiu.activity.DSX_IntroduceActivity;
import com.talratix.yiaizhiming_android.ui.dan_shen_xiu.activity.ShowDetailsActivity;
import com.talratix.yiaizhiming_android.ui.dsx_vip.MyWalletActivity;
import com.talratix.yiaizhiming_android.ui.main.activity.MainActivity;
import com.talratix.yiaizhiming_android.ui.main.fragment.MineFragment;
import com.talratix.yiaizhiming_android.ui.user.activity.LandActivity;
import com.talratix.yiaizhiming_android.ui.user.datamanager.UserManager;
import com.talratix.yiaizhiming_android.view.FragmentTabHost;
import com.talratix.yiaizhiming_android.view.RenzhengDialog;
import com.talratix.yiaizhiming_android.view.ZiLiaoDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen (toolbar, tabs, getMe, push binding, pushed profiles, entries, back twice). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends MainTabTestBase {
    /** What launchers that show a count on the app's icon listen for. */
    private static final String BADGE = "android.intent.action.BADGE_COUNT_UPDATE";

    @Test
    public void aUserOpensMainWithLocationPushAndMessages() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        // These properties set the position that must reach the server as y 30.59 and x 114.3.
        // MainTabTestBase clears them after each test.
        System.setProperty("location.lat", "30.59");
        System.setProperty("location.lng", "114.3");
        login("13800000001", "123456");
        get(V17 + "User/doFavor?uid=10002&favoruid=10001");
        // With pu set and one push from 10002 to 10001, main must show 1 on the red dot and in the
        // badge broadcast.
        server.setPu("10001", true);
        server.addPush("10002", "10001", "真诚推荐");
        // A resolvable receiver for the badge action is registered. The last broadcast intent must
        // then carry that action with badge_count 1.
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.example.launcher";
        launcher.activityInfo.name = "com.example.launcher.Badges";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(BADGE), launcher);

        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The position and the push client id reach the server only after setup returns, so the
        // test polls until both are there.
        waitUntil("the position and the client id on the server", () ->
                Double.valueOf(30.59).equals(server.user("10001").get("y")) && server.user("10001").get("clientid") != null);
        assertEquals(114.3, server.user("10001").get("x"));
        assertSentSafely("nearby/sharePosition");
        // The client id on the server must equal the one main saved under push_clientId in the
        // default preferences.
        assertEquals(SPUtils.getInstance().getString("push_clientId"), server.user("10001").get("clientid"));

        assertEquals(1, UserManager.getUser().getIspu());
        assertEquals("1", main.redDot.getText().toString());
        assertEquals(View.VISIBLE, main.redDot.getVisibility());
        List<Intent> badges = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(BADGE, badges.get(badges.size() - 1).getAction());
        assertEquals(1, badges.get(badges.size() - 1).getIntExtra("badge_count", -1));
        assertEquals(View.GONE, main.findViewById(R.id.toolbar_title).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_toolbar_left).getVisibility());
        // getCreatedFromResId tells which mipmap each toolbar icon was built from: the pu icon in
        // colour and the zhi icon in grey for this user.
        assertEquals(R.mipmap.pu, shadowOf(((ImageView) main.findViewById(R.id.main_toolbar_pu)).getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.zhi_gray, shadowOf(((ImageView) main.findViewById(R.id.main_toolbar_zhi)).getDrawable()).getCreatedFromResId());

        // The pushed profiles show in a DialogFragment tagged pushme_dialog, whose views live in
        // the dialog's window, not the activity's.
        waitUntil("the pushed profiles", () -> main.getSupportFragmentManager().findFragmentByTag("pushme_dialog") != null);
        View pushed = ((DialogFragment) main.getSupportFragmentManager()
                .findFragmentByTag("pushme_dialog")).getDialog().getWindow().getDecorView();
        assertEquals("ID：10002", ((TextView) pushed.findViewById(R.id.pushme_uid)).getText().toString());
        assertEquals("真诚推荐", ((TextView) pushed.findViewById(R.id.pushme_tuijian)).getText().toString());

        FragmentTabHost tabs = main.findViewById(R.id.tabhost);
        // Tab 4 holds MineFragment under the tag 我的, and showing it hides the whole toolbar.
        tabs.setCurrentTab(4);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment mine = main.getSupportFragmentManager().findFragmentByTag("我的");
        assertTrue(mine instanceof MineFragment && mine.isVisible());
        assertEquals(View.GONE, main.findViewById(R.id.toolbar).getVisibility());

        // Each toolbar entry is tried in turn. The avatar opens the user's own profile with
        // self=true, then come the single-show intro and the wallet, and the zhi icon shows a
        // RenzhengDialog.
        main.findViewById(R.id.main_toolbar_img).performClick();
        assertTrue(follow(ShowDetailsActivity.class).getIntent().getBooleanExtra("self", false));
        main.findViewById(R.id.main_toolbar_danshenxiu).performClick();
        follow(DSX_IntroduceActivity.class);
        main.findViewById(R.id.main_toolbar_tuiguang).performClick();
        follow(MyWalletActivity.class);
        main.findViewById(R.id.main_toolbar_zhi).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RenzhengDialog);

        // The first back press only shows the exit toast; the second one finishes main.
        main.onBackPressed();
        assertEquals("再点一次，退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void guestsAndIncompleteUsersAreSentToLoginOrToTheWizard() throws Exception {
        // With no stored user, main runs as a guest, and the danshenxiu entry sends it to the
        // login.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_toolbar_danshenxiu).performClick();
        follow(LandActivity.class);

        get(V17 + "User/doRegist?mobile=13900000011&password=123456");
        // A freshly registered account has no profile yet, so the promotion entry shows a
        // ZiLiaoDialog and starts no activity.
        login("13900000011", "123456");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_toolbar_tuiguang).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ZiLiaoDialog);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aUserTheServerNoLongerKnowsIsLoggedOut() throws Exception {
        // The real login's data is saved back with uid 99999, an id the server has no user for.
        // Building main must then route to LandActivity and clear the stored user.
        JsonObject data = login("13800000003", "123456").getAsJsonObject("data");
        data.addProperty("uid", "99999");
        UserManager.saveUser(new Gson().fromJson(data, UserEntity.class));
        Robolectric.buildActivity(MainActivity.class).setup();
        follow(LandActivity.class);
        assertNull(UserManager.getUser());
    }
}
