/*
 * Runs LaunchActivity with the secverify.enabled system property on, so login goes through the
 * carrier check. The secverify.token property sets the token the check yields, and both properties
 * are cleared after each test. A known carrier number logs in as 10001 and reaches MainActivity.
 * An unregistered one opens RegisterTwoActivity with the phone filled in and disabled. A token the
 * server rejects falls back to LandActivity, with the server's own message as the toast.
 */
package com.talratix.yiaizhiming_android.ui.user;

import android.widget.EditText;

import com.blankj.utilcode.util.SPUtils;
import com.talratix.yiaizhiming_android.BackendTestBase;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.ui.launch.activity.LaunchActivity;
import com.talratix.yiaizhiming_android.ui.main.activity.MainActivity;
import com.talratix.yiaizhiming_android.ui.user.activity.LandActivity;
import com.talratix.yiaizhiming_android.ui.user.activity.RegisterTwoActivity;
import com.talratix.yiaizhiming_android.ui.user.datamanager.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One-tap login from the splash through LoginUtils and the carrier check (SecVerify turned on). */
@RunWith(RobolectricTestRunner.class)
public class OneTapLoginTest extends BackendTestBase {

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.CAMERA", "android.permission.ACCESS_FINE_LOCATION",
                "android.permission.ACCESS_COARSE_LOCATION");
        // Set in @Before, so every test here starts with the carrier check on before any activity
        // is built.
        System.setProperty("secverify.enabled", "true");
    }

    @After
    public void tearDown() {
        // System properties belong to the whole JVM, so both are cleared to keep later tests off
        // the carrier path.
        System.clearProperty("secverify.enabled");
        System.clearProperty("secverify.token");
    }

    @Test
    public void theCarrierNumberLogsInAndTheUserIsRouted() throws Exception {
        SPUtils.getInstance("promise").put("show", true);
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        follow(MainActivity.class);
        assertEquals("10001", UserManager.getUser().getUid());
        assertEquals("13800000001", UserManager.getUser().getAccount());
        // The doLogin request must carry secAppToken, secOpToken and secMd5, as checked by
        // assertSentSafely; the splash must also be finishing.
        assertSentSafely("User/doLogin", "secAppToken", "secOpToken", "secMd5");
        assertTrue(launch.isFinishing());
    }

    @Test
    public void anUnregisteredNumberGoesToRegisterAndAFailedCheckToThePasswordLogin() throws Exception {
        // This token yields 13900000009, which has no account, so registration opens with that
        // number locked and no user is saved.
        System.setProperty("secverify.token", "sec-token-new");
        Robolectric.buildActivity(LaunchActivity.class).setup();
        RegisterTwoActivity register = follow(RegisterTwoActivity.class);
        EditText phone = register.findViewById(R.id.iphoneEditText);
        assertEquals("13900000009", phone.getText().toString());
        assertFalse(phone.isEnabled());
        assertNull(UserManager.getUser());

        System.setProperty("secverify.token", "no-such-token");
        Robolectric.buildActivity(LaunchActivity.class).setup();
        follow(LandActivity.class);
        // The expected toast is read from the server's own doLogin answer for the same token, so
        // the test does not fix its wording.
        String info = get("/public/index.php/v17/User/doLogin?secAppToken=no-such-token").get("info").getAsString();
        assertEquals(info, ShadowToast.getTextOfLatestToast());
        assertNull(UserManager.getUser());
    }
}
