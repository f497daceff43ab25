/*
 * Drives the login screen's QQ and WeChat buttons with Robolectric. System properties named
 * sharesdk.* turn third-party login on and set the account id, nickname and gender it reports. One
 * test checks that the buttons stay hidden until login is on, and that a QQ id the server knows
 * logs straight in as uid 10003. The other follows an unknown WeChat id through registration and
 * then logs in again with the same id.
 */
package com.talratix.yiaizhiming_android.ui.user;

import android.view.View;
import android.widget.EditText;

import com.talratix.yiaizhiming_android.BackendTestBase;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.entity.LoginUserInfo;
import com.talratix.yiaizhiming_android.ui.main.activity.MainActivity;
import com.talratix.yiaizhiming_android.ui.user.activity.DataOneActivity;
import com.talratix.yiaizhiming_android.ui.user.activity.LandActivity;
import com.talratix.yiaizhiming_android.ui.user.activity.RegisterTwoActivity;
import com.talratix.yiaizhiming_android.ui.user.datamanager.UserManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** QQ / WeChat login from the login screen (ShareSDK turned on), known and unknown accounts. */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyLoginTest extends BackendTestBase {

    /**
     * System properties last for the whole JVM, so they carry over from one test to the next. If
     * all four were not cleared, a later test would start with login already on, and its
     * hidden-button check would fail.
     */
    @After
    public void tearDown() {
        for (String key : new String[]{"sharesdk.login", "sharesdk.userId", "sharesdk.name", "sharesdk.gender"}) {
            System.clearProperty(key);
        }
    }

    @Test
    public void aKnownQqAccountLogsInAndTheButtonsNeedTheClients() throws Exception {
        // With sharesdk.login unset, both buttons are INVISIBLE rather than GONE.
        LandActivity land = Robolectric.buildActivity(LandActivity.class).setup().get();
        assertEquals(View.INVISIBLE, land.findViewById(R.id.login_qq).getVisibility());
        assertEquals(View.INVISIBLE, land.findViewById(R.id.login_wx).getVisibility());

        System.setProperty("sharesdk.login", "true");
        System.setProperty("sharesdk.userId", "qq-openid-10003");
        // A new activity is built because the one above was set up before these properties
        // existed.
        land = Robolectric.buildActivity(LandActivity.class).setup().get();
        assertEquals(View.VISIBLE, land.findViewById(R.id.login_qq).getVisibility());
        land.findViewById(R.id.login_qq).performClick();
        follow(MainActivity.class);
        // The QQ id qq-openid-10003 has to be bound to uid 10003 on the server for the login to
        // reach MainActivity as that user.
        assertEquals("10003", UserManager.getUser().getUid());
        assertSentSafely("User/doLogin", "loginUserInfo[token]");
    }

    @Test
    public void anUnknownWeChatAccountRegistersWithItsProfileAndThenLogsIn() throws Exception {
        System.setProperty("sharesdk.login", "true");
        System.setProperty("sharesdk.userId", "wx-openid-new");
        System.setProperty("sharesdk.name", "微信新人");
        System.setProperty("sharesdk.gender", "f");
        LandActivity land = Robolectric.buildActivity(LandActivity.class).setup().get();
        land.findViewById(R.id.login_wx).performClick();
        RegisterTwoActivity register = follow(RegisterTwoActivity.class);
        // An id with no binding gets the server's "not registered" text as a toast and no local
        // user. It then opens the registration screen, passing the platform, the platform id and
        // the serialized LoginUserInfo.
        assertEquals("您尚未注册", ShadowToast.getTextOfLatestToast());
        assertNull(UserManager.getUser());
        assertEquals("wx", register.getIntent().getStringExtra("platform"));
        assertEquals("wx-openid-new", register.getIntent().getStringExtra("platformid"));
        LoginUserInfo info = (LoginUserInfo) register.getIntent().getSerializableExtra("userInfo");
        assertEquals("wx-openid-new", info.getLoginUserId());
        // The nickname box is filled from sharesdk.name, and that same name later shows up in the
        // server's user record.
        assertEquals("微信新人", ((EditText) register.findViewById(R.id.nicknameEditText)).getText().toString());

        ((EditText) register.findViewById(R.id.iphoneEditText)).setText("13900000031");
        ((EditText) register.findViewById(R.id.keyEditText)).setText("654321");
        register.findViewById(R.id.nextBt).performClick();
        follow(DataOneActivity.class);
        String uid = server.uidOf("13900000031");
        assertEquals("微信新人", server.user(uid).get("nickname"));

        // Clearing the local user forces the second WeChat login to go through the server again.
        // This time it finds the binding made at registration. As after registering, it opens
        // DataOneActivity rather than MainActivity.
        UserManager.deleteUser();
        land = Robolectric.buildActivity(LandActivity.class).setup().get();
        land.findViewById(R.id.login_wx).performClick();
        follow(DataOneActivity.class);
        assertEquals(uid, UserManager.getUser().getUid());
    }
}
