/*
 * Covers a matchmaker (agent) making a card. The test fills MakeCardRegistActivity, using dialog
 * pickers and the hobbies screen. It submits to the server, adds one photo in MoreImageActivity
 * and lands on the card's web page. It then checks every stored field and that both form screens
 * finish. A second test shows that a non-agent sees no card entries, that the form checks its
 * required fields in order, and that the server refuses the registration. pick and find locate
 * controls by their visible text, and started peeks at launched intents without creating their
 * activities.
 */
package com.talratix.yiaizhiming_android.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import com.talratix.yiaizhiming_android.BackendTestBase;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.ui.dan_shen_xiu.activity.WebDanshenxiuActivity;
import com.talratix.yiaizhiming_android.ui.dsx_vip.WalletTest;
import com.talratix.yiaizhiming_android.ui.main.activity.MainActivity;
import com.talratix.yiaizhiming_android.ui.user.activity.DataAiHaoActivity;
import com.talratix.yiaizhiming_android.ui.user.activity.MakeCardRegistActivity;
import com.talratix.yiaizhiming_android.ui.user.activity.MoreImageActivity;
import com.talratix.yiaizhiming_android.widgets.photopicker.PhotoPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A matchmaker (agent) makes a card: the form, Agent/doRegist, photos, the card's page. */
@RunWith(RobolectricTestRunner.class)
public class MakeCardTest extends BackendTestBase {

    /** Taps the view showing that text in the latest dialog (a sheet or picker). */
    static void pick(String text) {
        // A missing text makes found null, so the click throws rather than passing silently.
        View found = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        found.performClick();
        // Idling the main looper runs the click's queued work, so the dialog's choice is applied
        // before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The search is depth-first in child order and returns the first TextView whose whole text
     * matches exactly.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View v = find(((ViewGroup) view).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    private static void fill(Activity form, String phone, String password, String nickname) {
        ((TextView) form.findViewById(R.id.phoneText)).setText(phone);
        ((TextView) form.findViewById(R.id.passwordText)).setText(password);
        ((TextView) form.findViewById(R.id.niChengText)).setText(nickname);
    }

    /**
     * The toast is read right after the click, so this only fits refusals made on the device
     * before any request.
     */
    private static void done(Activity form, String expectedToast) {
        form.findViewById(R.id.toolbar_done).performClick();
        assertEquals(expectedToast, ShadowToast.getTextOfLatestToast());
    }

    /** Waits for the next started activity without creating it (screens outside this test). */
    private static Intent started(Class<?> cls) throws Exception {
        // Peeking leaves the intent queued until the wait succeeds, and getNextStartedActivity
        // then removes it.
        waitUntil(cls.getSimpleName(), () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void aMatchmakerMakesACardWithAPhoto() throws Exception {
        // Robolectric's clock otherwise starts at the epoch; the date picker confirmed below reads
        // the device date.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis()); // the device's date is today, not 1970
        // The photo picker path needs storage and camera permissions granted ahead of time.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA");
        // Only with the agent flag does Mine show the make-card entry.
        server.setAgent("10001", true);
        login("13800000001", "123456");
        MainActivity main = WalletTest.mine();
        assertEquals(View.VISIBLE, main.findViewById(R.id.makecardLayout).getVisibility());
        main.findViewById(R.id.makecardLayout).performClick();
        MakeCardRegistActivity form = follow(MakeCardRegistActivity.class);

        fill(form, "13900000021", "654321", "小美");
        ((TextView) form.findViewById(R.id.qqEdit)).setText("200020002");
        ((TextView) form.findViewById(R.id.wxEdit)).setText("xiaomei_wx");
        ((RadioButton) form.findViewById(R.id.sex_woman)).setChecked(true);
        form.findViewById(R.id.shengRiText).performClick();
        pick("确认");
        // The birthday field shows the date followed by a trailing space; the server stores it
        // without that space.
        assertEquals("1991-02-01 ", ((TextView) form.findViewById(R.id.shengRiText)).getText().toString());
        form.findViewById(R.id.hunYinText).performClick();
        pick("离异");
        form.findViewById(R.id.aiHaoLayout).performClick();
        DataAiHaoActivity aiHao = follow(DataAiHaoActivity.class);
        ((TextView) aiHao.findViewById(R.id.aihao_edit)).setText("爱笑，爱旅行");
        aiHao.findViewById(R.id.nextBt).performClick();
        // The hobbies screen's result is handed to the form by hand, so the form's
        // onActivityResult runs as it would on a device.
        shadowOf(form).receiveResult(aiHao.getIntent(), shadowOf(aiHao).getResultCode(), shadowOf(aiHao).getResultIntent());
        assertEquals("已填写", ((TextView) form.findViewById(R.id.aiHaoText)).getText().toString());

        // Submitting registers the card and opens the photo step with the new card's uid.
        form.findViewById(R.id.toolbar_done).performClick();
        MoreImageActivity photos = follow(MoreImageActivity.class);
        String card = server.uidOf("13900000021");
        assertEquals(card, photos.getIntent().getStringExtra("cardUid"));
        Map<String, Object> saved = server.user(card);
        assertEquals("10001", saved.get("pid"));
        assertEquals("小美", saved.get("nickname"));
        // The woman radio is stored as sex "0" and "离异" as married "1".
        assertEquals("0", saved.get("sex"));
        assertEquals("1991-02-01", saved.get("birthday"));
        assertEquals("1", saved.get("married"));
        assertEquals("爱笑，爱旅行", saved.get("description"));
        assertEquals("xiaomei_wx", saved.get("wx"));
        assertEquals("654321", saved.get("password"));

        // the add cell opens the photo picker; it answers with one picture
        ((RecyclerView) photos.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        Intent pickIntent = started(PhotoPicker.class);
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "card.png");
        // ImageIO writes a real 60×80 PNG, so the upload sends a decodable image.
        ImageIO.write(new BufferedImage(60, 80, BufferedImage.TYPE_INT_RGB), "png", picture);
        shadowOf(photos).receiveResult(pickIntent, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                PhotoPicker.KEY_SELECTED_PHOTOS, new ArrayList<>(Collections.singletonList(picture.getPath()))));
        photos.findViewById(R.id.nextBt).performClick();
        WebDanshenxiuActivity page = follow(WebDanshenxiuActivity.class);
        // The card page URL carries the card's uid, the agenttpl2020 template and the agent 10001
        // as puid.
        assertTrue(page.getIntent().getStringExtra("url").endsWith("/dsx/agent?uid=" + card + "&temp=agenttpl2020&puid=10001"));
        assertEquals(1, ((List<?>) server.user(card).get("album")).size());
        assertTrue(photos.isFinishing());
        // After the page opens, both the photo step and the form have finished.
        assertTrue(form.isFinishing());
    }

    @Test
    public void onlyAnAgentMakesCardsAndTheFormWantsItsFields() throws Exception {
        login("13800000002", "123456");
        MainActivity main = WalletTest.mine();
        // For a non-agent both card entries in Mine are hidden.
        assertEquals(View.GONE, main.findViewById(R.id.makecardLayout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.managecardsLayout).getVisibility());

        MakeCardRegistActivity form = Robolectric.buildActivity(MakeCardRegistActivity.class).setup().get();
        // Each empty field is refused in this order: phone, password, nickname and then sex.
        done(form, "请输入手机号");
        fill(form, "13900000022", "", "");
        done(form, "请输入密码");
        fill(form, "13900000022", "654321", "");
        done(form, "请输入昵称");
        fill(form, "13900000022", "654321", "小丽");
        done(form, "请选择性别");
        ((RadioButton) form.findViewById(R.id.sex_man)).setChecked(true);
        form.findViewById(R.id.toolbar_done).performClick();
        // With every field filled, the request reaches the server, which refuses a non-agent.
        waitUntil("the refusal", () -> "您还不是红娘，无法制作名片".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(server.uidOf("13900000022"));
        // No card was created and no screen was opened.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
