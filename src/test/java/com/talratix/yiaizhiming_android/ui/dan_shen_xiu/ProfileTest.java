/*
 * Checks what a profile shows in its two hosts: the paged ShowDetailsViewPagerActivity reached
 * from the home list, and ShowDetailsActivity opened by uid or from the toolbar for oneself. Tests
 * set grades and flags on the server, open the screen and compare texts, counts and visibilities,
 * reading server state back with get(). The report sheet and the toasts for a profile that fails
 * to parse or load come last.
 */
package com.talratix.yiaizhiming_android.ui.dan_shen_xiu;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.Gson;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.entity.ShowEntity;
import com.talratix.yiaizhiming_android.ui.dan_shen_xiu.activity.ShowDetailsActivity;
import com.talratix.yiaizhiming_android.ui.dan_shen_xiu.activity.ShowDetailsViewPagerActivity;
import com.talratix.yiaizhiming_android.ui.main.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A profile, paged from the home list (ShowDetailFragment) and on its own (ShowDetailsActivity). */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest extends Screens {

    /**
     * Counts an album's pictures through the adapter of the first ViewPager found inside the
     * banner view.
     */
    private static int pictures(View banner) {
        return all(banner, ViewPager.class).get(0).getAdapter().getCount();
    }

    @Test
    public void aHomeListRowOpensThePagedProfileWithAlbumShowLabelsAndBadges() throws Exception {
        // Grade 2 and the pu flag are set before the profile opens, so both the VIP and the pu
        // badges must be visible.
        server.setGrade("10002", 2, FUTURE);
        server.setPu("10002", true);
        ShowDetailsViewPagerActivity pages = openFromHome("13800000001", "10002");
        View page = page(pages);
        // The expected age is the current year minus 1993, so the label check follows the clock
        // instead of a fixed number.
        int age = Calendar.getInstance().get(Calendar.YEAR) - 1993;
        assertEquals("李娜", text(page, R.id.nickName));
        assertEquals("女|" + age + "岁|现居地:北京市|故乡:成都市|教师|163cm|50kg|未婚|本科|月收入5000-10000元|无孩子|未购房|未购车",
                text(page.findViewById(R.id.show_detail_labels)));
        // The album of 10002 holds three pictures and the show list one entry, so the no-show text
        // is hidden.
        assertEquals(3, pictures(page.findViewById(R.id.userdeltail_album)));
        assertEquals(1, ((RecyclerView) page.findViewById(R.id.dsxRecyclerView)).getAdapter().getItemCount());
        assertEquals(View.GONE, page.findViewById(R.id.noDsxText).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.vip_icon).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.pu_icon).getVisibility());
        // The like button starts in its not-yet-liked state for this pair.
        assertEquals("♡ 喜欢", text(pages, R.id.xihuan_text));

        // Tapping the reliability row opens a dialog explaining that payment verification counts
        // as real-name verification.
        page.findViewById(R.id.kaopuLayout).performClick();
        assertTrue(dialogText().contains("完成支付认证等同于实名认证"));
        // the server counts the visit
        assertEquals("1", get("/public/index.php/v17/User/getUserInfo?uid=10002").getAsJsonObject("data").get("tracknum").getAsString());
    }

    @Test
    public void myOwnProfileFromTheToolbarHidesTheBottomBar() throws Exception {
        login("13800000001", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_toolbar_img).performClick();
        ShowDetailsActivity me = follow(ShowDetailsActivity.class);
        waitUntil("my profile", () -> "张伟".equals(text(me, R.id.nicheng)));
        assertEquals("ID：10001", text(me, R.id.userdeltail_uid));
        // On one's own profile the bottom action bar is hidden, the show entry is visible and
        // zuanshi is hidden; the own album holds one picture.
        assertEquals(View.GONE, me.findViewById(R.id.bottom_layout).getVisibility());
        assertEquals(View.VISIBLE, me.findViewById(R.id.dan_shen_xiu).getVisibility());
        assertEquals(View.GONE, me.findViewById(R.id.zuanshi).getVisibility());
        assertEquals(1, pictures(me.findViewById(R.id.userdetail_album)));
    }

    @Test
    public void theReportSheetSubmitsAReasonOrCopiesTheQQ() throws Exception {
        login("13800000001", "123456");
        ShowDetailsActivity other = Robolectric.buildActivity(ShowDetailsActivity.class,
                new Intent().putExtra("uid", "10003")).setup().get();
        waitUntil("the profile", () -> "王芳".equals(text(other, R.id.nicheng)));
        // The detail request must use HTTPS; no secret fields are named, so only the scheme is
        // checked.
        assertSentSafely("User/getDetail");
        // Someone else's profile keeps the bottom bar.
        assertEquals(View.VISIBLE, other.findViewById(R.id.bottom_layout).getVisibility());

        other.findViewById(R.id.report_button).performClick();
        // Picking a reason on the report sheet submits it, and a dialog then reports success.
        clickText(dialog().getWindow().getDecorView(), "内容虚假");
        waitUntil("the answer", () -> dialogText().contains("提交成功"));

        other.findViewById(R.id.report_button).performClick();
        // The contact row carries the QQ number in its label; tapping it copies only the number
        // and shows a confirmation.
        clickText(dialog().getWindow().getDecorView(), "联系我们(qq):123456789");
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("123456789", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪贴板", dialogText());
    }

    @Test
    public void aProfileThatDoesNotLoadIsSaidAndItsButtonsKeepTheScreen() throws Exception {
        login("13800000001", "123456");
        // A real ShowEntity is fetched first so the paged screen starts from a valid list; only
        // its own detail request then gets the error page.
        ShowEntity show = new Gson().fromJson(get("/public/index.php/v17/User/getDetail?uid=10002").get("data"), ShowEntity.class);
        // From here every request whose path ends in User/getDetail gets the HTML error page with
        // status 200, so the app fails while parsing rather than on the network.
        answer("User/getDetail", ERROR_PAGE);
        Robolectric.buildActivity(ShowDetailsViewPagerActivity.class, new Intent()
                .putExtra("showlist", new ArrayList<>(Collections.singletonList(show))).putExtra("currentIndex", 0)).setup();
        waitUntil("the parse error", () -> "数据解析错误".equals(ShadowToast.getTextOfLatestToast()));
        // A second screen is then opened against an unreachable address and reports a network
        // error instead; recordRequests restores backend.url before the next test.
        System.setProperty("backend.url", "http://127.0.0.1:9");
        ShowDetailsActivity other = Robolectric.buildActivity(ShowDetailsActivity.class, new Intent().putExtra("uid", "10003")).setup().get();
        waitUntil("the network error", () -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
        // With no profile loaded, the chat button only says the data failed to load and starts no
        // screen.
        other.findViewById(R.id.heTaLiao).performClick();
        assertEquals("数据加载错误", ShadowToast.getTextOfLatestToast());
    }
}
