/*
 * Exercises the home tab's feed against the test backend. Each of its four paged lists is
 * compared, uid by uid and in order, with what the server returns for the same query. Taps on the
 * sex menu, the tabs and the city picker, on rows and notices, and the pull to refresh change what
 * is shown. page and list reach a list through the home fragment's child fragment manager, and tab
 * reads a title view from the sliding tab bar. addWoman registers extra profiles over raw HTTP, so
 * paging has more than one page to show.
 */
package com.talratix.yiaizhiming_android.ui.main;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.flyco.tablayout.SlidingTabLayout;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.entity.GonggaoEntity;
import com.talratix.yiaizhiming_android.ui.dan_shen_xiu.activity.ShowDetailsViewPagerActivity;
import com.talratix.yiaizhiming_android.util.CityPickerUtil;
import com.talratix.yiaizhiming_android.view.GonggaoDetailActivity;
import com.talratix.yiaizhiming_android.view.RenzhengDialog;
import com.talratix.yiaizhiming_android.view.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.DataOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home feed's four lists, its sex menu, paging, refresh, notices and rows. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedTest extends MainTabTestBase {
    /**
     * Shared query prefix: 20 rows a page, page 1, uid 10001. Each test appends the filters
     * (verrify, sex, region, listorder) whose answer the shown list must match.
     */
    private static final String LIST = "User/getUserList?pageSize=20&p=1&uid=10001&";

    /** The feed's page (0 新人, 1 本地, 2 最热, 3 认证): the list fragment's view. */
    private View page(int position) {
        // Pager fragments are tagged "android:switcher:<pager id>:<position>", so position 2 is
        // found under the tag built from R.id.viewPager and 2. The chain throws if that page has
        // not been created yet.
        return main.getSupportFragmentManager().findFragmentByTag("首页").getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + position).getView();
    }

    private RecyclerView list(int position) {
        return page(position).findViewById(R.id.recyclerView);
    }

    private static TextView tab(View feed, int position) {
        return ((SlidingTabLayout) feed.findViewById(R.id.tabLayout)).getTitleView(position);
    }

    @Test
    public void theNewListFollowsTheSexMenuAndOpensAProfile() throws Exception {
        login("13800000001", "123456");
        View feed = open(0);
        RecyclerView news = list(0);
        // sex=0 with listorder=2 is the query the new list must match on opening. The expected
        // uids come from the server, not from fixed data.
        List<String> women = serverUids(LIST + "verrify=0&sex=0&listorder=2");
        waitUntil("the new women", () -> uids(news).equals(women));
        assertEquals("李娜", text(row(news, women.indexOf("10002")), R.id.item_show_name));

        // menu_all switches the filter to sex=3. The list must then match the server's answer for
        // that query, which includes uid 10004.
        feed.findViewById(R.id.menu_all).performClick();
        List<String> all = serverUids(LIST + "verrify=0&sex=3&listorder=2");
        waitUntil("everyone", () -> uids(news).equals(all));
        assertTrue(all.contains("10004"));

        // Opening row 1 must pass 1 as currentIndex and pass the whole shown list as showlist, so
        // both sizes agree.
        row(news, 1).performClick();
        ShowDetailsViewPagerActivity details = follow(ShowDetailsViewPagerActivity.class);
        assertEquals(1, details.getIntent().getIntExtra("currentIndex", -1));
        assertEquals(all.size(), ((List<?>) details.getIntent().getSerializableExtra("showlist")).size());
    }

    @Test
    public void theHottestListAndTheLocalListOfMyCityThenOfThePickedOne() throws Exception {
        get(V17 + "User/doFavor?uid=10004&favoruid=10005");
        login("13800000001", "123456");
        View feed = open(0);
        tab(feed, 2).performClick();
        // Because 10004 favours 10005 before the login, 10005 must come first in the hottest order
        // (listorder=3).
        List<String> hottest = serverUids(LIST + "verrify=0&sex=0&listorder=3");
        waitUntil("the hottest women", () -> uids(list(2)).equals(hottest));
        assertEquals("10005", hottest.get(0));

        TextView city = tab(feed, 1);
        city.performClick();
        // Before any pick, the local tab must match region 110100 with listorder=1. That list must
        // hold 10002 and leave out 10003.
        List<String> beijing = serverUids(LIST + "verrify=0&region=110100&sex=0&listorder=1");
        waitUntil("the women of Beijing", () -> uids(list(1)).equals(beijing));
        assertTrue(beijing.contains("10002") && !beijing.contains("10003"));
        // init shows a dialog while it loads regions. Waiting for that dialog to close makes the
        // next latest dialog the picker opened by the tap.
        CityPickerUtil.init(main);
        waitUntil("the region preload, which opens no picker", () -> !ShadowDialog.getLatestDialog().isShowing());
        city.performClick();
        waitForPicker("城市选择");
        // The first wheel is chosen by its label and the second by position 0. After confirming,
        // the tab title carries a ▼, and the list must match region 310100, which holds only
        // 10003.
        pick("上海", 0);
        assertEquals("上海市▼", city.getText().toString());
        List<String> shanghai = serverUids(LIST + "verrify=0&region=310100&sex=0&listorder=1");
        waitUntil("the women of Shanghai", () -> uids(list(1)).equals(shanghai));
        assertEquals(Arrays.asList("10003"), shanghai);
    }

    @Test
    public void theVerifiedListIsClosedUntilIAmVerified() throws Exception {
        // Only 10005 is made real-checked, so the verified list must hold 10005 alone. 10007 gets
        // grade 1 with a timestamp one day in the past.
        server.setRealCheck("10005", true);
        server.setGrade("10007", 1, System.currentTimeMillis() / 1000 - 24 * 3600);
        login("13800000001", "123456");
        View feed = open(0);
        tab(feed, 3).performClick();
        // The tap on the verified tab shows a RenzhengDialog for this user, yet the list behind it
        // still loads.
        RenzhengDialog gate = (RenzhengDialog) ShadowDialog.getLatestDialog();
        RecyclerView verified = list(3);
        waitUntil("the verified women", () -> uids(verified).equals(Arrays.asList("10005")));
        gate.dismiss();
        // Idling the main looper lets the dismissal take effect before the holder is read.
        shadowOf(Looper.getMainLooper()).idle();
        View holder = page(3).findViewById(R.id.showitem_holder);
        assertEquals(View.VISIBLE, holder.getVisibility());
        // The holder over the list stays visible, and tapping it shows a new RenzhengDialog rather
        // than the dismissed one.
        holder.performClick();
        assertTrue(ShadowDialog.getLatestDialog() != gate && ShadowDialog.getLatestDialog() instanceof RenzhengDialog);

        // Once 10002 is real-checked and pu, that login's verified tab must open without any
        // RenzhengDialog.
        server.setRealCheck("10002", true);
        server.setPu("10002", true);
        login("13800000002", "123456");
        feed = open(0);
        tab(feed, 3).performClick();
        assertFalse(ShadowDialog.getLatestDialog() instanceof RenzhengDialog);
    }

    @Test
    public void theNewListPagesAndRefreshes() throws Exception {
        // Seventeen extra women (i from 10 to 26), together with the seeded ones, give 21 rows.
        // Page 2 of 20 therefore holds exactly one row, as the size check expects.
        for (int i = 10; i < 27; i++) {
            addWoman("139100000" + i);
        }
        login("13800000001", "123456");
        View feed = open(0);
        RecyclerView news = list(0);
        waitUntil("the first page", () -> uids(news).size() == 20);
        // Laying out position 20, past the 20 loaded rows, makes the list ask for p=2. The single
        // uid it appends must be the server's page 2.
        row(news, 20);
        waitUntil("the second page", () -> uids(news).size() == 21);
        assertEquals(serverUids(LIST.replace("p=1", "p=2") + "verrify=0&sex=0&listorder=2"), uids(news).subList(20, 21));
        // everyone instead: the list starts again and pages again
        feed.findViewById(R.id.menu_all).performClick();
        waitUntil("everyone's first page", () -> uids(news).size() == 20);
        row(news, 20);
        waitUntil("everyone's second page", () -> uids(news).size() > 20);

        // A woman added after the list has loaded must head the first page once it is refreshed,
        // with the list cut back to 20 rows.
        String newest = addWoman("13910000099");
        // Scrolling back to the top first lets the pull start a refresh instead of scrolling the
        // list.
        row(news, 0);
        pull((SwipeRefreshLayout) page(0).findViewById(R.id.vod_refreshlayout));
        waitUntil("the refreshed first page", () -> uids(news).size() == 20 && uids(news).get(0).equals(newest));
    }

    @Test
    public void aNoticeOpensItsDetail() throws Exception {
        View feed = open(0);
        // The strip becomes visible only once notices have arrived. Tapping it must open notice 11
        // and leave a value under jiandanliaojie in the tuiguang preferences.
        waitUntil("the notices", () -> feed.findViewById(R.id.gonggao_layout).getVisibility() == View.VISIBLE);
        feed.findViewById(R.id.gonggao_scrollview).performClick();
        GonggaoDetailActivity detail = follow(GonggaoDetailActivity.class);
        assertEquals(11, ((GonggaoEntity) detail.getIntent().getSerializableExtra("gonggao")).getId());
        assertTrue(SPUtils.getInstance("tuiguang").getString("jiandanliaojie").contains("简单了解"));

        // The ticker moves on as it draws; the next notice has a link, which opens in the web page.
        View ticker = feed.findViewById(R.id.gonggao_scrollview);
        // A 10 by 10 bitmap is enough for draw to run. Each pass drains the started activity and
        // draws once more, for up to 5000 passes, until a tap starts WebActivity.
        Canvas canvas = new Canvas(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 5000 && !(ticker.performClick() && shadowOf(main).peekNextStartedActivity()
                .getComponent().getClassName().equals(WebActivity.class.getName())); i++) {
            shadowOf(main).getNextStartedActivity();
            ticker.draw(canvas);
        }
        WebActivity web = follow(WebActivity.class);
        // The web page must receive a url ending in the rule path.
        assertTrue(web.getIntent().getStringExtra("url").endsWith("/index/index/rule"));
    }

    @Test
    public void anEmptyNoticesAnswerLeavesTheStripHidden() throws Exception {
        // The global RxJava handler collects errors instead of throwing them, so the final check
        // proves that the empty answer raised none.
        List<Throwable> crashes = new ArrayList<>();
        RxJavaPlugins.setErrorHandler(crashes::add);
        // requests run at once on the main thread, so the answer is handled when the tab is open
        RxJavaPlugins.setIoSchedulerHandler(io -> Schedulers.trampoline());
        // The notices endpoint answers with an empty body, set before the tab opens.
        answer("Notice/getNotices", "");
        View feed = open(0);
        assertEquals(View.GONE, feed.findViewById(R.id.gonggao_layout).getVisibility());
        assertEquals("[]", crashes.toString());
    }

    /** Registers a woman in Beijing and completes her profile with a photo, as the wizard's save does; returns her uid. */
    private static String addWoman(String phone) throws Exception {
        // Registration returns the new uid, which the profile save below writes to.
        String uid = get(V17 + "User/doRegist?mobile=" + phone + "&password=123456").getAsJsonObject("data").get("uid").getAsString();
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + V17 + "User/modifyUserinfo").openConnection();
        c.setDoOutput(true);
        // The multipart body is built by hand with boundary b0. It has one part per name/value
        // pair, then a small photo file part, then the closing boundary.
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=b0");
        StringBuilder b = new StringBuilder();
        String[] fields = {"uid", uid, "sex", "0", "birthday", "1996-01-01", "height", "160", "weight", "50", "region", "110100"};
        for (int i = 0; i < fields.length; i += 2) {
            b.append("--b0\r\nContent-Disposition: form-data; name=\"").append(fields[i]).append("\"\r\n\r\n").append(fields[i + 1]).append("\r\n");
        }
        b.append("--b0\r\nContent-Disposition: form-data; name=\"photo\"; filename=\"a.png\"\r\n\r\nPNG\r\n--b0--\r\n");
        try (DataOutputStream out = new DataOutputStream(c.getOutputStream())) {
            out.write(b.toString().getBytes("UTF-8"));
        }
        // A 200 status is the only check that the profile save was accepted.
        assertEquals(200, c.getResponseCode());
        return uid;
    }
}
