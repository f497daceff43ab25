/*
 * Drives the album screens under Robolectric against the test server held by the base class.
 * pickPhotos is the shared step: it taps the add cell, waits for the PhotoPicker launch, writes
 * real JPEG files into the cache directory and hands their paths back as the picker's result.
 * albumSize then reads the server's stored album so each test can check what was actually
 * uploaded. One test uploads two photos from the Mine tab and checks the counts. The other cancels
 * the picker twice and then submits with nothing picked.
 */
package com.talratix.yiaizhiming_android.ui.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.ui.user.activity.MeImageActivity;
import com.talratix.yiaizhiming_android.ui.user.activity.MoreImageActivity;
import com.talratix.yiaizhiming_android.widgets.photopicker.PhotoPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** My album from the Mine tab (MeImageActivity); MoreImageActivity with nothing picked. */
@RunWith(RobolectricTestRunner.class)
public class AlbumTest extends MineTabTestBase {

    /** Taps the grid's last cell (the add cell) and answers the photo picker it opens with new pictures, or cancels it. */
    private static void pickPhotos(Activity screen, String... names) throws Exception {
        // The grid fills asynchronously, so the wait is needed before its last child, the add
        // cell, can be clicked.
        final RecyclerView grid = screen.findViewById(R.id.recyclerView);
        waitUntil("the grid", () -> grid.getChildCount() > 0);
        grid.getChildAt(grid.getChildCount() - 1).performClick();
        // This is a one-slot array because the lambda below cannot assign a local variable but can
        // fill an array element.
        final ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        waitUntil("the photo picker", () -> {
            started[0] = shadowOf(screen).getNextStartedActivityForResult();
            // Each poll takes the next started activity off the queue, so any launch other than
            // PhotoPicker is dropped and polling continues.
            return started[0] != null && PhotoPicker.class.getName().equals(started[0].intent.getComponent().getClassName());
        });
        ShadowActivity.IntentForResult picker = started[0];
        ArrayList<String> paths = new ArrayList<>();
        for (String name : names) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                // The 1200×2400 bitmap is saved as a quality-100 JPEG, so the screen receives a
                // real, decodable image file.
                Bitmap.createBitmap(1200, 2400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
            paths.add(file.getPath());
        }
        // With no names the result is RESULT_CANCELED with an empty list; otherwise it is
        // RESULT_OK with one path per name, under the "SELECTED_PHOTOS" key.
        shadowOf(screen).receiveResult(picker.intent, names.length == 0 ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", paths));
    }

    private static int albumSize(String uid) {
        // The server's user record holds "album" as a list, so its size is the number of stored
        // photos.
        return ((List<?>) server.user(uid).get("album")).size();
    }

    @Test
    public void photosPickedInMyAlbumAreUploadedAndCounted() throws Exception {
        View mine = mine("13800000001");
        assertEquals("上传更多照片 获得更多关注", text(mine, R.id.photo_state));
        mine.findViewById(R.id.meImageLayout).performClick();
        MeImageActivity album = follow(MeImageActivity.class);

        // Picking two files is expected to upload both without any further tap.
        pickPhotos(album, "a.jpg", "b.jpg");
        waitUntil("the upload", () -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, albumSize("10001"));
        RecyclerView grid = album.findViewById(R.id.recyclerView);
        // The count of three is the two photos plus the trailing add cell.
        waitUntil("the album to reload", () -> grid.getAdapter().getItemCount() == 3);
        // The Mine tab view that was captured before opening the album shows the new count once
        // the upload is done.
        assertEquals("2张", text(mine, R.id.photo_state));
    }

    @Test
    public void uploadingWithNoPhotoPickedShowsTheServersAnswer() throws Exception {
        // the wizard's last step opens this screen (ProfileWizardTest follows that path to a real upload)
        login("13800000003", "123456");
        MoreImageActivity more = Robolectric.buildActivity(MoreImageActivity.class).setup().get();
        pickPhotos(more);
        // If the add cell stopped opening the picker after a cancel, pickPhotos would time out
        // waiting for the picker.
        pickPhotos(more); // the add cell still opens the picker after a cancelled one
        more.findViewById(R.id.nextBt).performClick();
        waitUntil("the server's answer", () -> "请选择要上传的照片".equals(ShadowToast.getTextOfLatestToast()));
        // The screen stays open after the refusal, and the server album for 10003 stays empty.
        assertFalse(more.isFinishing());
        assertEquals(0, albumSize("10003"));
    }
}
