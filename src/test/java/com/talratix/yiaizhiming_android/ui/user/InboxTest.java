/*
 * Drives the message inbox (MeMessageActivity) and its two ViewPager tabs against the test server.
 * The tests seed data through backend calls first: messages sent with say, likes through doFavor,
 * and birthdays and rights through the server helper. Only then do they open screens and wait for
 * rows to appear. tab finds a tab's list by fragment index and blocks until its adapter holds the
 * expected number of rows. The assertions cover unread counts, the lock shown without the
 * messaging right, the system-message list, and the failure path of a refresh.
 */
package com.talratix.yiaizhiming_android.ui.user;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.entity.UserEntity;
import com.talratix.yiaizhiming_android.ui.dan_shen_xiu.Screens;
import com.talratix.yiaizhiming_android.ui.dan_shen_xiu.activity.LiaoTianActivity;
import com.talratix.yiaizhiming_android.ui.dan_shen_xiu.activity.ShowDetailsActivity;
import com.talratix.yiaizhiming_android.ui.dan_shen_xiu.activity.XiTongXiaoXiActivity;
import com.talratix.yiaizhiming_android.ui.main.activity.MainActivity;
import com.talratix.yiaizhiming_android.ui.user.activity.MeMessageActivity;
import com.talratix.yiaizhiming_android.ui.user.activity.VipListActivity;
import com.talratix.yiaizhiming_android.ui.user.datamanager.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

import static org.junit.Assert.assertEquals;

/** The message inbox, its two tabs, the unread counts and the system messages. */
@RunWith(RobolectricTestRunner.class)
public class InboxTest extends Screens {

    /** The list of a tab, once it holds n rows. */
    static RecyclerView tab(FragmentActivity inbox, int index, int n) throws Exception {
        // The index is the fragment's position in the activity's fragment manager: 0 is the
        // personal tab and 1 is the system tab.
        RecyclerView list = inbox.getSupportFragmentManager().getFragments().get(index).getView().findViewById(R.id.messageMeRecyclerView);
        // The wait checks the adapter's data list rather than its child views, so rows that are
        // not laid out still count.
        waitUntil("the rows of tab " + index, () -> ((BaseQuickAdapter) list.getAdapter()).getData().size() == n);
        return list;
    }

    /**
     * Sends the message straight through the backend endpoint, so no chat screen is involved.
     */
    private static void say(String from, String to, String words) throws Exception {
        get("/public/index.php/v17/messages/sendMessages?senduid=" + from + "&reuid=" + to + "&content=" + words);
    }

    @Test
    public void theInboxFromMineCountsTheUnreadAndLocksPeopleWithoutTheRight() throws Exception {
        server.grantAuth("10002", "uc_message", FUTURE);
        // Three messages from 10002 plus two likes make five unread items for 10001, which is the
        // "5条新消息" expected below.
        for (int i = 1; i <= 3; i++) say("10002", "10001", "m" + i);
        get("/public/index.php/v17/User/doFavor?uid=10002&favoruid=10001");
        get("/public/index.php/v17/User/doFavor?uid=10003&favoruid=10001");
        get("/public/index.php/v17/User/modifyUserinfo?uid=10002&birthday=" + LocalDate.now().minusYears(30).plusDays(2));
        login("13800000001", "123456");
        // The "tab" extra 4 opens MainActivity on the Mine tab, where the unread count is shown.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("tab", 4)).setup().get();
        waitUntil("the unread count", () -> "5条新消息".equals(text(main, R.id.messageNumber)));
        assertEquals("5", main.redDot.getText().toString());

        main.findViewById(R.id.messageLayout).performClick();
        MeMessageActivity inbox = follow(MeMessageActivity.class);
        View person = row(tab(inbox, 0, 1), 0);
        assertEquals("李娜", text(person, R.id.nickNameText));
        // 10002 sets a birthday two days short of 30 years ago, so the age shown is 29.
        assertEquals("29岁", text(person, R.id.nianJiText)); // thirty years less two days, leap days and all
        assertSentSafely("messages/getMessageLists");
        assertEquals("3", text(person, R.id.numberText));
        // 10001 has no "uc_message" right, so the row is locked and a tap leads to the VIP list at
        // permission index 0.
        assertEquals(View.VISIBLE, person.findViewById(R.id.headimage_lock).getVisibility());
        person.performClick();
        assertEquals(0, started(VipListActivity.class).getIntExtra("permission_index", -1));
        assertSentSafely("User/getUserInfo");

        ((ViewPager) inbox.findViewById(R.id.viewPager)).setCurrentItem(1);
        // The condition is already true, so this call only gives the wait a single pass after the
        // page swipe.
        waitUntil("the swipe", () -> true);
        View system = row(tab(inbox, 1, 1), 0);
        // The single system row shows the total of two notices and the text of the latest one.
        assertEquals("系统消息|2|王芳 关注了你", String.join("|", text(system, R.id.nickNameText), text(system, R.id.numberText), text(system, R.id.content)));
        system.performClick();
        XiTongXiaoXiActivity notices = follow(XiTongXiaoXiActivity.class);
        RecyclerView list = notices.findViewById(R.id.recyclerView);
        waitUntil("the notices", () -> ((BaseQuickAdapter) list.getAdapter()).getData().size() == 2);
        assertEquals("王芳 关注了你", text(row(list, 0), R.id.xitong_content));
        assertEquals("李娜 关注了你", text(row(list, 1), R.id.xitong_content));
        // 李娜's like came first and is listed second; its unread marker is still visible.
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.xitong_unread).getVisibility());
    }

    @Test
    public void withTheRightARowOpensTheProfileAndTheChatReadsTheMessages() throws Exception {
        server.grantAuth("10004", "uc_message", FUTURE);
        say("10004", "10005", "hello");
        // Both sender and receiver hold the right, so the row on 10005's side is unlocked.
        server.grantAuth("10005", "uc_message", FUTURE);
        login("13800000005", "123456");
        MeMessageActivity inbox = Robolectric.buildActivity(MeMessageActivity.class).setup().get();
        RecyclerView list = tab(inbox, 0, 1);
        View person = row(list, 0);
        assertEquals(View.GONE, person.findViewById(R.id.headimage_lock).getVisibility());
        person.performClick();
        Intent profile = started(ShowDetailsActivity.class);
        assertEquals("10004", profile.getStringExtra("uid"));
        // The profile is opened with 10004's uid and sex "1" as string extras.
        assertEquals("1", profile.getStringExtra("sex"));

        person.findViewById(R.id.liaoTianText).performClick();
        LiaoTianActivity chat = follow(LiaoTianActivity.class);
        assertEquals("10004", chat.getIntent().getStringExtra("senduid"));
        waitUntil("the chat", () -> ((RecyclerView) chat.findViewById(R.id.liaoTiaoList)).getAdapter().getItemCount() == 1);
        // Opening the chat marks the message read, so the server's messageCount for 10005 drops to
        // 0.
        assertEquals(0, get("/public/index.php/v17/User/getUserInfo?uid=10005").getAsJsonObject("data").get("messageCount").getAsInt());
    }

    @Test
    public void anEarlySwipeShowsTheSystemRowOnceAndARefusedRefreshStopsTheSpinner() throws Exception {
        get("/public/index.php/v17/User/doFavor?uid=10006&favoruid=10008");
        login("13800000008", "123456");
        MeMessageActivity inbox = Robolectric.buildActivity(MeMessageActivity.class).setup().get();
        ((ViewPager) inbox.findViewById(R.id.viewPager)).setCurrentItem(1);
        // The test waits for three responses logged under the "我的消息" tag before touching the
        // system tab.
        waitUntil("the three answers", () -> ShadowLog.getLogsForTag("我的消息").size() == 3);
        SwipeRefreshLayout system = (SwipeRefreshLayout) tab(inbox, 1, 1).getParent();
        // Replaces the stored user with uid 99999, which the server does not know, so the refresh
        // gets "用户不存在".
        UserManager.saveUser(new Gson().fromJson("{uid: '99999'}", UserEntity.class));
        pull(system);
        // The spinner must stop even though the refresh was refused.
        waitUntil("the spinner to stop", () -> !system.isRefreshing());
        assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
    }
}
