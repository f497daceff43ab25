/*
 * Checks the guest path from the login screen. The tourist link opens MainActivity with no stored
 * user and the toolbar in its guest form. On the search tab, a tap that needs an account shows the
 * need_to_land toast and opens LandActivity again.
 */
package com.talratix.yiaizhiming_android.ui.main;

import android.view.View;

import com.talratix.yiaizhiming_android.BackendTestBase;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.ui.main.activity.MainActivity;
import com.talratix.yiaizhiming_android.ui.user.activity.LandActivity;
import com.talratix.yiaizhiming_android.ui.user.datamanager.UserManager;
import com.talratix.yiaizhiming_android.view.FragmentTabHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Browsing as a guest from the login screen; a tap that needs an account asks for the login. */
@RunWith(RobolectricTestRunner.class)
public class GuestTest extends BackendTestBase {

    @Test
    public void theGuestBrowsesAndIsAskedToLogInWhenATapNeedsIt() throws Exception {
        // Logging in first gives the null check below its meaning: taking the tourist link must
        // drop a user who was stored.
        login("13800000002", "123456");
        LandActivity land = Robolectric.buildActivity(LandActivity.class).setup().get();
        land.findViewById(R.id.touristTextView).performClick();
        MainActivity main = follow(MainActivity.class);
        assertTrue(land.isFinishing());
        assertNull(UserManager.getUser());
        assertEquals(View.VISIBLE, main.findViewById(R.id.toolbar_title).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.main_toolbar_left).getVisibility());

        ((FragmentTabHost) main.findViewById(R.id.tabhost)).setCurrentTab(3);
        // The view may not exist right after switching tabs, so the test waits for it to appear
        // before tapping it.
        waitUntil("the search tab", () -> main.findViewById(R.id.jiBenSp) != null);
        main.findViewById(R.id.jiBenSp).performClick();
        assertEquals(main.getString(R.string.need_to_land), ShadowToast.getTextOfLatestToast());
        follow(LandActivity.class);
    }
}
