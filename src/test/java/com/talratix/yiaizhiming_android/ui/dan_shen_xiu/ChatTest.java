/*
 * Drives the chat screen against the test backend. A tap on a profile's chat button opens the VIP
 * list until both users hold uc_message. After that it opens the chat with the one earlier
 * message, sends through the popup editor and reads the stored words back from the server. The
 * second test seeds seven messages and checks that the first page holds the newest five and that a
 * pull adds the older two. It then checks that empty and refused sends add no row.
 */
package com.talratix.yiaizhiming_android.ui.dan_shen_xiu;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.ui.dan_shen_xiu.activity.LiaoTianActivity;
import com.talratix.yiaizhiming_android.ui.dan_shen_xiu.activity.ShowDetailsViewPagerActivity;
import com.talratix.yiaizhiming_android.ui.user.activity.VipListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The uc_message gate before a chat, the chat's pages of older messages, sending and its failure. */
@RunWith(RobolectricTestRunner.class)
public class ChatTest extends Screens {

    /**
     * Sending goes through a popup: tapping the input bar opens it, and the latest popup window's
     * content holds the EditText and the send button that are used.
     */
    private static void send(LiaoTianActivity chat, String words) {
        chat.findViewById(R.id.liaoTianEdit).performClick();
        View editor = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((EditText) editor.findViewById(R.id.editText)).setText(words);
        editor.findViewById(R.id.send).performClick();
    }

    private static String said(RecyclerView list, int position) {
        return text(row(list, position), R.id.liaotian_content);
    }

    /**
     * Asks the server for one message between the two users and returns its content, so a test
     * checks what was stored rather than what the list shows; the query passes 'to' as senduid and
     * 'from' as reuid.
     */
    private static String lastSaid(String from, String to) throws Exception {
        return get("/public/index.php/v17/messages/getMessage?senduid=" + to + "&reuid=" + from + "&pagesize=1")
                .getAsJsonArray("data").get(0).getAsJsonObject().get("content").getAsString();
    }

    @Test
    public void chatIsRefusedWithoutTheRightThenOpensAndSends() throws Exception {
        ShowDetailsViewPagerActivity pages = openFromHome("13800000001", "10002");
        pages.findViewById(R.id.heTaLiao).performClick();
        // Without uc_message the chat button starts the VIP list with permission_index 0; the
        // contact button in ContactTest passes 1.
        assertEquals(0, started(VipListActivity.class).getIntExtra("permission_index", -1));

        // Both users get the right, and one message from 10002 is stored first, so the chat's
        // history has exactly one row to wait for.
        server.grantAuth("10001", "uc_message", FUTURE);
        server.grantAuth("10002", "uc_message", FUTURE);
        get("/public/index.php/v17/messages/sendMessages?senduid=10002&reuid=10001&content=hi");
        pages.findViewById(R.id.heTaLiao).performClick();
        LiaoTianActivity chat = follow(LiaoTianActivity.class);
        assertEquals("10002", chat.getIntent().getStringExtra("senduid"));
        // Opening a chat shows a safety notice as a toast.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("安全征婚提示"));
        RecyclerView list = chat.findViewById(R.id.liaoTiaoList);
        waitUntil("the history", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("hi", said(list, 0));

        send(chat, "你好，周末有空吗？");
        PopupWindow editor = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The editor popup closes once the send has gone through, so its closing marks the end of
        // the request before the list and server are checked.
        waitUntil("the send", () -> !editor.isShowing());
        assertSentSafely("messages/sendMessages");
        // The sent words appear as a second row under "hi" and also reach the server.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("你好，周末有空吗？", said(list, 1));
        assertEquals("你好，周末有空吗？", lastSaid("10001", "10002"));

        // offline, the same words again are not sent
        System.setProperty("backend.url", "http://127.0.0.1:9");
        // backend.url now names an address the app cannot reach, so the resend fails with a toast;
        // finally restores the server even if the wait times out.
        try {
            send(chat, "你好，周末有空吗？");
            waitUntil("the failure", () -> "发送失败".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.setProperty("backend.url", server.url());
        }
    }

    @Test
    public void olderMessagesComeOnPullAndARefusedSendIsSaid() throws Exception {
        // 10003 is granted the right before sending the seven messages msg1 to msg7 to 10004.
        server.grantAuth("10003", "uc_message", FUTURE);
        for (int i = 1; i <= 7; i++) {
            get("/public/index.php/v17/messages/sendMessages?senduid=10003&reuid=10004&content=msg" + i);
        }
        server.grantAuth("10004", "uc_message", FUTURE);
        login("13800000004", "123456");
        LiaoTianActivity chat = Robolectric.buildActivity(LiaoTianActivity.class,
                new Intent().putExtra("senduid", "10003").putExtra("name", "王芳")).setup().get();
        RecyclerView list = chat.findViewById(R.id.liaoTiaoList);
        // The chat loads five messages per page, oldest on top, so rows 0 to 4 are msg3 to msg7.
        waitUntil("the newest five", () -> list.getAdapter().getItemCount() == 5);
        assertEquals("msg3", said(list, 0));
        assertEquals("msg7", said(list, 4));

        // A pull on the refresh layout fetches the next older page; msg1 and msg2 go on top, so
        // msg1 becomes row 0 of seven.
        pull(chat.findViewById(R.id.refreshLayout));
        waitUntil("the older two", () -> list.getAdapter().getItemCount() == 7);
        assertEquals("msg1", said(list, 0));

        // The send button with no text and an empty send through the popup are both refused: a
        // toast, and the list stays at seven rows.
        chat.findViewById(R.id.send).performClick();
        assertEquals("不能发送空信息", ShadowToast.getTextOfLatestToast());
        send(chat, "");
        assertEquals(7, list.getAdapter().getItemCount());

        // Setting 10004's uc_message endtime to 1 second puts it in the past, so the server
        // refuses the send and the last stored message stays msg7.
        server.grantAuth("10004", "uc_message", 1);
        send(chat, "在吗");
        waitUntil("the refusal", () -> "发送失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("msg7", lastSaid("10004", "10003"));
    }
}
