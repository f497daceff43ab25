/*
 * Walks the show feature, starting from the main toolbar and going through the introduction
 * screen. For 10001 the introduction leads to the template picker. Picking the first template
 * creates a show on the server and opens it, and its share panel saves the image into the camera
 * folder. For 10002, whose server record already lists a show, the introduction leads to the list
 * of that user's shows instead. From there the test opens the show or goes on to the picker.
 */
package com.talratix.yiaizhiming_android.ui.dan_shen_xiu;

import android.app.AlertDialog;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talratix.yiaizhiming_android.BackendTestBase;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.ui.dan_shen_xiu.activity.DSX_IntroduceActivity;
import com.talratix.yiaizhiming_android.ui.dan_shen_xiu.activity.DanShenXiuActivity;
import com.talratix.yiaizhiming_android.ui.dan_shen_xiu.activity.DanShenXiuShowActivity;
import com.talratix.yiaizhiming_android.ui.dan_shen_xiu.activity.MeDanShenXiuActivity;
import com.talratix.yiaizhiming_android.ui.main.activity.MainActivity;
import com.talratix.yiaizhiming_android.ui.user.datamanager.UserManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** 单身秀 (the introduction, making one from a template, my shows, a show's share panel and its save). */
@RunWith(RobolectricTestRunner.class)
public class DanShenXiuTest extends BackendTestBase {

    /**
     * Runs whatever is still queued on the main looper so no posted task carries over into the
     * next test.
     */
    @After
    public void tearDown() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A RecyclerView binds its rows in a later layout pass, so the holder is awaited before its
     * item view is returned; a cell that never appears fails after the wait's 15 seconds.
     */
    private static View cell(RecyclerView list, int position) throws Exception {
        waitUntil("cell " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The save is checked by counting files in DCIM/Camera on external storage; the folder is made
     * first, because File.list() returns null for a folder that does not exist.
     */
    private static File camera() {
        File dir = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM + "/Camera");
        dir.mkdirs();
        return dir;
    }

    /** Taps the show, waits for the share panel and picks an entry of it. */
    private static void share(MeDanShenXiuActivity show, int entry) throws Exception {
        // The dialog showing before the tap is kept so the wait can tell the new share panel apart
        // from it.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        show.findViewById(R.id.meDanShenXiuLayout).performClick();
        waitUntil("the share panel", () -> ShadowAlertDialog.getLatestAlertDialog() != before);
        // The entry at index 3 is checked by its save-image label before the test clicks by index,
        // so a reordered panel fails here.
        assertEquals("保存图片", ShadowAlertDialog.getLatestAlertDialog().getListView().getAdapter().getItem(3));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(entry);
    }

    @Test
    public void fromTheToolbarAShowIsMadeFromATemplateAndSaved() throws Exception {
        login("13800000001", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_toolbar_danshenxiu).performClick();
        follow(DSX_IntroduceActivity.class).findViewById(R.id.dsx_introduce_start).performClick();
        DanShenXiuActivity make = follow(DanShenXiuActivity.class);
        // Tapping the first template creates a show and opens it without any further step.
        cell(make.findViewById(R.id.dsx_template_recycler), 0).performClick();

        MeDanShenXiuActivity show = follow(MeDanShenXiuActivity.class);
        String pic = show.getIntent().getStringExtra("pic");
        // The server record now holds exactly one show, whose thumb is the picture passed to the
        // show screen.
        List<?> shows = (List<?>) server.user("10001").get("shows");
        assertEquals(1, shows.size());
        assertEquals(pic, ((Map<?, ?>) shows.get(0)).get("thumb"));
        // The stored user is updated to mark that a show exists.
        assertEquals("1", UserManager.getUser().getIsShow());

        File camera = camera();
        share(show, 3);
        waitUntil("the save", () -> "图片保存成功".equals(ShadowToast.getTextOfLatestToast()));
        // Exactly one file in the camera folder means the image was written once.
        assertEquals(1, camera.list().length);
    }

    @Test
    public void myShowsListTheServersShowsToOpenOneOrMakeAnother() throws Exception {
        login("13800000002", "123456");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_toolbar_danshenxiu).performClick();
        follow(DSX_IntroduceActivity.class).findViewById(R.id.dsx_introduce_start).performClick();
        DanShenXiuShowActivity mine = follow(DanShenXiuShowActivity.class);
        RecyclerView list = mine.findViewById(R.id.dsx_show_recycler);
        cell(list, 0).performClick();
        // One row, with the empty text hidden, matches the single show the server holds for 10002.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, mine.findViewById(R.id.dsx_show_empty).getVisibility());
        MeDanShenXiuActivity show = follow(MeDanShenXiuActivity.class);
        // The show screen gets the thumb of the server's first show as its pic extra.
        assertEquals(((Map<?, ?>) ((List<?>) server.user("10002").get("shows")).get(0)).get("thumb"),
                show.getIntent().getStringExtra("pic"));

        // The list's make button leads to the template picker as well.
        mine.findViewById(R.id.dsx_show_make).performClick();
        follow(DanShenXiuActivity.class);
    }
}
