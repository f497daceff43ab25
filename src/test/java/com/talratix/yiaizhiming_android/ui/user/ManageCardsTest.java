/*
 * Tests ManagerUserActivity, where an agent lists the cards she made, toggles one between shown
 * and hidden on the server, and opens a card's page. A second test creates 40 cards to check
 * paging at 20 per page. It then points the backend at a dead address to check that a failed
 * refresh ends the loading and leaves the list unshifted.
 */
package com.talratix.yiaizhiming_android.ui.user;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.talratix.yiaizhiming_android.BackendTestBase;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.ui.dan_shen_xiu.activity.WebDanshenxiuActivity;
import com.talratix.yiaizhiming_android.ui.dsx_vip.WalletTest;
import com.talratix.yiaizhiming_android.ui.user.activity.ManagerUserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A matchmaker lists her cards, hides / shows one, and opens a card's page. */
@RunWith(RobolectricTestRunner.class)
public class ManageCardsTest extends BackendTestBase {

    @Test
    public void theAgentListsHidesShowsAndOpensHerCards() throws Exception {
        server.setAgent("10001", true);
        login("13800000001", "123456");
        WalletTest.mine().findViewById(R.id.managecardsLayout).performClick();
        ManagerUserActivity manager = follow(ManagerUserActivity.class);
        RecyclerView list = manager.findViewById(R.id.manageuser_recycler);
        // Agent 10001 already owns two cards on the server.
        waitUntil("the cards", () -> list.getChildCount() == 2);
        // newest first: 王芳 (10003), 李娜 (10002)
        TextView name = list.getChildAt(0).findViewById(R.id.item_show_name);
        TextView shield = list.getChildAt(0).findViewById(R.id.item_show_shield);
        assertEquals("王芳", name.getText().toString());
        // This row is checked through the screen's whole text, since it may not be laid out as the
        // second child.
        assertTrue(WalletTest.shown(manager).contains("李娜|"));
        assertEquals("已显示 · 点击隐藏", shield.getText().toString());

        shield.performClick();
        waitUntil("hidden", () -> "已隐藏 · 点击显示".equals(
                ((TextView) list.getChildAt(0).findViewById(R.id.item_show_shield)).getText().toString()));
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        // The server stores status as a number parsed to a double, so 0.0 means hidden and 1.0
        // means shown.
        assertEquals(0.0, server.user("10003").get("status"));
        list.getChildAt(0).findViewById(R.id.item_show_shield).performClick();
        // The row is looked up again after the toggle, since the list may rebind its views.
        waitUntil("shown again", () -> "已显示 · 点击隐藏".equals(
                ((TextView) list.getChildAt(0).findViewById(R.id.item_show_shield)).getText().toString()));
        assertEquals(1.0, server.user("10003").get("status"));

        // Tapping a card row, rather than its shield, opens the card's web page.
        list.getChildAt(1).performClick();
        WebDanshenxiuActivity page = follow(WebDanshenxiuActivity.class);
        assertTrue(page.getIntent().getStringExtra("url").endsWith("/dsx/agent?uid=10002&temp=agenttpl2020&puid=10001"));
    }

    @Test
    public void aFullPageAndANetworkErrorBothEndTheLoading() throws Exception {
        server.setAgent("10005", true);
        // i runs from 10 to 49, so 40 cards with mobiles 13910000010 through 13910000049 belong to
        // agent 10005.
        for (int i = 10; i < 50; i++) get("/public/index.php/v17/Agent/doRegist?puid=10005&password=123456&mobile=139100000" + i);
        login("13800000005", "123456");
        ManagerUserActivity manager = Robolectric.buildActivity(ManagerUserActivity.class).setup().get();
        SmartRefreshLayout refresh = manager.findViewById(R.id.manageuser_refresh);
        RecyclerView list = manager.findViewById(R.id.manageuser_recycler);
        // The first page holds 20 cards, and a translationY of 0 means the list has settled with
        // no pull offset.
        waitUntil("the first page", () -> list.getAdapter().getItemCount() == 20 && list.getTranslationY() == 0);
        // startLoadMore is called by reflection to stand in for pulling up at the end of the list.
        ReflectionHelpers.callInstanceMethod(refresh, "startLoadMore"); // pulled up at the end of the list
        // The second page is also full, bringing the list to 40.
        waitUntil("the second, full page", () -> list.getAdapter().getItemCount() == 40);
        assertEquals(0, list.getTranslationY(), 0);

        // The backend URL now points at port 9 on loopback, so the next request gets no answer.
        System.setProperty("backend.url", "http://127.0.0.1:9");
        refresh.autoRefresh();
        waitUntil("the error", () -> "网络错误".equals(ShadowToast.getTextOfLatestToast()));
        // After the error toast the list is back at offset 0, so the failed refresh still ended
        // the loading.
        assertEquals(0, list.getTranslationY(), 0);
    }
}
