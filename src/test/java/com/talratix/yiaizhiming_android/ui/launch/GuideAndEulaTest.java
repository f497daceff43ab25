/*
 * Tests of the first-run guide and the EULA dialog. Skipping the guide, or paging to its fourth
 * page, opens login, finishes the guide and clears the isfirst preference. The EULA shows when
 * MainActivity starts until it is accepted once; reading it opens the agreement page, and exit
 * closes the app without recording acceptance. eula() finds whichever EULA dialog is still
 * showing.
 */
package com.talratix.yiaizhiming_android.ui.launch;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.ViewPager;

import com.talratix.yiaizhiming_android.BackendTestBase;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.ui.launch.activity.GuideActivity;
import com.talratix.yiaizhiming_android.ui.main.activity.MainActivity;
import com.talratix.yiaizhiming_android.ui.user.activity.AboutUsActivity;
import com.talratix.yiaizhiming_android.ui.user.activity.LandActivity;
import com.talratix.yiaizhiming_android.view.EULAUpdateDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The guide pages (started by themselves, since nothing opens them) and the EULA (accepted once). */
@RunWith(RobolectricTestRunner.class)
public class GuideAndEulaTest extends BackendTestBase {

    /**
     * Returns the first shown EULA dialog that is still showing, or null.
     */
    private static Dialog eula() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof EULAUpdateDialog && dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }

    @Test
    public void skippingTheGuideGoesToLoginAndMarksItShown() throws Exception {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        guide.findViewById(R.id.guide_jump).performClick();
        follow(LandActivity.class);
        assertTrue(guide.isFinishing());
        // The skip stores isfirst as false in the "first" preferences; the default true would make
        // the check fail if nothing were stored.
        assertFalse(guide.getSharedPreferences("first", Context.MODE_PRIVATE).getBoolean("isfirst", true));

        guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.guideviewpager);
        // Jumping straight to page index 2 does not leave the guide.
        pager.setCurrentItem(2, false);
        assertFalse(guide.isFinishing());
        // Moving on to index 3, the last page here, opens login and finishes the guide.
        pager.setCurrentItem(3, true);
        follow(LandActivity.class);
        assertTrue(guide.isFinishing());
    }

    @Test
    public void theEulaShowsOnTheFirstStartOnly() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog dialog = eula();
        // The look button opens the agreement page with its title while the dialog stays up.
        dialog.findViewById(R.id.look).performClick();
        assertEquals("用户隐私协议", follow(AboutUsActivity.class).getIntent().getStringExtra("title"));
        // Accepting dismisses the dialog and keeps MainActivity open.
        dialog.findViewById(R.id.ok).performClick();
        assertNull(eula());
        assertFalse(main.isFinishing());

        Robolectric.buildActivity(MainActivity.class).setup();
        // A second start after acceptance shows no EULA.
        assertNull(eula());
    }

    @Test
    public void decliningTheEulaClosesTheApp() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        eula().findViewById(R.id.exit).performClick();
        assertNull(eula());
        // Exit dismisses the dialog and finishes MainActivity.
        assertTrue(main.isFinishing());

        Robolectric.buildActivity(MainActivity.class).setup();
        // Exiting records no acceptance, so the next start shows the EULA again.
        assertNotNull(eula());
    }
}
