/*
 * Checks password login on LandActivity. A good login stores the user and opens PromiseActivity
 * once. Accepting the promise saves a flag, so a later login goes straight to MainActivity. Bad
 * input is answered with a toast, and no user is stored.
 */
package com.talratix.yiaizhiming_android.ui.user;

import android.widget.EditText;

import com.blankj.utilcode.util.SPUtils;
import com.talratix.yiaizhiming_android.BackendTestBase;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.ui.launch.activity.PromiseActivity;
import com.talratix.yiaizhiming_android.ui.main.activity.MainActivity;
import com.talratix.yiaizhiming_android.ui.user.activity.LandActivity;
import com.talratix.yiaizhiming_android.ui.user.datamanager.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Password login, and accepting the promise once. */
@RunWith(RobolectricTestRunner.class)
public class LandActivityTest extends BackendTestBase {

    /**
     * The password goes into the field with id codeEditText, after which the login button is
     * tapped.
     */
    private static void type(LandActivity land, String phone, String password) {
        ((EditText) land.findViewById(R.id.iphoneEditText)).setText(phone);
        ((EditText) land.findViewById(R.id.codeEditText)).setText(password);
        land.findViewById(R.id.loginBt).performClick();
    }

    @Test
    public void passwordLoginThenThePromiseThenMain() throws Exception {
        LandActivity land = Robolectric.buildActivity(LandActivity.class).setup().get();
        type(land, "13800000002", "123456");
        // Login completes asynchronously; UserManager holds the user only after the server
        // answers.
        waitUntil("the login", () -> UserManager.getUser() != null);
        assertEquals("10002", UserManager.getUser().getUid());
        assertSentSafely("User/doLogin", "mobile", "password");

        PromiseActivity promise = follow(PromiseActivity.class);
        promise.findViewById(R.id.promise_ok).performClick();
        // Accepting sets "show" in the "promise" preferences, which is what lets the second login
        // skip the promise.
        assertEquals(true, SPUtils.getInstance("promise").getBoolean("show", false));
        follow(MainActivity.class);

        land = Robolectric.buildActivity(LandActivity.class).setup().get();
        type(land, "13800000003", "123456");
        waitUntil("the second login", () -> "10003".equals(UserManager.getUser().getUid()));
        // No PromiseActivity comes between this login and MainActivity.
        follow(MainActivity.class);
    }

    @Test
    public void mistakesAreAnsweredAndNothingIsStored() throws Exception {
        LandActivity land = Robolectric.buildActivity(LandActivity.class).setup().get();
        // A 10-digit number is refused on the device with no request, so the toast is checked at
        // once.
        type(land, "1380000000", "123456");
        assertEquals("手机号不正确", ShadowToast.getTextOfLatestToast());
        type(land, "13800000002", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        type(land, "13800000002", "wrong");
        // The expected refusal is fetched from the same endpoint, so the test does not depend on
        // its wording.
        String expected = get("/public/index.php/v17/User/doLogin?mobile=13800000002&password=wrong").get("info").getAsString();
        waitUntil("the server's answer", () -> expected.equals(ShadowToast.getTextOfLatestToast()));
        assertNull(UserManager.getUser());
    }
}
