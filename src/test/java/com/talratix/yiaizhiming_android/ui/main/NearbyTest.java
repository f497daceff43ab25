/*
 * Drives the nearby tab (tab index 2) and checks it against the server's own answers for the same
 * position. The first test grants location permissions and puts a fix in system properties. It
 * then checks that the position reaches the server, and that the list follows the server's
 * distance order. It also checks the distance and age labels, the avatar lock that blocks opening
 * a profile, the female filter, and the unlocked details screen once verification is turned on
 * server-side and picked up through tab 4. The second test checks that the repeated no-fix toasts
 * stop once the activity is torn down.
 */
package com.talratix.yiaizhiming_android.ui.main;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.ui.dan_shen_xiu.activity.ShowDetailsActivity;
import com.talratix.yiaizhiming_android.ui.user.datamanager.UserManager;
import com.talratix.yiaizhiming_android.view.FragmentTabHost;
import com.talratix.yiaizhiming_android.view.RenzhengDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.time.LocalDate;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Nearby people by distance from the device's fix, blurred and closed until I am verified. */
@RunWith(RobolectricTestRunner.class)
public class NearbyTest extends MainTabTestBase {

    @Test
    public void nearbyPeopleAreListedByDistanceAndOpenOnceIAmVerified() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        // The position the screen reports comes from these properties, as the server check below
        // confirms. The same pair is sent as y (latitude) and x (longitude) in every getNearby
        // query below.
        System.setProperty("location.lat", "39.918");
        System.setProperty("location.lng", "116.404");
        get(V17 + "User/modifyUserinfo?uid=10002&birthday=" + LocalDate.now().minusYears(30).plusDays(2));
        login("13800000001", "123456");
        View nearby = open(2);
        RecyclerView list = nearby.findViewById(R.id.nearByRecyclerView);
        // The server keeps latitude under y and longitude under x. Waiting for y lets the share
        // land before x is read.
        waitUntil("my position on the server", () -> Double.valueOf(39.918).equals(server.user("10001").get("y")));
        assertEquals(116.404, server.user("10001").get("x"));
        assertSentSafely("nearby/sharePosition");
        // The expected order is whatever the server returns for the same position with sex=3. The
        // list must equal it before any filter is touched.
        List<String> everyone = serverUids("nearby/getNearby?y=39.918&x=116.404&pagesize=20&uid=10001&sex=3");
        waitUntil("everyone by distance", () -> uids(list).equals(everyone));
        assertEquals("10002", everyone.get(0));
        // pagesize=1 fetches only the nearest user's distance, in kilometres. For example, 0.35
        // becomes Math.round(350.0) = 350, so the row must read 350米.
        double near = get(V17 + "nearby/getNearby?y=39.918&x=116.404&pagesize=1&uid=10001&sex=3")
                .getAsJsonArray("data").get(0).getAsJsonObject().get("distance").getAsDouble();
        assertEquals(Math.round(near * 1000) + "米", text(row(list, 0), R.id.juLiText));
        assertEquals("29岁", text(row(list, 0), R.id.ageText)); // thirty years less two days, leap days and all
        // The second row is far enough for the kilometre form with exactly two decimals, such as
        // 12.34公里.
        assertTrue(text(row(list, 1), R.id.juLiText).matches("\\d+\\.\\d\\d公里"));

        // Before verification the lock shows, and a tap opens RenzhengDialog instead of starting
        // any activity.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.headimage_lock).getVisibility());
        row(list, 0).performClick();
        RenzhengDialog gate = (RenzhengDialog) ShadowDialog.getLatestDialog();
        assertTrue(gate.isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // The female menu re-queries with sex=0, and the list must match the server again.
        nearby.findViewById(R.id.menu_female).performClick();
        List<String> women = serverUids("nearby/getNearby?y=39.918&x=116.404&pagesize=20&uid=10001&sex=0");
        waitUntil("the women by distance", () -> uids(list).equals(women));

        // Verification is switched on server-side. Visiting tab 4 and waiting until the locally
        // held user reports isrealcheck 1 comes before returning to tab 2.
        server.setRealCheck("10001", true);
        FragmentTabHost tabs = main.findViewById(R.id.tabhost);
        tabs.setCurrentTab(4);
        waitUntil("my verification", () -> UserManager.getUser().getIsrealcheck() == 1);
        tabs.setCurrentTab(2);
        // The old dialog is closed and the main looper drained before the lock is checked again.
        gate.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.headimage_lock).getVisibility());
        row(list, 0).performClick();
        // The details screen receives the tapped user's uid and the current sex filter, 0, as
        // string extras.
        ShowDetailsActivity details = follow(ShowDetailsActivity.class);
        assertEquals(women.get(0), details.getIntent().getStringExtra("uid"));
        assertEquals("0", details.getIntent().getStringExtra("sex"));
    }

    @Test
    public void withoutAFixOneScanRunsUntilTheScreenCloses() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        // Double.MIN_VALUE as latitude, which these tests use as the no-fix case.
        System.setProperty("location.lat", "4.9E-324");
        View nearby = open(2);
        nearby.findViewById(R.id.menu_female).performClick();
        // Two and a half seconds of main-looper time pass first. The count over the next five
        // seconds must then be one, per the assertion's message.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertEquals("one failed fix each 5 s", 1, toastsOver(5000));
        // Pausing, stopping and destroying the activity must end the scan, leaving no toast over
        // ten further seconds.
        controller.pause().stop().destroy();
        assertEquals(0, toastsOver(10000));
    }
}
