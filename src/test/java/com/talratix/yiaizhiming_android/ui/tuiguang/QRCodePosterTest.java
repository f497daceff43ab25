/*
 * Renders the referral poster with native graphics so its pixels can be inspected. The first test
 * opens it from the mine tab, waits for alterBitmap, and checks the QR square and the number band
 * against the background image. It then uses the long-press sheet: each share button must add one
 * .jpg to the cache directory, and save must write one into DCIM/Camera. The second test starts
 * the activity with isshare set and expects the sheet to appear with no press.
 */
package com.talratix.yiaizhiming_android.ui.tuiguang;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.talratix.yiaizhiming_android.BackendTestBase;
import com.talratix.yiaizhiming_android.R;
import com.talratix.yiaizhiming_android.ui.dsx_vip.WalletTest;
import com.talratix.yiaizhiming_android.ui.user.datamanager.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The referral QR poster: drawn, shared through ShareSDK or saved; QRCodeEvent refreshes me. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QRCodePosterTest extends BackendTestBase {

    /**
     * Counts .jpg files in dir. File.list returns null when dir is missing or unreadable, which
     * counts as 0.
     */
    private static int jpgs(File dir) {
        String[] names = dir.list((d, name) -> name.endsWith(".jpg"));
        return names == null ? 0 : names.length;
    }

    /**
     * Latest popup the application has seen, or null if there is none; it is the share sheet here.
     */
    private static PopupWindow sheet() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void thePosterFromMineIsDrawnSharedAndSaved() throws Exception {
        login("13800000002", "123456");
        WalletTest.mine().findViewById(R.id.tuiguangqrcodeLayout).performClick();
        TuiGuangQRCodeActivity poster = follow(TuiGuangQRCodeActivity.class);
        assertEquals(1, poster.getIntent().getIntExtra("type", 0));
        waitUntil("the poster", () -> poster.alterBitmap != null);
        Bitmap bitmap = poster.alterBitmap;
        // The image view shows this very bitmap object, not a copy.
        assertSame(bitmap, ((BitmapDrawable) ((ImageView) poster.findViewById(R.id.tuiguangqrcode_image)).getDrawable()).getBitmap());

        // the QR modules, black and white, fill their square on the background
        Bitmap background = BitmapFactory.decodeResource(poster.getResources(), R.mipmap.tuiguangqrcode);
        assertEquals(background.getWidth(), bitmap.getWidth());
        // Coordinates are written for a poster 1080 wide and scaled to the decoded width. At width
        // 720 the scale is 2/3, so the QR square's scan covers rows 1135 to 1347 and columns 473
        // to 684.
        float scale = bitmap.getWidth() / 1080f;
        int black = 0, white = 0, changed = 0;
        for (int y = (int) (1702 * scale) + 1; y < (int) (2022 * scale); y++) {
            for (int x = (int) (708 * scale) + 1; x < (int) (1028 * scale); x++) {
                if (bitmap.getPixel(x, y) == Color.BLACK) black++;
                if (bitmap.getPixel(x, y) == Color.WHITE) white++;
            }
        }
        // Both colours must appear inside the square.
        assertTrue(black > 0 && white > 0);
        // the number "10001-10002" above its baseline
        for (int y = (int) (1960 * scale); y < (int) (2160 * scale); y++) {
            for (int x = (int) (80 * scale); x < bitmap.getWidth() / 2; x++) {
                if (bitmap.getPixel(x, y) != background.getPixel(x, y)) changed++;
            }
        }
        assertTrue(changed > 0);
        // Opening the poster also brings the stored user's QR URL up to 10002's file.
        waitUntil("my QR code refreshed", () -> UserManager.getUser().getQrcode().endsWith("/uploads/qr10002.png"));
        // No sheet exists before the long press.
        assertNull(sheet());

        assertTrue(poster.findViewById(R.id.tuiguangqrcode_image).performLongClick());
        assertTrue(sheet().isShowing());
        File cache = poster.getCacheDir();
        // Each share button must add exactly one .jpg to the cache.
        for (int id : new int[]{R.id.share_qq, R.id.share_wechat, R.id.share_wechat_moment}) {
            int before = jpgs(cache);
            sheet().getContentView().findViewById(id).performClick();
            assertEquals(before + 1, jpgs(cache));
        }
        // A shared file must decode at the poster's full height.
        File shared = cache.listFiles((d, name) -> name.endsWith(".jpg"))[0];
        try (FileInputStream in = new FileInputStream(shared)) {
            assertEquals(bitmap.getHeight(), BitmapFactory.decodeStream(in).getHeight());
        }

        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        // mkdirs must create the folder, so it starts empty. Saving then adds exactly one .jpg and
        // shows the success toast.
        assertTrue(camera.mkdirs());
        sheet().getContentView().findViewById(R.id.share_save).performClick();
        assertEquals("图片保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, jpgs(camera));
    }

    @Test
    public void theShareIntentOpensTheSheetByItself() throws Exception {
        login("13800000001", "123456");
        // The QR URL comes straight from the server for user 10001 with type 1.
        String url = get("/public/index.php/v17/user/makeQRcode?uid=10001&type=1").get("data").getAsString();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TuiGuangQRCodeActivity.class)
                .putExtra("imageurl", url).putExtra("type", 1).putExtra("isshare", true);
        Robolectric.buildActivity(TuiGuangQRCodeActivity.class, intent).setup();
        waitUntil("the share sheet", () -> sheet() != null && sheet().isShowing());
    }
}
