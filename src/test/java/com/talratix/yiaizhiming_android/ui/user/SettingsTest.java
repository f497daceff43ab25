/*
 * Tests the settings screen, opened from the Mine tab's gear, under Robolectric against the test
 * backend. Hiding the profile goes through a confirmation dialog and is kept as the user's status,
 * 1 when shown and 0 when hidden, both on the server and in UserManager. A refused or failed
 * change puts the switch back. Other tests cover the push switch, cache clearing, the update check
 * with a test response, the password hint, the agreement link, and logout, after which a fresh
 * screen disables its account controls.
 */
package com.talratix.yiaizhiming_android.ui.user;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.kyleduo.switchbutton.SwitchButton;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.entity.UserEntity;
import com.talratix.yiaizhiming_android.ui.user.activity.AboutUsActivity;
import com.talratix.yiaizhiming_android.ui.user.activity.LandActivity;
import com.talratix.yiaizhiming_android.ui.user.activity.SettingsActivity;
import com.talratix.yiaizhiming_android.ui.user.datamanager.UserManager;
import com.talratix.yiaizhiming_android.view.GMDialog;
import com.talratix.yiaizhiming_android.view.UpdateMIUIDialog;
import com.xiaomi.market.sdk.UpdateResponse;
import com.xiaomi.market.sdk.XiaomiUpdateAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The settings screen, opened from the Mine tab's gear. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends MineTabTestBase {

    /**
     * Signs in with this phone through the Mine tab, taps the gear and returns the settings screen
     * it started.
     */
    private SettingsActivity settings(String phone) throws Exception {
        mine(phone).findViewById(R.id.sheZhiIco).performClick();
        return follow(SettingsActivity.class);
    }

    private static int serverStatus(String uid) {
        // Read through Number so that whatever numeric type the map holds converts to an int.
        return ((Number) server.user(uid).get("status")).intValue();
    }

    @Test
    public void hidingMyProfileNeedsConfirmationAndTheServerKeepsIt() throws Exception {
        SettingsActivity settings = settings("13800000002");
        assertTrue(text(settings.getWindow().getDecorView(), R.id.cacheUpdate).startsWith("当前版本：V"));
        SwitchButton shield = settings.findViewById(R.id.shieldSwitch);
        // Status 1 shows as the switch on.
        assertTrue(shield.isChecked());

        shield.performClick();
        showing(AlertDialog.class).onBackPressed(); // to be answered, not dismissed with the switch left off
        answer(DialogInterface.BUTTON_NEGATIVE);
        // Declining leaves the switch on and the server's status at 1.
        assertTrue(shield.isChecked());
        assertEquals(1, serverStatus("10002"));

        shield.performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        // Confirming sets status 0 in UserManager and on the server, and the switch turns off.
        waitUntil("the hide", () -> UserManager.getUser().getStatus() == 0);
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals(0, serverStatus("10002"));
        assertFalse(shield.isChecked());

        // Turning the profile visible again asks nothing, so no answer call comes before the wait.
        shield.performClick();
        waitUntil("the show", () -> UserManager.getUser().getStatus() == 1);
        assertEquals(1, serverStatus("10002"));
        assertTrue(shield.isChecked());
    }

    @Test
    public void aRefusedVisibilityChangeTurnsTheSwitchBack() throws Exception {
        SettingsActivity settings = settings("13800000002");
        // an account the server no longer knows
        Gson gson = new Gson();
        // The cached user is turned into JSON, every quoted "10002" is replaced with "99999", and
        // the result is parsed back and saved. This changes every string field equal to "10002",
        // the uid among them, and the backend refuses the change.
        UserManager.saveUser(gson.fromJson(gson.toJson(UserManager.getUser()).replace("\"10002\"", "\"99999\""), UserEntity.class));
        SwitchButton shield = settings.findViewById(R.id.shieldSwitch);
        shield.performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        waitUntil("the refusal", () -> "设置失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal keeps the switch on and the cached status at 1.
        assertTrue(shield.isChecked());
        assertEquals(1, UserManager.getUser().getStatus());

        System.setProperty("backend.url", "http://127.0.0.1:9"); // so does a network error
        shield.performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        // The failed request also turns the switch back on; waitUntil polls isChecked because the
        // failure arrives asynchronously.
        waitUntil("the switch turned back", shield::isChecked);
    }

    @Test
    public void pushCacheUpdateAndPassword() throws Exception {
        SettingsActivity settings = settings("13800000002");
        SwitchButton push = settings.findViewById(R.id.cachePushswitch);
        assertTrue(push.isChecked());
        push.performClick();
        // Turning push off is stored at once as push_on_off false in the "push" preferences.
        assertFalse(settings.getSharedPreferences("push", Context.MODE_PRIVATE).getBoolean("push_on_off", true));

        settings.findViewById(R.id.clear_cache).performClick();
        waitUntil("the cache to clear", () -> "已清除所有缓存".equals(ShadowToast.getTextOfLatestToast()));

        settings.findViewById(R.id.check_update).performClick();
        // The first check gets the no-update answer. setTestUpdate then supplies a response whose
        // update log must appear in the update dialog.
        waitUntil("the store's answer", () -> "您正在使用最新版本".equals(ShadowToast.getTextOfLatestToast()));
        UpdateResponse update = new UpdateResponse();
        update.updateLog = "修复若干问题";
        XiaomiUpdateAgent.setTestUpdate(update);
        settings.findViewById(R.id.check_update).performClick();
        waitUntil("the update dialog", () -> showing(UpdateMIUIDialog.class) != null);
        assertTrue(texts(root(showing(UpdateMIUIDialog.class))).contains("修复若干问题"));

        // The password row shows the hint stored under forget_password_text in the default
        // preferences.
        SPUtils.getInstance().put("forget_password_text", "请用找回密码修改");
        settings.findViewById(R.id.keyLayout).performClick();
        assertTrue(texts(root(showing(GMDialog.class))).contains("请用找回密码修改"));

        settings.findViewById(R.id.user_agreement).performClick();
        follow(AboutUsActivity.class);
    }

    @Test
    public void logoutAfterConfirmationForgetsTheUser() throws Exception {
        SettingsActivity settings = settings("13800000002");
        settings.findViewById(R.id.logoutbutton).performClick();
        answer(DialogInterface.BUTTON_NEGATIVE);
        // Declining the logout keeps the cached user.
        assertEquals("10002", UserManager.getUser().getUid());

        settings.findViewById(R.id.logoutbutton).performClick();
        answer(DialogInterface.BUTTON_POSITIVE);
        // Confirming clears the cached user, sets the "promise" show flag to false, opens the
        // login screen and finishes settings.
        assertNull(UserManager.getUser());
        assertFalse(SPUtils.getInstance("promise").getBoolean("show", true));
        follow(LandActivity.class);
        assertTrue(settings.isFinishing());

        // With no user cached, a fresh settings screen disables both the logout button and the
        // visibility switch.
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        View logout = settings.findViewById(R.id.logoutbutton);
        assertFalse(logout.isEnabled());
        assertFalse(settings.findViewById(R.id.shieldSwitch).isEnabled());
    }
}
