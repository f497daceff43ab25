/*
 * Tests the list of accounts that viewed the signed-in user's profile, reached from the Mine tab,
 * under Robolectric against the test backend. Locked rows lead to the VIP list until the uc_track
 * right is granted; after that, a row opens the visitor's profile. A second test covers a failed
 * load, a pull that reloads and shows the visitor's age, and a check that visitors loaded for one
 * account are not shown to another while offline.
 */
package com.talratix.yiaizhiming_android.ui.user;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.ui.dan_shen_xiu.Screens;
import com.talratix.yiaizhiming_android.ui.dan_shen_xiu.activity.ShowDetailsActivity;
import com.talratix.yiaizhiming_android.ui.main.activity.MainActivity;
import com.talratix.yiaizhiming_android.ui.user.activity.SeeMeActivity;
import com.talratix.yiaizhiming_android.ui.user.activity.VipListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** Who viewed my profile, behind the uc_track right. */
@RunWith(RobolectricTestRunner.class)
public class SeeMeTest extends Screens {

    /** SeeMeActivity opened from Mine, once its list holds one visitor. */
    private static View visitor() throws Exception {
        // Tab extra 4 opens MainActivity where seeMeLayout starts the visitor screen. The wait
        // requires exactly one loaded visitor, so it fails if more visits have been recorded.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("tab", 4)).setup().get();
        main.findViewById(R.id.seeMeLayout).performClick();
        SeeMeActivity seeMe = follow(SeeMeActivity.class);
        RecyclerView list = seeMe.findViewById(R.id.seeMeRecyclerView);
        waitUntil("the visitors", () -> ((BaseQuickAdapter) list.getAdapter()).getData().size() == 1);
        return row(list, 0);
    }

    @Test
    public void visitorsAreLockedUntilTheTrackRightThenOpenTheirProfile() throws Exception {
        login("13800000002", "123456");
        // Building 10001's detail screen while signed in as 13800000002 records the visit; the
        // wait polls 10001's tracknum until it reads "1".
        Robolectric.buildActivity(ShowDetailsActivity.class, new Intent().putExtra("uid", "10001")).setup();
        waitUntil("the visit", () -> "1".equals(get("/public/index.php/v17/User/getUserInfo?uid=10001").getAsJsonObject("data").get("tracknum").getAsString()));

        login("13800000001", "123456");
        View row = visitor();
        assertEquals("李娜", text(row, R.id.nickNameText));
        // Without the right, the row shows a lock, and a tap opens the VIP list at permission
        // index 2 instead of the profile.
        assertEquals(View.VISIBLE, row.findViewById(R.id.headimage_lock).getVisibility());
        row.performClick();
        assertEquals(2, started(VipListActivity.class).getIntExtra("permission_index", -1));

        server.grantAuth("10001", "uc_track", FUTURE);
        // The second login comes after the grant, and visitor builds fresh screens for it.
        login("13800000001", "123456");
        row = visitor();
        assertEquals(View.GONE, row.findViewById(R.id.headimage_lock).getVisibility());
        row.performClick();
        Intent profile = started(ShowDetailsActivity.class);
        // The visitor is 10002, and the profile intent carries its uid and sex "0".
        assertEquals("10002", profile.getStringExtra("uid"));
        assertEquals("0", profile.getStringExtra("sex"));
    }

    @Test
    public void aNetworkErrorStopsTheSpinnerAndAPullReloads() throws Exception {
        login("13800000004", "123456");
        // The backend URL is pointed at a local port where the request fails, as the awaited
        // network-error toast shows; the spinner must have stopped afterwards.
        System.setProperty("backend.url", "http://127.0.0.1:9");
        SeeMeActivity seeMe = Robolectric.buildActivity(SeeMeActivity.class).setup().get();
        SwipeRefreshLayout refresh = seeMe.findViewById(R.id.seeMeRefreshLayout);
        RecyclerView list = seeMe.findViewById(R.id.seeMeRecyclerView);
        waitUntil("the error", () -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(refresh.isRefreshing());

        System.setProperty("backend.url", server.url());
        get("/public/index.php/v17/User/getDetail?uid=10004&id=10003");
        // a birthday two days off, thirty years back: still 29, leap days and all
        get("/public/index.php/v17/User/modifyUserinfo?uid=10003&birthday=" + LocalDate.now().minusYears(30).plusDays(2));
        pull(refresh);
        // The wait needs both a row and a stopped spinner, so the check below reads a finished
        // reload.
        waitUntil("the visitor", () -> list.getAdapter().getItemCount() > 0 && !refresh.isRefreshing());
        // Ages count whole years. A birthday two days short of its thirtieth anniversary shows 29.
        assertEquals("29岁", text(row(list, 0), R.id.nianJiText));

        // offline, another account is not shown the visitors kept for this one
        login("13800000001", "123456");
        System.setProperty("backend.url", "http://127.0.0.1:9");
        ShadowToast.reset();
        SeeMeActivity mine = Robolectric.buildActivity(SeeMeActivity.class).setup().get();
        waitUntil("the error", () -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
        // Signed in as 13800000001 with the backend unreachable, the list stays empty: visitors
        // loaded for 13800000004 are not shown.
        assertEquals(0, ((RecyclerView) mine.findViewById(R.id.seeMeRecyclerView)).getAdapter().getItemCount());
    }
}
