/*
 * Covers paying to push one's own profile card to another user, and showing pushed cards on the
 * main screen. The first test opens the push screen from a profile and checks the card and both
 * sample images. It then pays twice: with PayClient's test flag off, the payment dialog stays open
 * and the server lists no push. With the flag on, the dialog closes and a PayEvent reaches the
 * EventBus; once the server is told the order was paid, the push appears with its recommendation.
 * The second test seeds two pushes, waits for the main screen's dialog fragment and pages through
 * it to a profile.
 */
package com.talratix.yiaizhiming_android.ui.dan_shen_xiu;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.google.gson.JsonArray;
import com.payment.PayClient;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.entity.PayEvent;
import com.talratix.yiaizhiming_android.ui.dan_shen_xiu.activity.PushMeActivity;
import com.talratix.yiaizhiming_android.ui.dan_shen_xiu.activity.PushMeDemoActivity;
import com.talratix.yiaizhiming_android.ui.dan_shen_xiu.activity.ShowDetailsActivity;
import com.talratix.yiaizhiming_android.ui.main.activity.MainActivity;
import com.talratix.yiaizhiming_android.view.PushMessageDialog;
import com.talratix.yiaizhiming_android.view.ZhiFuDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Paying to push my profile to someone; the pushed profiles shown on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class PushMeTest extends Screens {

    /**
     * Subscriber on the default EventBus that keeps the PayEvent the app posts; if several arrive,
     * only the last is kept.
     */
    public static class Payments {
        PayEvent paid;

        @Subscribe
        public void onPay(PayEvent event) {
            paid = event;
        }
    }

    @After
    public void unpaid() {
        // Turns PayClient's test payment back off after every test, so a paid run cannot leak into
        // the next one.
        PayClient.setTestPaid(false);
    }

    /**
     * Each sample button starts a demo screen; the resource id its image was created from tells
     * which sample it shows.
     */
    private static int sample(PushMeActivity push, int button) throws Exception {
        push.findViewById(button).performClick();
        PushMeDemoActivity demo = follow(PushMeDemoActivity.class);
        return shadowOf(((ImageView) demo.findViewById(R.id.pushme_demo_image)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Opens the payment dialog from the push button and presses pay, returning the dialog so the
     * test can read its price and watch whether it closes.
     */
    private static ZhiFuDialog pay(PushMeActivity push) {
        push.findViewById(R.id.pushme_push).performClick();
        ZhiFuDialog pay = (ZhiFuDialog) dialog();
        pay.findViewById(R.id.zhifu_pay).performClick();
        return pay;
    }

    @Test
    public void pushingMyselfShowsMyCardAndOnlyAPaymentGoesThrough() throws Exception {
        // The push screen is reached from 10002's paged profile, so objectuid is 10002 while the
        // card shows the logged-in 10001.
        openFromHome("13800000001", "10002").findViewById(R.id.songhua).performClick();
        PushMeActivity push = follow(PushMeActivity.class);
        assertEquals("10002", push.getIntent().getStringExtra("objectuid"));
        assertEquals("张伟", text(push, R.id.pushme_name));
        assertEquals("ID：10001", text(push, R.id.pushme_uid));
        // The expected age comes from the server's own record of 10001 rather than being computed,
        // so the check holds whatever the birth date.
        assertEquals(get("/public/index.php/v17/User/getUserInfo?uid=10001").getAsJsonObject("data").get("age").getAsInt() + "岁",
                text(push, R.id.pushme_age));
        assertEquals("男|北京市|178cm|72kg|未婚|本科|月收入10000-20000元|无孩子|已购房|已购车", text(push.findViewById(R.id.pushme_labels)));
        assertEquals(R.mipmap.demo_push, sample(push, R.id.pushme_app_demo));
        assertEquals(R.mipmap.demo_sms, sample(push, R.id.pushme_sms_demo));

        // The test flag is still off here, so the payment ends unfinished: a toast, the dialog
        // stays open and the server holds no push for 10002.
        ZhiFuDialog unpaid = pay(push);
        assertEquals("¥9.9", text(unpaid.getWindow().getDecorView(), R.id.zhifu_money));
        waitUntil("the answer", () -> "支付未完成".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(unpaid.isShowing());
        assertEquals(0, get("/public/index.php/v17/User/getPushUser?uid=10002").getAsJsonArray("data").size());
        unpaid.dismiss();

        // The subscriber is registered before paying so the event posted on success is caught.
        Payments payments = new Payments();
        EventBus.getDefault().register(payments);
        PayClient.setTestPaid(true);
        ((CheckBox) push.findViewById(R.id.pushme_sms_checkbox)).setChecked(true);
        ((EditText) push.findViewById(R.id.pushme_tuijian)).setText("他很靠谱");
        ZhiFuDialog paid = pay(push);
        assertEquals("¥14.8", text(paid.getWindow().getDecorView(), R.id.zhifu_money));
        waitUntil("the payment", () -> !paid.isShowing());
        // The app posts one PayEvent, whose product id is checked before the subscriber is removed
        // so it does not outlive the test.
        assertEquals(19, payments.paid.getProductid());
        EventBus.getDefault().unregister(payments);
        // the payment service's notice for the order the app created
        server.payOrder(server.lastOrder("10001"));
        // Only after the order is marked paid does 10002's push list hold 10001 with the typed
        // recommendation.
        JsonArray pushed = get("/public/index.php/v17/User/getPushUser?uid=10002").getAsJsonArray("data");
        assertEquals("10001|他很靠谱", pushed.get(0).getAsJsonObject().get("id").getAsString() + "|"
                + pushed.get(0).getAsJsonObject().get("recomdes").getAsString());
    }

    @Test
    public void pushedProfilesPageOnTheMainScreenAndOpenTheProfile() throws Exception {
        // Two profiles, 10002 and 10003, are pushed to 10001 with their notes before login, so the
        // dialog has two pages.
        server.addPush("10002", "10001", "她很温柔");
        server.addPush("10003", "10001", "她想认识你");
        login("13800000001", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The main screen adds the dialog fragment under the tag pushme_dialog, so the test waits
        // for the tag and then for the fragment's view.
        waitUntil("the pushed profiles", () -> main.getSupportFragmentManager().findFragmentByTag("pushme_dialog") != null);
        PushMessageDialog pushed = (PushMessageDialog) main.getSupportFragmentManager().findFragmentByTag("pushme_dialog");
        waitUntil("its pages", () -> pushed.getView() != null);
        View box = pushed.getView();
        ViewPager pager = box.findViewById(R.id.pushmessage_viewpager);
        // instantiateItem returns the first page's fragment, whose view holds the card's name, id,
        // note, WeChat and QQ.
        View first = ((Fragment) pager.getAdapter().instantiateItem(pager, 0)).getView();
        assertEquals("李娜|ID：10002|她很温柔|lina_0820|100010002", String.join("|", text(first, R.id.pushme_name),
                text(first, R.id.pushme_uid), text(first, R.id.pushme_tuijian), text(first, R.id.pushme_wx), text(first, R.id.pushme_qq)));
        // On the first page the previous button is invisible.
        assertEquals(View.INVISIBLE, box.findViewById(R.id.pushmessage_pre).getVisibility());

        // Tapping the QQ text copies it and confirms with a toast.
        first.findViewById(R.id.pushme_qq).performClick();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("100010002", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制到剪贴板", ShadowToast.getTextOfLatestToast());

        // After one step the pager is on page 1, the last of two, so the next button hides.
        box.findViewById(R.id.pushmessage_next).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.INVISIBLE, box.findViewById(R.id.pushmessage_next).getVisibility());
        shadowOf(Looper.getMainLooper()).idle(); // the next tap comes in a later frame
        // The detail button opens the profile on the current page, which belongs to 10003.
        box.findViewById(R.id.pushmessage_detail).performClick();
        ShowDetailsActivity her = follow(ShowDetailsActivity.class);
        waitUntil("her profile", () -> "王芳".equals(text(her, R.id.nicheng)));
        // A pushed profile is someone else's, so its bottom bar stays visible.
        assertEquals(View.VISIBLE, her.findViewById(R.id.bottom_layout).getVisibility());
        // each push is shown once
        assertEquals(0, get("/public/index.php/v17/User/getPushUser?uid=10001").getAsJsonArray("data").size());
    }
}
