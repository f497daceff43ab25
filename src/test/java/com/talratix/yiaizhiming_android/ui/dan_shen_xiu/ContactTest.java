/*
 * Checks the contact button on a paged profile. Without a grade it starts the VIP list at
 * permission index 1. Once the viewer holds grade 1 with a future end, it shows a dialog with the
 * other user's QQ and WeChat. A second test points the app at an unreachable address and waits for
 * the network-error toast.
 */
package com.talratix.yiaizhiming_android.ui.dan_shen_xiu;

import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.ui.dan_shen_xiu.activity.ShowDetailsViewPagerActivity;
import com.talratix.yiaizhiming_android.ui.user.activity.VipListActivity;
import com.talratix.yiaizhiming_android.view.QQWXDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** Someone's QQ and WeChat, for members only. */
@RunWith(RobolectricTestRunner.class)
public class ContactTest extends Screens {

    @Test
    public void membersSeeTheContactOthersAreSentToTheVipList() throws Exception {
        ShowDetailsViewPagerActivity pages = openFromHome("13800000001", "10002");
        pages.findViewById(R.id.lianXiTa).performClick();
        // With no grade yet, the tap goes to the VIP list instead of a lookup.
        assertEquals(1, started(VipListActivity.class).getIntExtra("permission_index", -1));

        // Grade 1 with a future end is enough for the lookup; the QQ and WeChat texts are then
        // read from the dialog's decor view.
        server.setGrade("10001", 1, FUTURE);
        pages.findViewById(R.id.lianXiTa).performClick();
        waitUntil("the contact", () -> dialog() instanceof QQWXDialog && dialog().isShowing());
        assertEquals("100010002", text(dialog().getWindow().getDecorView(), R.id.qqText));
        assertEquals("lina_0820", text(dialog().getWindow().getDecorView(), R.id.wxText));
    }

    @Test
    public void aFailedLookupIsSaid() throws Exception {
        ShowDetailsViewPagerActivity pages = openFromHome("13800000001", "10002");
        // The current backend.url is kept and put back in finally, so a timed-out wait does not
        // leave the app pointed at the unreachable address.
        String backend = System.getProperty("backend.url");
        System.setProperty("backend.url", "http://127.0.0.1:9");
        try {
            pages.findViewById(R.id.lianXiTa).performClick();
            waitUntil("the message", () -> "网络请求错误".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            System.setProperty("backend.url", backend);
        }
    }
}
