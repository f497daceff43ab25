/*
 * Tests the Mine tab's feedback entry and its QQ-group entry against the test server. The feedback
 * screen must show the user's name, phone, uid, city and last login time. The QQ entry depends on
 * membership and city. An expired grade sends the user to VipListActivity, a valid grade opens a
 * QQ deep link for the city's group, and a city without a group switches the main screen to the QQ
 * tab.
 */
package com.talratix.yiaizhiming_android.ui.user;

import android.content.Intent;
import android.view.View;
import android.widget.TabHost;

import com.alibaba.sdk.android.feedback.impl.FeedbackActivity;
import com.blankj.utilcode.util.SPUtils;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.ui.user.activity.VipListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Feedback with my details, and joining my city's QQ group behind the isJoinQQ gate. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackAndQQGroupTest extends MineTabTestBase {

    @Test
    public void feedbackOpensWithMyDetails() throws Exception {
        mine("13800000002").findViewById(R.id.feedbackLayout).performClick();
        FeedbackActivity feedback = follow(FeedbackActivity.class);
        String shown = texts(feedback.getWindow().getDecorView());
        assertTrue(shown, shown.contains("用户：李娜"));
        // The last login time is read from the same SPUtils store the app writes at login, so the
        // check matches whatever value was saved.
        for (String detail : new String[]{"13800000002", "10002", "北京市", SPUtils.getInstance().getString("lastLoginTime")}) {
            assertTrue(detail, shown.contains(detail));
        }
    }

    @Test
    public void joiningMyCitysGroupNeedsMembership() throws Exception {
        // a membership that ran out yesterday shows no grade and no longer lets me join
        server.setGrade("10002", 1, System.currentTimeMillis() / 1000 - 24 * 3600);
        // The grade expiry is in Unix seconds, one day in the past, so the grade no longer counts.
        View mine = mine("13800000002");
        assertEquals(View.GONE, mine.findViewById(R.id.vip_state).getVisibility());
        mine.findViewById(R.id.qqQun).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VipListActivity.class.getName(), next.getComponent().getClassName());
        // Index 5 is the permission the VIP list is opened on when joining is refused.
        assertEquals(5, next.getIntExtra("permission_index", -1));

        // The expiry is now one day ahead, and the Mine tab is rebuilt so it reads the new grade.
        server.setGrade("10002", 1, System.currentTimeMillis() / 1000 + 24 * 3600);
        mine = mine("13800000002");
        mine.findViewById(R.id.qqQun).performClick();
        next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(next.getDataString(), next.getDataString().startsWith("mqqopensdkapi://bizAgent/qm/qr?url="));
        // The link ends with the key of the Beijing group, the city of user 10002.
        assertTrue(next.getDataString(), next.getDataString().endsWith("qqkey-beijing"));
    }

    @Test
    public void withoutAGroupInMyCityTheQQTabOpens() throws Exception {
        get("/public/index.php/v17/User/modifyUserinfo?uid=10001&region=320100");
        View mine = mine("13800000001");
        mine.findViewById(R.id.qqQun).performClick();
        // After the region is changed to 320100 the tap opens no link; instead the main screen's
        // tab host moves to the "QQ群" tab.
        assertEquals("QQ群", ((TabHost) main.findViewById(R.id.tabhost)).getCurrentTabTag());
    }
}
