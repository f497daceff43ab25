/*
 * Drives the search tab (tab index 3) and compares its list with what User/getUserList returns for
 * the expected query string. The filter popup opened by jiBenSp is worked through helpers. tap
 * picks a label, spin drags an age wheel, pick chooses a place or a job, and filter presses search
 * and waits for the list to equal the server's answer. The zhiNengSp popup searches by ID: another
 * user's ID replaces the list, one's own ID opens one's own details, and an empty entry restores
 * the first list. The other tests cover the ID dialog across recreation, the no-fix scan ending
 * with the screen, and the profile-completeness gate.
 */
package com.talratix.yiaizhiming_android.ui.main;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.model.IPickerViewData;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.ui.dan_shen_xiu.activity.ShowDetailsActivity;
import com.talratix.yiaizhiming_android.ui.dan_shen_xiu.activity.ShowDetailsViewPagerActivity;
import com.talratix.yiaizhiming_android.ui.main.fragment.SearchIdDialog;
import com.talratix.yiaizhiming_android.util.ProfessionPickerUtil;
import com.talratix.yiaizhiming_android.view.ZiLiaoDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The search tab's first list, its filter popup and the ID search. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends MainTabTestBase {

    /**
     * Fails unless the latest popup is still showing. Each step re-reads the popup through this
     * call rather than holding an old one.
     */
    private static View popup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    /**
     * Clicks the first TextView that find returns for label inside the labels container. If none
     * is found, get(0) throws and the test fails.
     */
    private static void tap(View root, int labels, String label) {
        find(root.findViewById(labels), TextView.class, label, new ArrayList<View>()).get(0).performClick();
    }

    /** Drags the wheel until it shows the item, then lets go, as a finger would. */
    private static void spin(WheelView wheel, int item) {
        // All events share the down time t, and e grows by one millisecond per move so each event
        // is later than the one before.
        long t = SystemClock.uptimeMillis(), e = t;
        float y = 200;
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        // Dragging up (step -1) moves toward higher items and dragging down toward lower ones. The
        // finger moves one pixel per event until the wheel reports the target.
        int step = item > wheel.getCurrentItem() ? -1 : 1;
        while (wheel.getCurrentItem() != item) {
            y += step;
            wheel.dispatchTouchEvent(MotionEvent.obtain(t, ++e, MotionEvent.ACTION_MOVE, 10, y, 0));
        }
        // The finger lifts 500 ms after the last move, then a second of looper time lets whatever
        // the wheel schedules on release run before the popup is read.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, e + 500, MotionEvent.ACTION_UP, 10, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Starts the popup's search and checks the list shows what the server finds for those filters. */
    private static void filter(View search, String filters, String... expected) throws Exception {
        // The server is queried directly with the filters the screen should send. Its answer must
        // equal expected, which pins the fixture data as well as the screen.
        popup().findViewById(R.id.nextBt).performClick();
        List<String> found = serverUids("User/getUserList?pageSize=20&p=1&uid=10001&" + filters);
        assertEquals(Arrays.asList(expected), found);
        SwipeRefreshLayout refresh = search.findViewById(R.id.searchRefreshLayout);
        RecyclerView list = search.findViewById(R.id.searchRecyclerView);
        // Waits until the spinner is off and the list's uids equal the server's.
        waitUntil(filters, () -> !refresh.isRefreshing() && uids(list).equals(found));
        assertSentSafely("User/getUserList");
    }

    @Test
    public void theFilterPopupSearchesByAgeRegionHometownAndJob() throws Exception {
        login("13800000001", "123456");
        View search = open(3);
        RecyclerView list = search.findViewById(R.id.searchRecyclerView);
        // The first list is women (sex=0) of my region, 110100, and holds only 10002.
        List<String> first = serverUids("User/getUserList?pageSize=20&p=1&region=110100&uid=10001&sex=0");
        waitUntil("women of my city", () -> uids(list).equals(first));
        assertEquals(Arrays.asList("10002"), first);
        // she is 50 and he is 30, so the wheels' first ages (22 to 40) leave her out
        get(V17 + "User/modifyUserinfo?uid=10003&birthday=" + LocalDate.now().minusYears(50));
        get(V17 + "User/modifyUserinfo?uid=10004&birthday=" + LocalDate.now().minusYears(30));

        search.findViewById(R.id.jiBenSp).performClick();
        // 不限 is sent as sex=3.
        tap(popup(), R.id.sex_labelsview, "不限");
        popup().findViewById(R.id.diQuText).performClick();
        // 上海 is shown as 上海市 and sent as region=310100.
        pick("上海", 0);
        assertEquals("上海市", text(popup(), R.id.diQuText));
        filter(search, "agemin=22&agemax=40&region=310100&sex=3", "10004");

        search.findViewById(R.id.jiBenSp).performClick();
        tap(popup(), R.id.huishi_labelsview, "离异");
        // Item 61 gives agemax=79, and item 7 below gives 25, so wheel items start at age 18 (18 +
        // 61 = 79, 18 + 7 = 25). 离异 adds married=1, which leaves only 10003.
        spin(popup().findViewById(R.id.age_max), 61);
        filter(search, "agemin=22&agemax=79&married=1&region=310100&sex=3", "10003");

        search.findViewById(R.id.jiBenSp).performClick();
        tap(popup(), R.id.huishi_labelsview, "不限");
        // 不限 drops married again, and 22 to 25 matches nobody, so the expected list is empty.
        spin(popup().findViewById(R.id.age_max), 7);
        filter(search, "agemin=22&agemax=25&region=310100&sex=3");

        search.findViewById(R.id.jiBenSp).performClick();
        spin(popup().findViewById(R.id.age_max), 61);
        popup().findViewById(R.id.hometown_text).performClick();
        pick("上海", 0);
        // Hometown 上海 adds hometown=310100 with the age range back at 22 to 79.
        filter(search, "agemin=22&agemax=79&region=310100&hometown=310100&sex=3", "10004");

        search.findViewById(R.id.jiBenSp).performClick();
        // With the cached job list emptied, the picker has to be filled again before it appears,
        // so the test waits for 职业选择.
        ReflectionHelpers.setStaticField(ProfessionPickerUtil.class, "options1Items", new ArrayList<>()); // not loaded yet
        popup().findViewById(R.id.profession_text).performClick();
        waitForPicker("职业选择");
        // The first wheel item may be an IPickerViewData or a plain value; either way it must read
        // 不限.
        Object job = ((WheelView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WheelView.class, null, new ArrayList<View>()).get(0)).getAdapter().getItem(0);
        assertEquals("不限", job instanceof IPickerViewData ? ((IPickerViewData) job).getPickerViewText() : job);
        // 教师 is sent as profession_id=2 and finds nobody, while 工程师 below is sent as 4 and finds
        // 10004.
        pick("教师");
        search.findViewById(R.id.jiBenSp).performClick();
        // The reopened popup shows the chosen job.
        assertEquals("教师", text(popup(), R.id.profession_text));
        filter(search, "agemin=22&agemax=79&region=310100&hometown=310100&profession_id=2&sex=3");
        search.findViewById(R.id.jiBenSp).performClick();
        popup().findViewById(R.id.profession_text).performClick();
        pick("工程师");
        search.findViewById(R.id.jiBenSp).performClick();
        filter(search, "agemin=22&agemax=79&region=310100&hometown=310100&profession_id=4&sex=3", "10004");

        row(list, 0).performClick();
        ShowDetailsViewPagerActivity details = follow(ShowDetailsViewPagerActivity.class);
        // Tapping the single result opens the pager at index 0.
        assertEquals(0, details.getIntent().getIntExtra("currentIndex", -1));
    }

    @Test
    public void theIdSearchFindsOneUserOpensMineOrGoesBackToTheList() throws Exception {
        login("13800000001", "123456");
        View search = open(3);
        RecyclerView list = search.findViewById(R.id.searchRecyclerView);
        waitUntil("the first list", () -> uids(list).equals(Arrays.asList("10002")));
        search.findViewById(R.id.zhiNengSp).performClick();
        ((EditText) popup().findViewById(R.id.pop_search_edit)).setText("10003");
        // Another user's ID replaces the list with just that user.
        popup().findViewById(R.id.pop_search_btn).performClick();
        waitUntil("the user with that id", () -> uids(list).equals(Arrays.asList("10003")));

        search.findViewById(R.id.zhiNengSp).performClick();
        ((EditText) popup().findViewById(R.id.pop_search_edit)).setText("10001");
        // One's own ID opens ShowDetailsActivity with uid 10001 and self true, rather than
        // filtering the list.
        popup().findViewById(R.id.pop_search_btn).performClick();
        ShowDetailsActivity mine = follow(ShowDetailsActivity.class);
        assertEquals("10001", mine.getIntent().getStringExtra("uid"));
        assertTrue(mine.getIntent().getBooleanExtra("self", false));

        search.findViewById(R.id.zhiNengSp).performClick();
        ((EditText) popup().findViewById(R.id.pop_search_edit)).setText("");
        // An empty ID brings back the first list.
        popup().findViewById(R.id.pop_search_btn).performClick();
        waitUntil("the first list again", () -> uids(list).equals(Arrays.asList("10002")));
    }

    @Test
    public void theIdDialogRecreatedWithoutItsSearchCloses() throws Exception {
        open(3);
        // The dialog is shown with a no-op callback. After recreate(), the restored activity must
        // hold no fragment under its tag.
        SearchIdDialog.newInstance(id -> { }).show(main.getSupportFragmentManager(), "searchIdDialog");
        shadowOf(Looper.getMainLooper()).idle();
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("searchIdDialog"));
    }

    @Test
    public void withoutAFixTheScanEndsWithTheScreen() throws Exception {
        // Same no-fix latitude as in NearbyTest. Once the activity is destroyed, no toast may
        // appear over ten seconds.
        System.setProperty("location.lat", "4.9E-324");
        open(3);
        controller.pause().stop().destroy();
        assertEquals(0, toastsOver(10000));
    }

    @Test
    public void searchingNeedsACompleteProfile() throws Exception {
        get(V17 + "User/doRegist?mobile=13900000012&password=123456");
        login("13900000012", "123456");
        View search = open(3);
        search.findViewById(R.id.zhiNengSp).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ZiLiaoDialog);
    }
}
