package com.talratix.yiaizhiming_android.ui.main;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.talratix.yiaizhiming_android.JobTestBase;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.entity.UserEntity;
import com.talratix.yiaizhiming_android.ui.dan_shen_xiu.activity.DSX_IntroduceActivity;
import com.talratix.yiaizhiming_android.ui.dsx_vip.MyWalletActivity;
import com.talratix.yiaizhiming_android.ui.main.activity.MainActivity;
import com.talratix.yiaizhiming_android.ui.main.fragment.MineFragment;
import com.talratix.yiaizhiming_android.ui.user.activity.LandActivity;
import com.talratix.yiaizhiming_android.ui.user.datamanager.UserManager;
import com.talratix.yiaizhiming_android.view.FragmentTabHost;
import com.talratix.yiaizhiming_android.view.ZiLiaoDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J12: the main screen (toolbar, tabs, getMe, push binding, pushed profiles, entries, back twice). */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends JobTestBase {

    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
        System.clearProperty("location.lat");
        System.clearProperty("location.lng");
    }

    @Test
    public void aUserOpensMainWithLocationPushAndMessages() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.ACCESS_FINE_LOCATION");
        System.setProperty("location.lat", "30.59");
        System.setProperty("location.lng", "114.3");
        login("13800000001", "123456");
        get("/public/index.php/v17/User/doFavor?uid=10002&favoruid=10001");
        server.setPu("10001", true);
        server.addPush("10002", "10001", "真诚推荐");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil("the position and the client id on the server", () ->
                Double.valueOf(30.59).equals(server.user("10001").get("y")) && server.user("10001").get("clientid") != null);
        assertEquals(114.3, server.user("10001").get("x"));
        assertEquals(SPUtils.getInstance().getString("push_clientId"), server.user("10001").get("clientid"));

        assertEquals(1, UserManager.getUser().getIspu());
        assertEquals("1", main.redDot.getText().toString());
        assertEquals(View.VISIBLE, main.redDot.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.toolbar_title).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_toolbar_left).getVisibility());

        waitUntil("the pushed profiles", () -> main.getSupportFragmentManager().findFragmentByTag("pushme_dialog") != null);
        View pushed = ((DialogFragment) main.getSupportFragmentManager()
                .findFragmentByTag("pushme_dialog")).getDialog().getWindow().getDecorView();
        assertEquals("ID：10002", ((TextView) pushed.findViewById(R.id.pushme_uid)).getText().toString());
        assertEquals("真诚推荐", ((TextView) pushed.findViewById(R.id.pushme_tuijian)).getText().toString());

        FragmentTabHost tabs = main.findViewById(R.id.tabhost);
        tabs.setCurrentTab(4);
        shadowOf(Looper.getMainLooper()).idle();
        Fragment mine = main.getSupportFragmentManager().findFragmentByTag("我的");
        assertTrue(mine instanceof MineFragment && mine.isVisible());
        assertEquals(View.GONE, main.findViewById(R.id.toolbar).getVisibility());

        main.findViewById(R.id.main_toolbar_danshenxiu).performClick();
        follow(DSX_IntroduceActivity.class);
        main.findViewById(R.id.main_toolbar_tuiguang).performClick();
        follow(MyWalletActivity.class);

        main.onBackPressed();
        assertEquals("再点一次，退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void guestsAndIncompleteUsersAreSentToLoginOrToTheWizard() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.toolbar_title).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.main_toolbar_left).getVisibility());
        main.findViewById(R.id.main_toolbar_danshenxiu).performClick();
        follow(LandActivity.class);

        get("/public/index.php/v17/User/doRegist?mobile=13900000011&password=123456");
        login("13900000011", "123456");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_toolbar_tuiguang).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ZiLiaoDialog);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aUserTheServerNoLongerKnowsIsLoggedOut() throws Exception {
        JsonObject data = login("13800000003", "123456").getAsJsonObject("data");
        data.addProperty("uid", "99999");
        UserManager.saveUser(new Gson().fromJson(data, UserEntity.class));
        Robolectric.buildActivity(MainActivity.class).setup();
        follow(LandActivity.class);
        assertNull(UserManager.getUser());
    }
}
