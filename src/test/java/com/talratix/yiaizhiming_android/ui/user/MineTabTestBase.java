package com.talratix.yiaizhiming_android.ui.user;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.payment.PayClient;
import com.talratix.yiaizhiming_android.BackendTestBase;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.ui.main.activity.MainActivity;
import com.xiaomi.market.sdk.XiaomiUpdateAgent;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** The "我的" (Mine) tab and the dialogs opened from it, shared by the tests of its screens. */
public abstract class MineTabTestBase extends BackendTestBase {
    /**
     * Set only by mine(); null in tests that never call it.
     */
    protected MainActivity main;

    @Before
    public void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
    }

    @After
    public void resetSwitches() {
        // ButterKnife re-enables clicks on the next loop turn
        shadowOf(Looper.getMainLooper()).idle();
        // Switches are reset so that a paid or update setting from one test doesn't carry into the
        // next.
        PayClient.setTestPaid(false);
        XiaomiUpdateAgent.setTestUpdate(null);
    }

    /** Logs in, opens MainActivity, switches to the Mine tab and waits for its User/getUserInfo; returns the tab's view. */
    protected View mine(String phone) throws Exception {
        login(phone, "123456");
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabHost) main.findViewById(R.id.tabhost)).setCurrentTab(4);
        shadowOf(Looper.getMainLooper()).idle();
        final View view = main.getSupportFragmentManager().findFragmentByTag("我的").getView();
        // crowdnum stays empty until User/getUserInfo has answered, so non-empty text marks the
        // user as loaded.
        waitUntil("the user's details", () -> text(view, R.id.crowdnum).length() > 0);
        return view;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Every text shown under root, one per line. */
    protected static String texts(View root) {
        StringBuilder b = new StringBuilder();
        // Depth-first. A TextView with empty text still adds an empty line.
        if (root instanceof TextView) b.append(((TextView) root).getText()).append('\n');
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) b.append(texts(((ViewGroup) root).getChildAt(i)));
        }
        return b.toString();
    }

    /** Taps the view under root that shows exactly this text. */
    protected static boolean tap(View root, String text) {
        // Returns the click's result. A matching view without a click listener gives false, and
        // the search moves on to its later siblings.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root.performClick();
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (tap(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The most recently shown dialog of this type that is still showing. */
    @SuppressWarnings("unchecked")
    protected static <T extends Dialog> T showing(Class<T> type) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Newest first. Returns null when none is showing, which root() then rejects.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (type.isInstance(shown.get(i)) && shown.get(i).isShowing()) return (T) shown.get(i);
        }
        return null;
    }

    /** Presses a button of the showing confirmation dialog, as its handler delivers it. */
    protected static void answer(int which) {
        showing(AlertDialog.class).getButton(which).performClick();
        // Runs the posted message so the button's effect is visible when this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static View root(Dialog dialog) {
        assertNotNull(dialog);
        return dialog.getWindow().getDecorView();
    }
}
