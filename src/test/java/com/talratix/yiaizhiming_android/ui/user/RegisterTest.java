/*
 * Registers new accounts under Robolectric from the login screen, covering the code request, the
 * registration call, the position shared afterwards and the opening of the wizard. Each test
 * starts with fixed location.lat and location.lng system properties, which are cleared afterwards.
 * The first test expects the server to store exactly these values as the user's position. The
 * second test checks each validation toast, the code button's countdown, a duplicate phone, and
 * the repeated attempts when no usable position exists.
 */
package com.talratix.yiaizhiming_android.ui.user;

import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.talratix.yiaizhiming_android.BackendTestBase;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.ui.user.activity.DataOneActivity;
import com.talratix.yiaizhiming_android.ui.user.activity.LandActivity;
import com.talratix.yiaizhiming_android.ui.user.activity.RegisterTwoActivity;
import com.talratix.yiaizhiming_android.ui.user.datamanager.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registering from the login screen: the code and its timer, User/doRegist, the position share, the wizard. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest extends BackendTestBase {

    @Before
    public void setUp() {
        System.setProperty("location.lat", "31.2304");
        System.setProperty("location.lng", "121.4737");
    }

    @After
    public void tearDown() {
        // Cleared so that these values, including the "0" the second test sets, do not carry over
        // into other tests in the same JVM.
        System.clearProperty("location.lat");
        System.clearProperty("location.lng");
    }

    private static void type(RegisterTwoActivity register, String nickname, String phone, String password) {
        ((EditText) register.findViewById(R.id.nicknameEditText)).setText(nickname);
        ((EditText) register.findViewById(R.id.iphoneEditText)).setText(phone);
        ((EditText) register.findViewById(R.id.keyEditText)).setText(password);
    }

    @Test
    public void registerThenThePositionIsSharedAndTheWizardOpens() throws Exception {
        LandActivity land = Robolectric.buildActivity(LandActivity.class).setup().get();
        land.findViewById(R.id.zhuCeBt).performClick();
        RegisterTwoActivity register = follow(RegisterTwoActivity.class);
        type(register, "小新", "13900000021", "abc123");
        register.findViewById(R.id.huoQuCode).performClick();
        // The code request is answered asynchronously, so the test waits for the toast; the code
        // the server recorded then fills the field.
        waitUntil("the code", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(server.verifyCode("13900000021"));
        ((EditText) register.findViewById(R.id.codeEditText)).setText(server.verifyCode("13900000021"));

        register.findViewById(R.id.nextBt).performClick();
        follow(DataOneActivity.class);
        // The uid the server assigned to this phone must be the one UserManager now caches.
        String uid = server.uidOf("13900000021");
        assertEquals(uid, UserManager.getUser().getUid());
        assertEquals("小新", server.user(uid).get("nickname"));
        assertSentSafely("User/doRegist", "mobile", "password");
        // A doLogin with the registered phone and password must answer status 1.
        assertEquals(1, get("/public/index.php/v17/User/doLogin?mobile=13900000021&password=abc123").get("status").getAsInt());
        // The position reaches the server after registration, so the test waits for y to appear. y
        // holds the latitude and x the longitude.
        waitUntil("the position", () -> server.user(uid).get("y") != null);
        assertEquals(31.2304, (Double) server.user(uid).get("y"), 1e-6);
        assertEquals(121.4737, (Double) server.user(uid).get("x"), 1e-6);
    }

    @Test
    public void theCodeTimerAndTheMistakes() throws Exception {
        RegisterTwoActivity register = Robolectric.buildActivity(RegisterTwoActivity.class).setup().get();
        TextView code = register.findViewById(R.id.huoQuCode);
        code.performClick();
        // With the phone empty, the code button refuses before sending any request.
        assertEquals("请填写正确的手机号", ShadowToast.getTextOfLatestToast());
        register.findViewById(R.id.nextBt).performClick();
        // Next checks the name, then the phone, then the password. An empty name wins here even
        // though the phone is also empty.
        assertEquals("请给自己起个名字", ShadowToast.getTextOfLatestToast());
        // Ten digits fail the phone check.
        type(register, "小新", "1390000002", "abc123");
        register.findViewById(R.id.nextBt).performClick();
        assertEquals("请填写正确的手机号", ShadowToast.getTextOfLatestToast());
        type(register, "小新", "13900000022", "");
        register.findViewById(R.id.nextBt).performClick();
        assertEquals("请给自己加个保护", ShadowToast.getTextOfLatestToast());

        code.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the click and one frame, the button is disabled and shows a countdown starting
        // with "已发送(".
        assertFalse(code.isEnabled());
        assertTrue(code.getText().toString().startsWith("已发送("));
        // Sixty-one seconds of simulated time bring the button back enabled with its original
        // label, so the countdown ends within that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(code.isEnabled());
        assertEquals("获取验证码", code.getText().toString());

        type(register, "重名", "13800000001", "abc123");
        register.findViewById(R.id.nextBt).performClick();
        // 13800000001 already belongs to an account. The server's refusal shows as a toast, and no
        // user is cached.
        waitUntil("the server's answer", () -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(UserManager.getUser());

        // with no usable fix the client asks again every five seconds, until the screen is closed
        System.setProperty("location.lat", "0");
        // With latitude "0" the position counts as unusable; a new screen is built so that it asks
        // afresh.
        ActivityController<RegisterTwoActivity> again = Robolectric.buildActivity(RegisterTwoActivity.class).setup();
        // Six seconds cover one five-second retry, which shows the failure toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("获取位置信息失败", ShadowToast.getTextOfLatestToast());
        again.destroy();
        ShadowToast.reset();
        // Eleven seconds after destroy would cover two more retries. No toast appears, so
        // destroying the screen stops them.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
