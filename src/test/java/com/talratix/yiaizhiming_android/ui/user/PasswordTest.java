/*
 * Covers the password screens. LandActivity stores the server's forgotten-password text from
 * getSystemConfig in SharedPreferences, and wangJiCode shows it in a GMDialog.
 * WangJiPassWordActivity resets a password with a real SMS code. ModifyKeyActivity checks its
 * fields in order before calling User/changePwd. type() fills the phone, code, password and
 * confirm fields, which both reset screens expose under the same ids. Each test ends by proving
 * the new password, either through the login screen or a direct doLogin call.
 */
package com.talratix.yiaizhiming_android.ui.user;

import android.app.Activity;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.talratix.yiaizhiming_android.BackendTestBase;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.ui.user.activity.LandActivity;
import com.talratix.yiaizhiming_android.ui.user.activity.ModifyKeyActivity;
import com.talratix.yiaizhiming_android.ui.user.activity.WangJiPassWordActivity;
import com.talratix.yiaizhiming_android.ui.user.datamanager.UserManager;
import com.talratix.yiaizhiming_android.view.GMDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The forgotten-password text from the server, and a new password set with an SMS code (User/changePwd). */
@RunWith(RobolectricTestRunner.class)
public class PasswordTest extends BackendTestBase {

    /**
     * Every call overwrites all four fields, so passing empty strings clears what an earlier call
     * typed.
     */
    private static void type(Activity screen, String phone, String code, String password, String confirm) {
        ((EditText) screen.findViewById(R.id.iphoneEditText)).setText(phone);
        ((EditText) screen.findViewById(R.id.codeEditText)).setText(code);
        ((EditText) screen.findViewById(R.id.newPassWordEditText)).setText(password);
        ((EditText) screen.findViewById(R.id.confirmPassWordEditText)).setText(confirm);
    }

    @Test
    public void theForgottenPasswordTextThenANewPasswordLogsIn() throws Exception {
        LandActivity land = Robolectric.buildActivity(LandActivity.class).setup().get();
        // The expected text comes from the server's config answer and must reach SharedPreferences
        // under forget_password_text before the dialog is opened.
        String text = get("/public/index.php/v17/config/getSystemConfig").getAsJsonObject("data").get("FOTGOT_PASSWORD_TEXT").getAsString();
        waitUntil("the system config", () -> text.equals(SPUtils.getInstance().getString("forget_password_text", "")));
        land.findViewById(R.id.wangJiCode).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof GMDialog);
        assertEquals(text, ((TextView) dialog.findViewById(R.id.gm_content)).getText().toString());

        WangJiPassWordActivity reset = Robolectric.buildActivity(WangJiPassWordActivity.class).setup().get();
        // Only the phone is needed to request a code; the code itself is read back from
        // server.verifyCode and typed next.
        type(reset, "13800000005", "", "", "");
        reset.findViewById(R.id.huoQuCode).performClick();
        waitUntil("the code", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        type(reset, "13800000005", server.verifyCode("13800000005"), "newpass5", "newpass5");
        reset.findViewById(R.id.confirm).performClick();
        waitUntil("the change", () -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(reset.isFinishing());
        // changePwd must be sent with mobile, yzcode and password, as checked by assertSentSafely.
        assertSentSafely("User/changePwd", "mobile", "yzcode", "password");

        land = Robolectric.buildActivity(LandActivity.class).setup().get();
        ((EditText) land.findViewById(R.id.iphoneEditText)).setText("13800000005");
        ((EditText) land.findViewById(R.id.codeEditText)).setText("newpass5");
        // On the login screen, codeEditText holds the password; logging in with newpass5 must give
        // uid 10005.
        land.findViewById(R.id.loginBt).performClick();
        waitUntil("the login", () -> UserManager.getUser() != null);
        assertEquals("10005", UserManager.getUser().getUid());
    }

    @Test
    public void changingThePasswordChecksEachFieldAndTheCode() throws Exception {
        ModifyKeyActivity modify = Robolectric.buildActivity(ModifyKeyActivity.class).setup().get();
        TextView codeButton = modify.findViewById(R.id.huoQuCode);
        // Ten digits fail the phone check at once; eleven digits send a code and leave the button
        // disabled.
        type(modify, "1380000000", "", "", "");
        codeButton.performClick();
        assertEquals("请填写正确的手机号", ShadowToast.getTextOfLatestToast());
        type(modify, "13800000006", "", "", "");
        codeButton.performClick();
        waitUntil("the code", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(codeButton.isEnabled());

        // Confirm checks the code, then the password, then the matching confirm, each with its own
        // toast. Only a full form reaches the server, which rejects 000000x and leaves the screen
        // open.
        modify.findViewById(R.id.confirm).performClick();
        assertEquals("请填写获取的验证码", ShadowToast.getTextOfLatestToast());
        type(modify, "13800000006", "000000x", "", "");
        modify.findViewById(R.id.confirm).performClick();
        assertEquals("请给自己加个保护", ShadowToast.getTextOfLatestToast());
        type(modify, "13800000006", "000000x", "newpass6", "newpass7");
        modify.findViewById(R.id.confirm).performClick();
        assertEquals("确认密码不一致", ShadowToast.getTextOfLatestToast());
        type(modify, "13800000006", "000000x", "newpass6", "newpass6");
        modify.findViewById(R.id.confirm).performClick();
        waitUntil("the server's answer", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(modify.isFinishing());

        // With the real code the change succeeds and the screen finishes.
        type(modify, "13800000006", server.verifyCode("13800000006"), "newpass6", "newpass6");
        modify.findViewById(R.id.confirm).performClick();
        waitUntil("the change", () -> modify.isFinishing());
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertSentSafely("User/changePwd", "mobile", "yzcode", "password");
        // Direct doLogin calls prove the server now holds the new password: 123456 gives 密码错误 and
        // newpass6 gives status 1.
        assertEquals("密码错误", get("/public/index.php/v17/User/doLogin?mobile=13800000006&password=123456").get("info").getAsString());
        assertEquals(1, get("/public/index.php/v17/User/doLogin?mobile=13800000006&password=newpass6").get("status").getAsInt());
    }
}
